/*
 * Adds a checked state and a second colour key to the text control; color() picks one of the two
 * colours, so UIControl.draw fills with the colour of the current state.
 */
package dormerix.core_gui;

/**
 * A switch: a touch flips it before the screen hears of it. It shows color when unchecked and
 * color2 when checked.
 */
public class UICheckButton extends UIStaticText
{
	private boolean m_bCheck = false;
	private int m_nCheckedColor = -1;

	public void setCheck(boolean check)
	{
		m_bCheck = check;
	}

	public boolean getCheck()
	{
		return m_bCheck;
	}

	protected boolean set(String key, String value)
	{
		if (!key.equals("color2"))
			return super.set(key, value);
		// The value is parsed as hex, so ff0000 gives 0xFF0000; the default -1 means no fill while
		// checked.
		m_nCheckedColor = Integer.parseInt(value, 16);
		return true;
	}

	protected int color()
	{
		return m_bCheck ? m_nCheckedColor : m_nColor;
	}
}
