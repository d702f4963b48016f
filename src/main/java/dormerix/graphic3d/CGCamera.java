/*
 * Static view state shared with the 3D code: the view's size and a 4x4 billboard matrix, which is
 * the identity until set.
 */
package dormerix.graphic3d;

/**
 * The view: its size in pixels and the rotation that turns a billboard to face it.
 */
public class CGCamera
{
	public static int m_nViewDX = 0;
	public static int m_nViewDY = 0;
	public static float[] m_BillboardMatrix = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };
}
