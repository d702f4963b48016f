/*
 * Holds the shared list of live hit animations: StepAll adds the frame's time to each hit, derives
 * its frame from that total and removes finished hits, and RenderAll passes each remaining hit to
 * CGEngineRenderer. Initialize fills the texture table used for drawing.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.util.Vector;

/**
 * Hit animations at board positions, played frame by frame and then dropped.
 */
public class CGHit {

	public static final int NUM_TYPES = 1, NUM_FRAMES = 8, FRAME_TIME = 50;

	public static CGTexture[][] m_HitTextures = new CGTexture[NUM_TYPES][NUM_FRAMES];
	public static Vector<CGHit> m_Hits = new Vector<CGHit>();

	public int m_nType = 0;
	public int m_nCurrentFrame = 0;
	public float m_fRealX, m_fRealY;
	int m_nTime = 0;

	/**
	 * Names the frames /gameplay/hit/hit_TT_FF.png; a missing one stays null and is not drawn.
	 */
	public static void Initialize()
	{
		for (int i = 0; i < NUM_TYPES; i++)
			for (int j = 0; j < NUM_FRAMES; j++)
				m_HitTextures[i][j] = TextureManager.AddTexture(String.format("/gameplay/hit/hit_%02d_%02d.png", i + 1, j + 1));
	}

	public static void Reset()
	{
		m_Hits.clear();
	}

	public static void StepAll(int nDeltaTimeInMs)
	{
		// Walks backwards so removing an entry does not skip the next one.
		for (int i = m_Hits.size() - 1; i >= 0; i--)
		{
			CGHit h = m_Hits.elementAt(i);
			h.m_nTime += nDeltaTimeInMs;
			// At 120 ms a hit shows frame 2; at 400 ms the frame reaches 8 and the hit is removed,
			// so each lasts 400 ms.
			h.m_nCurrentFrame = h.m_nTime / FRAME_TIME;
			if (h.m_nCurrentFrame >= NUM_FRAMES)
				m_Hits.removeElementAt(i);
		}
	}

	public static void RenderAll()
	{
		for (CGHit h : m_Hits)
			CGEngineRenderer.RenderHit(h);
	}
}
