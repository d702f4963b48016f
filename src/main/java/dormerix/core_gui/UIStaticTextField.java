package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.font.CGFont;

/**
 * Text in a box of layout units, a new line at each marker of the language pack.
 */
public class UIStaticTextField
{
	public float m_fX, m_fY, m_fW, m_fH;
	public String m_szText = "";
	private float m_fFontSize = 40f;
	private int m_nAlignment = 3;

	public UIStaticTextField(float x, float y, float w, float h)
	{
		m_fX = x;
		m_fY = y;
		m_fW = w;
		m_fH = h;
	}

	/**
	 * Anchor bits, as UIStaticText.setAlignment.
	 */
	public void SetTextAlignment(int alignment)
	{
		m_nAlignment = alignment;
	}

	public void setFontSize(float size)
	{
		m_fFontSize = size;
	}

	public void setText(String text)
	{
		m_szText = text;
	}

	/**
	 * Draws the text in the colour r, g, b, a (0..255).
	 */
	public void draw(int r, int g, int b, int a)
	{
		float x = (m_nAlignment & 1) != 0 ? m_fX + m_fW / 2 : (m_nAlignment & 8) != 0 ? m_fX + m_fW : m_fX;
		float y = (m_nAlignment & 2) != 0 ? m_fY + m_fH / 2 : (m_nAlignment & 32) != 0 ? m_fY + m_fH : m_fY;
		CGFont font = ApplicationData.defaultFont;
		float[] old = font.m_Color.clone();
		font.m_Color = new float[] { r / 255f, g / 255f, b / 255f, a / 255f };
		font.SetSize(m_fFontSize);
		font.RenderString(m_szText, x, y, m_nAlignment);
		font.m_Color = old;
	}
}
