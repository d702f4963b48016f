/*
 * CopyMatrix copies the first 16 floats of src into dst; both arrays need at least 16 elements.
 */
package dormerix.graphic3d;

/**
 * 4x4 matrices as float[16].
 */
public class MatrixF44
{
	public static void CopyMatrix(float[] src, float[] dst)
	{
		System.arraycopy(src, 0, dst, 0, 16);
	}
}
