/*
 * Holds the shared list of live gifts: StepAll advances each gift's timer, moves it up in
 * proportion to the elapsed time, derives its frame and removes it after the last frame, while
 * RenderAll hands every gift to CGEngineRenderer. Initialize fills both texture tables.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.util.Vector;

/**
 * Score gifts (type 0) and two-second bonuses (other types) that rise from a board position, frame
 * by frame, and are then dropped.
 */
public class GiftScore {

	public static final int NUM_FRAMES = 8, FRAME_TIME = 60;
	public static final float RISE_PER_MS = 0.05f;

	public static CGTexture[] m_GiftTextures = new CGTexture[NUM_FRAMES];
	public static CGTexture[] m_2SecondsTextures = new CGTexture[NUM_FRAMES];
	public static Vector<GiftScore> m_Gifts = new Vector<GiftScore>();

	public int m_nType = 0;
	public int m_nCurrentFrame = 0;
	public float m_fScale = 1f;
	public float m_fCurrentX, m_fCurrentY;
	int m_nTime = 0;

	/**
	 * Names the frames /gameplay/gift/gift_FF.png and two_seconds_FF.png; a missing one stays null
	 * and is not drawn.
	 */
	public static void Initialize()
	{
		for (int i = 0; i < NUM_FRAMES; i++)
		{
			m_GiftTextures[i] = TextureManager.AddTexture(String.format("/gameplay/gift/gift_%02d.png", i + 1));
			m_2SecondsTextures[i] = TextureManager.AddTexture(String.format("/gameplay/gift/two_seconds_%02d.png", i + 1));
		}
	}

	public static void Reset()
	{
		m_Gifts.clear();
	}

	public static void StepAll(int nDeltaTimeInMs)
	{
		// Backwards, so a removal does not skip the following gift.
		for (int i = m_Gifts.size() - 1; i >= 0; i--)
		{
			GiftScore g = m_Gifts.elementAt(i);
			g.m_nTime += nDeltaTimeInMs;
			// Y falls, so the gift rises: 16 ms moves it 0.8 units, and over its whole 480 ms life
			// it rises 24 units.
			g.m_fCurrentY -= RISE_PER_MS * nDeltaTimeInMs;
			g.m_nCurrentFrame = g.m_nTime / FRAME_TIME;
			if (g.m_nCurrentFrame >= NUM_FRAMES)
				m_Gifts.removeElementAt(i);
		}
	}

	public static void RenderAll()
	{
		for (GiftScore g : m_Gifts)
			CGEngineRenderer.RenderGiftScore(g);
	}
}
