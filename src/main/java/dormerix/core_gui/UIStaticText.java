/*
 * Adds text on top of UIControl's fill or texture. The layout keys key, size and align set the
 * text, and draw renders it with a font from ApplicationData over the background, at the same
 * animated scale.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.font.CGFont;
import dormerix.system.Options;

/**
 * A control with a line of text (glyph indexes of the default font) placed in it by its alignment.
 */
public class UIStaticText extends UIControl
{
	public String m_szText = "";
	private float m_fFontSize = 40f;
	private int m_nAlignment = 3;
	private int m_nFontID = 0;

	public void setText(String text)
	{
		m_szText = text;
	}

	public void setFontSize(float size)
	{
		m_fFontSize = size;
	}

	/**
	 * Anchor bits: HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8, TOP 16, BOTTOM 32.
	 */
	public void setAlignment(int alignment)
	{
		m_nAlignment = alignment;
	}

	public void SetFontID(int id)
	{
		m_nFontID = id;
	}

	protected boolean set(String key, String value)
	{
		if (key.equals("key"))
			setText(ApplicationData.lp.getTranslatedString(Options.languageID, value));
		else if (key.equals("size"))
			setFontSize(Float.parseFloat(value));
		else if (key.equals("align"))
			setAlignment(Integer.parseInt(value));
		else
			return super.set(key, value);
		return true;
	}

	public void draw(float fScale)
	{
		super.draw(fScale);
		if (m_szText.length() == 0)
			return;
		// Example: align 3 (HCENTER and VCENTER) on a control at x 40 with width 200 gives x 140,
		// align 8 gives 240, and with neither bit the left edge, 40.
		float x = (m_nAlignment & 1) != 0 ? m_fX + m_fW / 2 : (m_nAlignment & 8) != 0 ? m_fX + m_fW : m_fX;
		float y = (m_nAlignment & 2) != 0 ? m_fY + m_fH / 2 : (m_nAlignment & 32) != 0 ? m_fY + m_fH : m_fY;
		CGFont font = ApplicationData.getFontByID(m_nFontID);
		// The font is shared, so its size is set again on every draw; the anchor point is not
		// scaled, so the text shrinks in place around it.
		font.SetSize(m_fFontSize * fScale);
		font.RenderString(m_szText, x, y, m_nAlignment);
	}
}
