/*
 * Draws plain and textured quads with GL ES 1.x client arrays, reusing two direct float buffers
 * for the four corners, and maps the 480x800 layout space onto the real screen. Prepare2DView sets
 * up the top-left pixel projection that the other calls assume. DrawRegion activates the texture
 * and then draws, while FillRect switches texturing off first. All calls share static buffers and
 * GL state, so they belong on the GL thread.
 */
package dormerix.graphic2d;

import dormerix.core.ApplicationData;
import dormerix.system.OpenGLRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 2D drawing in screen pixels, y down, through OpenGLRenderer.GL.
 */
public class Graphic2D
{
	/**
	 * Direct buffers in native byte order, as GL client arrays need; 8 floats hold four x,y pairs.
	 */
	private static FloatBuffer m_Vertices = newBuffer(8);
	private static FloatBuffer m_UVs = newBuffer(8);
	/**
	 * The FillRect colour set by SetColor; it is black until set.
	 */
	private static float m_fR = 0, m_fG = 0, m_fB = 0;

	/** Width and height of the layout space that the screens and the game are made in. */
	public static final float DESIGN_WIDTH = 480f, DESIGN_HEIGHT = 800f;

	/**
	 * Pixels per layout unit: the layout space fits the screen whole, centred.
	 */
	public static float DesignScale()
	{
		// Example: a 1080x1920 screen gives min(2.25, 2.4) = 2.25, so the layout covers 1080x1800
		// pixels, with 60 px left above and below.
		return Math.min(ApplicationData.screenWidth / DESIGN_WIDTH, ApplicationData.screenHeight / DESIGN_HEIGHT);
	}

	public static float DesignX(float x)
	{
		// The offset of the centred layout plus the scaled coordinate turns layout units into
		// pixels.
		return (ApplicationData.screenWidth - DesignScale() * DESIGN_WIDTH) / 2f + x * DesignScale();
	}

	public static float DesignY(float y)
	{
		// In the 1080x1920 example, DesignY(0) is 60 and DesignY(800) is 1860.
		return (ApplicationData.screenHeight - DesignScale() * DESIGN_HEIGHT) / 2f + y * DesignScale();
	}

	private static FloatBuffer newBuffer(int n)
	{
		return ByteBuffer.allocateDirect(n * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	/**
	 * Sets a w x h pixel view with its origin at the top left.
	 */
	public static void Prepare2DView(int w, int h)
	{
		GL10 gl = OpenGLRenderer.GL;
		gl.glViewport(0, 0, w, h);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Putting the bottom at h and the top at 0 makes y grow downwards, matching touch
		// coordinates.
		gl.glOrthof(0, w, h, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_CULL_FACE);
		// Standard alpha blending, which the alpha of FillRect and the screen fades rely on.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	public static void FlushGraphics()
	{
		OpenGLRenderer.GL.glFlush();
	}

	public static void DrawRegion(CGTexture t, float x0, float y0, float u0, float v0, float x1, float y1, float u1, float v1)
	{
		DrawRegion(t, x0, y0, u0, v0, x1, y1, u1, v1, 1f, 1f, 1f, 1f);
	}

	/**
	 * Draws the texture's region u0,v0 .. u1,v1 over the corners x0,y0 .. x1,y1, tinted r, g, b, a
	 * (0..1). A missing texture draws nothing.
	 */
	public static void DrawRegion(CGTexture t, float x0, float y0, float u0, float v0, float x1, float y1, float u1, float v1, float r, float g, float b, float a)
	{
		if (t == null)
			return;
		t.Activate();
		// The corners go in strip order (top-left, bottom-left, top-right, bottom-right), matching
		// Quad's vertices; position(0) rewinds the buffer so GL reads from the start.
		m_UVs.put(new float[] { u0, v0, u0, v1, u1, v0, u1, v1 }).position(0);
		GL10 gl = OpenGLRenderer.GL;
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_UVs);
		Quad(x0, y0, x1, y1, r, g, b, a);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Texturing is switched off afterwards, so a later plain draw is not textured.
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	/**
	 * The colour of FillRect, as 0xRRGGBB.
	 */
	public static void SetColor(int rgb)
	{
		// Example: 0x3366CC gives r 0.2, g 0.4 and b 0.8.
		m_fR = ((rgb >> 16) & 0xff) / 255f;
		m_fG = ((rgb >> 8) & 0xff) / 255f;
		m_fB = (rgb & 0xff) / 255f;
	}

	public static void FillRect(float x, float y, float w, float h)
	{
		FillRect(x, y, w, h, m_fR, m_fG, m_fB, 1f);
	}

	public static void FillRect(float x, float y, float w, float h, float r, float g, float b, float a)
	{
		OpenGLRenderer.GL.glDisable(GL10.GL_TEXTURE_2D);
		Quad(x, y, x + w, y + h, r, g, b, a);
	}

	/**
	 * Fills the rectangle with the colour argb (0xAARRGGBB), so 0x88000000 darkens what is under it.
	 */
	public static void ClearScreen(int x, int y, int w, int h, long argb)
	{
		// The alpha is the top byte of argb: 0x88000000 gives black at 136/255 ≈ 0.53.
		FillRect(x, y, w, h, ((argb >> 16) & 0xff) / 255f, ((argb >> 8) & 0xff) / 255f, (argb & 0xff) / 255f, ((argb >> 24) & 0xff) / 255f);
	}

	private static void Quad(float x0, float y0, float x1, float y1, float r, float g, float b, float a)
	{
		GL10 gl = OpenGLRenderer.GL;
		m_Vertices.put(new float[] { x0, y0, x0, y1, x1, y0, x1, y1 }).position(0);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, m_Vertices);
		gl.glColor4f(r, g, b, a);
		// Four vertices in a triangle strip make the rectangle's two triangles; the colour stays
		// set in GL after the call.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}
