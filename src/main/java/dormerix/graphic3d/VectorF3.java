/*
 * Three public floats; g_Vector7 and g_Vector8 are shared instances that any caller can overwrite.
 */
package dormerix.graphic3d;

/**
 * A 3D vector; the static ones are scratch vectors.
 */
public class VectorF3
{
	public static VectorF3 g_Vector7 = new VectorF3();
	public static VectorF3 g_Vector8 = new VectorF3();

	public float x, y, z;
}
