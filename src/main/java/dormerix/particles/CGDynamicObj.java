/*
 * Keeps a static list of particles that StepCurrentDynamics moves, ages and draws each frame
 * through the shared planar object. Initialize must run before objects are added, and
 * SetParticlePlanarObject must run before the first step that has live objects. Uninitialize drops
 * both, after which steps do nothing.
 */
package dormerix.particles;

import java.util.Vector;

/**
 * Moving particle quads drawn through one CGParticlePlanarObject; each flies with its speed until
 * its life is over. Positions and sizes are multiplied by the global scale.
 */
public class CGDynamicObj {

	public static Vector<CGDynamicObj> m_Objects = null;
	public static CGParticlePlanarObject m_Planar = null;
	public static float m_fGlobalScale = 1f;

	/**
	 * Position in units and speed in units per second, both before the global scale; m_fSize is
	 * the full side length.
	 */
	public float m_fX, m_fY, m_fVX, m_fVY, m_fSize;
	/**
	 * Milliseconds of life left.
	 */
	public int m_nLife;
	public float[] m_Color = { 1f, 1f, 1f, 1f };
	public dormerix.graphic2d.CGTexture m_Texture;

	public static void Initialize()
	{
		m_Objects = new Vector<CGDynamicObj>();
	}

	public static void SetParticlePlanarObject(CGParticlePlanarObject p)
	{
		m_Planar = p;
	}

	public static void SetGlobalScale(float f)
	{
		m_fGlobalScale = f;
	}

	public static void Uninitialize()
	{
		m_Objects = null;
		m_Planar = null;
	}

	/**
	 * Moves every object by nDeltaTimeInMs, drops those whose life is over and draws the rest.
	 */
	public static void StepCurrentDynamics(int nDeltaTimeInMs)
	{
		if (m_Objects == null || m_Objects.isEmpty())
			return;
		// Walks backwards, so removing an element does not skip the next one.
		for (int i = m_Objects.size() - 1; i >= 0; i--)
		{
			CGDynamicObj o = m_Objects.elementAt(i);
			o.m_nLife -= nDeltaTimeInMs;
			// Example: a speed of 200 over 16 ms moves the object 3.2; an object still moves on
			// the step that removes it.
			o.m_fX += o.m_fVX * nDeltaTimeInMs / 1000f;
			o.m_fY += o.m_fVY * nDeltaTimeInMs / 1000f;
			if (o.m_nLife <= 0)
				m_Objects.removeElementAt(i);
		}
		for (CGDynamicObj o : m_Objects)
		{
			// h is half the scaled side: size 20 at scale 1.5 gives a 30-unit square centred on
			// the scaled position.
			float h = o.m_fSize * m_fGlobalScale / 2, x = o.m_fX * m_fGlobalScale, y = o.m_fY * m_fGlobalScale;
			m_Planar.PrepareToDisplay(o.m_Texture, 0);
			// The corners use Graphic2D's strip order, but v runs the other way: v 1 goes with the
			// smaller y.
			m_Planar.SetPos(0, x - h, y - h, 0);
			m_Planar.SetPos(1, x - h, y + h, 0);
			m_Planar.SetPos(2, x + h, y - h, 0);
			m_Planar.SetPos(3, x + h, y + h, 0);
			m_Planar.SetUV(0, 0, 1);
			m_Planar.SetUV(1, 0, 0);
			m_Planar.SetUV(2, 1, 1);
			m_Planar.SetUV(3, 1, 0);
			m_Planar.SetColor(o.m_Color[0], o.m_Color[1], o.m_Color[2], o.m_Color[3]);
			m_Planar.Display();
			m_Planar.RestoreAfterDisplay();
		}
	}
}
