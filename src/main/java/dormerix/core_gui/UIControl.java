/*
 * Holds one control's rectangle in layout units, its look (a texture, or else a fill colour) and
 * its touch state. UIScreen.loadFromFile fills it through set, and UIScreen.keyTouchEvent tests
 * contains and sets m_bSelected. draw maps the rectangle to pixels with Graphic2D.DesignX and
 * DesignY.
 */
package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

/**
 * A control of a screen's layout, placed in layout units: an image or a colour, and a button when
 * it takes touches.
 */
public class UIControl
{
	public int m_nID;
	public float m_fX, m_fY, m_fW, m_fH;
	public boolean m_bVisible = true;
	/** True when a touch on it is the screen's. */
	public boolean m_bTouchable = false;
	/** 0xRRGGBB, or -1 for none. */
	public int m_nColor = -1;
	public CGTexture m_Texture = null;
	/** A command for the screen's onExternalMethod instead of onTouchUpAction, or 0. */
	public int m_nCommand = 0;
	/** Pressed now. */
	public boolean m_bSelected = false;
	/**
	 * The scale applied while the control is selected; at the default 1 a pressed control keeps
	 * its size.
	 */
	private float m_fSelectScale = 1f;

	public void SetChangeSizeOnSelect(float scale)
	{
		m_fSelectScale = scale;
	}

	public void setVisible(boolean visible)
	{
		m_bVisible = visible;
	}

	public boolean contains(float x, float y)
	{
		// The right and bottom edges are excluded, so two controls that share an edge do not both
		// contain a point on it.
		return x >= m_fX && x < m_fX + m_fW && y >= m_fY && y < m_fY + m_fH;
	}

	/**
	 * Sets what a layout line gives past the rectangle (key=value), true when the key is known.
	 */
	protected boolean set(String key, String value)
	{
		// A value that is not valid hex or a valid number throws NumberFormatException, which ends
		// the whole loadFromFile read.
		if (key.equals("color"))
			m_nColor = Integer.parseInt(value, 16);
		else if (key.equals("image"))
			m_Texture = TextureManager.AddTexture(value);
		else if (key.equals("command"))
			m_nCommand = Integer.parseInt(value);
		else
			return false;
		return true;
	}

	protected int color()
	{
		return m_nColor;
	}

	/**
	 * Draws it scaled by fScale around its centre, and larger while it is pressed.
	 */
	public void draw(float fScale)
	{
		// Example: fScale 0.75 with a select scale of 1.2 while pressed gives s 0.9, so a control
		// 100 units wide draws 90 units wide about the same centre.
		float s = fScale * (m_bSelected ? m_fSelectScale : 1f);
		float cx = m_fX + m_fW / 2, cy = m_fY + m_fH / 2;
		float x0 = Graphic2D.DesignX(cx - m_fW * s / 2), y0 = Graphic2D.DesignY(cy - m_fH * s / 2);
		float x1 = Graphic2D.DesignX(cx + m_fW * s / 2), y1 = Graphic2D.DesignY(cy + m_fH * s / 2);
		// A texture wins over the colour; with no texture and a colour of -1, nothing is drawn.
		if (m_Texture != null)
			Graphic2D.DrawRegion(m_Texture, x0, y0, 0, 0, x1, y1, 1, 1);
		else if (color() >= 0)
		{
			Graphic2D.SetColor(color());
			Graphic2D.FillRect(x0, y0, x1 - x0, y1 - y0);
		}
	}
}
