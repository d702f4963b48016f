/*
 * Draws one textured square that always faces the camera, using static arrays and buffers shared
 * by every call. Init allocates them, Create fills them with a quad of the given half size and its
 * texture coordinates, and Render places that quad at a point and draws it with premultiplied
 * alpha. Init must run before Create and Render, and after Destroy, Init is needed again.
 */
package dormerix.graphic3d;

import dormerix.graphic2d.CGTexture;
import dormerix.system.OpenGLRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class CGBillboard {

	private static FloatBuffer m_fVertexBuffer = null;
	private static FloatBuffer m_fTexCoordBuffer = null;

	private static float[] m_Position = null;
	private static float[] m_UV = null;
	private static float[] m_GlobalMatrix = null;

	public static void Init() {
	    if (m_Position == null) { m_Position = new float[12];}
	    if (m_UV == null) { m_UV = new float[8];}

		// a float has 4 bytes so we allocate for each coordinate 4 bytes
		ByteBuffer vbb = ByteBuffer.allocateDirect(m_Position.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		m_fVertexBuffer = vbb.asFloatBuffer();

		vbb = ByteBuffer.allocateDirect(m_UV.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		m_fTexCoordBuffer = vbb.asFloatBuffer();
		
        if (m_GlobalMatrix==null) {m_GlobalMatrix = new float[16];}
		
	}
	
	public static void Destroy() {
		m_Position = null;
		m_UV = null;
		m_GlobalMatrix = null;

		m_fVertexBuffer = null;
		m_fTexCoordBuffer = null;
	}

	public static void Create(float halfsize) // create a single billboard quad centred on the origin
	{
		
		// Vertices follow triangle-strip order: top-left, bottom-left, top-right, bottom-right.
		// The first triangle then winds counterclockwise, matching the GL_CCW front face set in
		// Render. With halfsize 2 the quad spans -2 to 2 on x and y.
		m_Position[0] = -halfsize;
		m_Position[1] = halfsize;
		m_Position[2] = 0;

		m_Position[3] = -halfsize;
		m_Position[4] = -halfsize;
		m_Position[5] = 0;

		m_Position[6] = halfsize;
		m_Position[7] = halfsize;
		m_Position[8] = 0;

		m_Position[9] = halfsize;
		m_Position[10] = -halfsize;
		m_Position[11] = 0;
		
		m_fVertexBuffer.put(m_Position, 0, m_Position.length);
		// put() leaves the position at 12, so it is rewound to 0 so that GL reads from the first
		// vertex.
		m_fVertexBuffer.position(0);

		// Vertex 0 at the top-left gets (0,0) and vertex 1 below it gets (0,1), so v grows
		// downward.
		m_UV[0] = 0.0f;
		m_UV[1] = 0.0f;
		m_UV[2] = 0.0f;
		m_UV[3] = 1.0f;
		m_UV[4] = 1.0f;
		m_UV[5] = 0.0f;
		m_UV[6] = 1.0f;
		m_UV[7] = 1.0f;
		m_fTexCoordBuffer.put(m_UV, 0, m_UV.length);
		m_fTexCoordBuffer.position(0);
		
	}

	public static void Render(CGTexture texture, float x, float y, float z, float r, float g, float b, float a) {


	    OpenGLRenderer.GL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	    OpenGLRenderer.GL.glEnable(GL10.GL_BLEND);
	    OpenGLRenderer.GL.glFrontFace(GL10.GL_CCW);

	    OpenGLRenderer.GL.glDisable(GL10.GL_DEPTH_TEST);
	    OpenGLRenderer.GL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	    OpenGLRenderer.GL.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	    OpenGLRenderer.GL.glDisableClientState(GL10.GL_NORMAL_ARRAY);
	    OpenGLRenderer.GL.glDisableClientState(GL10.GL_COLOR_ARRAY);

	    
        // The camera matrix supplies the rotation. Elements 12 to 14 are the translation of a
        // column-major 4x4 matrix, so overwriting them places the quad at (x, y, z).
        MatrixF44.CopyMatrix(CGCamera.m_BillboardMatrix, m_GlobalMatrix);
        m_GlobalMatrix[12] = x;
        m_GlobalMatrix[13] = y;
        m_GlobalMatrix[14] = z;
        OpenGLRenderer.GL.glMatrixMode(GL10.GL_MODELVIEW);
        OpenGLRenderer.GL.glLoadIdentity();
        OpenGLRenderer.GL.glLoadMatrixf(m_GlobalMatrix,0);
		
		texture.Activate();
		
		// Colour is premultiplied to suit the GL_ONE, GL_ONE_MINUS_SRC_ALPHA blend; r=1, a=0.5
		// sends 0.5 red.
		OpenGLRenderer.GL.glColor4f(r*a, g*a, b*a, a);
		
		OpenGLRenderer.GL.glVertexPointer(3, GL10.GL_FLOAT, 0, m_fVertexBuffer);
		OpenGLRenderer.GL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_fTexCoordBuffer);

		OpenGLRenderer.GL.glDrawArrays( GL10.GL_TRIANGLE_STRIP, 0, 4);
		

        // On return the state is always clockwise front faces, blending off and depth testing on
        // with GL_LEQUAL.
        OpenGLRenderer.GL.glFrontFace(GL10.GL_CW);
        OpenGLRenderer.GL.glDisable(GL10.GL_BLEND);
        OpenGLRenderer.GL.glEnable(GL10.GL_DEPTH_TEST);
        OpenGLRenderer.GL.glDepthFunc(GL10.GL_LEQUAL);
	}
	
}
