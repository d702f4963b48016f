/*
 * Builds its glyph sheet lazily. Load sets up a Paint with the typeface and a 1024x1024 bitmap of
 * 16x16 cells of 64 px, wrapped in a CGTexture. getDecodedCharIndex draws each new character into
 * the next cell, records its advance width and marks the texture for upload again.
 * encodeDynamicString turns text into glyph indexes, which GetWidth measures and RenderString
 * draws one quad per glyph, scaled from the 44 px base size to the SetSize value. Load must run
 * before any character is encoded.
 */
package dormerix.font;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

/**
 * A font drawn from a glyph sheet. Text reaches it as glyph indexes (getDecodedCharIndex), not as
 * characters; the index 0xFF is the new line marker. A glyph enters the sheet the first time its
 * character is asked for. Positions and sizes are in layout units (Graphic2D.DesignX).
 */
public class CGFont
{
	public static final char NEW_LINE = '\u00ff';
	/**
	 * A cell is 64 px; glyphs are drawn at 44 px, with the baseline 50 px down from the top of
	 * their cell.
	 */
	private static final int CELL = 64, CELLS = 16, BASE_SIZE = 44, BASELINE = 50;

	/** The character of each glyph index. */
	public StringBuilder m_Chars = new StringBuilder();
	/**
	 * The advance width of each of the 256 glyph indexes, in pixels at the base size.
	 */
	private float[] m_Widths = new float[CELLS * CELLS];
	private Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap m_Sheet = null;
	private Canvas m_Canvas = null;
	private CGTexture m_Texture = null;
	private float m_fSize = BASE_SIZE;
	/** The colour of RenderString, r, g, b, a in 0..1. */
	public float[] m_Color = { 1f, 1f, 1f, 1f };

	/**
	 * Reads the font file packaged at path.
	 */
	public void Load(String path)
	{
		m_Paint.setTypeface(Typeface.createFromAsset(ApplicationData.m_AppActivity.getAssets(), path.startsWith("/") ? path.substring(1) : path));
		m_Paint.setTextSize(BASE_SIZE);
		m_Paint.setColor(Color.WHITE);
		m_Sheet = Bitmap.createBitmap(CELL * CELLS, CELL * CELLS, Bitmap.Config.ARGB_8888);
		m_Canvas = new Canvas(m_Sheet);
		m_Texture = new CGTexture(m_Sheet);
		m_Chars.setLength(0);
	}

	/**
	 * The glyph index of the character c; a new character is drawn into the sheet (glyph 0 when the
	 * sheet is full).
	 */
	public char getDecodedCharIndex(int c)
	{
		// A linear search of the known characters; a character's position in m_Chars is its glyph
		// index.
		int i = m_Chars.indexOf(String.valueOf((char)c));
		if (i >= 0)
			return (char)i;
		// Index 255 is kept for the line marker: when the next free slot is 255 it takes NEW_LINE,
		// the length becomes 256 and the check below returns 0, so there are at most 255 real
		// glyphs.
		if (m_Chars.length() == NEW_LINE)
			m_Chars.append(NEW_LINE);
		i = m_Chars.length();
		if (i >= CELLS * CELLS)
			return 0;
		m_Chars.append((char)c);
		String s = String.valueOf((char)c);
		m_Widths[i] = m_Paint.measureText(s);
		// Cell i is at column i % 16 and row i / 16; for example, i 17 is drawn at x 64 + 10 = 74
		// with its baseline at y 64 + 50 = 114.
		m_Canvas.drawText(s, (i % CELLS) * CELL + (CELL - BASE_SIZE) / 2f, (i / CELLS) * CELL + BASELINE, m_Paint);
		// The next Activate uploads the whole sheet again.
		m_Texture.Invalidate();
		return (char)i;
	}

	/**
	 * The text s as glyph indexes.
	 */
	public String encodeDynamicString(String s)
	{
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++)
			b.append(getDecodedCharIndex(s.charAt(i)));
		return b.toString();
	}

	public void SetSize(float size)
	{
		m_fSize = size;
	}

	public float GetHeight()
	{
		return m_fSize;
	}

	/**
	 * The width of one line of glyph indexes at the current size.
	 */
	public float GetWidth(String line)
	{
		float w = 0;
		for (int i = 0; i < line.length(); i++)
			w += m_Widths[line.charAt(i)];
		// Widths are stored at 44 px, so at size 22 each one is halved.
		return w * m_fSize / BASE_SIZE;
	}

	/**
	 * Draws the glyph indexes s at x, y by the anchor bits: HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8,
	 * TOP 16, BOTTOM 32. Each marker starts a new line.
	 */
	public void RenderString(String s, float x, float y, int anchor)
	{
		// The limit -1 keeps trailing empty strings, so a marker at the end adds an empty last
		// line that still counts toward the height.
		String[] lines = s.split(String.valueOf(NEW_LINE), -1);
		float k = m_fSize / BASE_SIZE, lineH = m_fSize * 1.2f;
		// VCENTER lifts the block by half its height and BOTTOM by all of it; otherwise y is the
		// top.
		if ((anchor & 2) != 0)
			y -= lines.length * lineH / 2;
		else if ((anchor & 32) != 0)
			y -= lines.length * lineH;
		float scale = Graphic2D.DesignScale();
		for (String line : lines)
		{
			float px = x;
			if ((anchor & 1) != 0)
				px -= GetWidth(line) / 2;
			else if ((anchor & 8) != 0)
				px -= GetWidth(line);
			// Puts the cell so that the baseline lies 0.35 of the size below the middle of the
			// line.
			float top = y + lineH / 2 - BASELINE * k + BASE_SIZE * 0.35f * k;
			for (int i = 0; i < line.length(); i++)
			{
				int g = line.charAt(i);
				// Shifts back by the cell's scaled left margin, so the glyph itself starts at px.
				float left = px - (CELL - BASE_SIZE) / 2f * k;
				// Only the top-left corner goes through DesignX and DesignY; the far corner adds
				// the cell size times DesignScale, because lengths scale without the offset.
				Graphic2D.DrawRegion(m_Texture, Graphic2D.DesignX(left), Graphic2D.DesignY(top),
						(g % CELLS) / (float)CELLS, (g / CELLS) / (float)CELLS,
						Graphic2D.DesignX(left) + CELL * k * scale, Graphic2D.DesignY(top) + CELL * k * scale,
						(g % CELLS + 1) / (float)CELLS, (g / CELLS + 1) / (float)CELLS,
						m_Color[0], m_Color[1], m_Color[2], m_Color[3]);
				// Advances by the glyph's own width rather than the cell width, which gives
				// proportional spacing.
				px += m_Widths[g] * k;
			}
			y += lineH;
		}
	}
}
