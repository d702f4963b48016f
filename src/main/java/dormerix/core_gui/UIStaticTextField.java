/*
 * A text control built in code rather than from a layout, drawn at full scale in a colour chosen
 * for each call.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.font.CGFont;

/**
 * Text in a box of layout units, a new line at each marker of the language pack.
 */
public class UIStaticTextField extends UIStaticText
{
	public UIStaticTextField(float x, float y, float w, float h)
	{
		m_fX = x;
		m_fY = y;
		m_fW = w;
		m_fH = h;
	}

	/**
	 * Anchor bits, as setAlignment.
	 */
	public void SetTextAlignment(int alignment)
	{
		setAlignment(alignment);
	}

	/**
	 * Draws the text in the colour r, g, b, a (0..255).
	 */
	public void draw(int r, int g, int b, int a)
	{
		CGFont font = ApplicationData.defaultFont;
		// The default font's colour is set only for this call and restored afterwards, so later
		// text keeps its earlier colour.
		float[] old = font.m_Color;
		font.m_Color = new float[] { r / 255f, g / 255f, b / 255f, a / 255f };
		draw(1f);
		font.m_Color = old;
	}
}
