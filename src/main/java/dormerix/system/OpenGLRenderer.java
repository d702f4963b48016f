/*
 * Keeps the GL handed over by each callback in the static GL for the rest of the app, records the
 * surface size in CGCamera and ApplicationData, and on every frame clears to opaque black before
 * ApplicationData.Step draws.
 */
package dormerix.system;

import android.opengl.GLSurfaceView;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic3d.CGCamera;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The host's GL view calls this each frame; it runs one ApplicationData.Step.
 */
public class OpenGLRenderer implements GLSurfaceView.Renderer
{
	/** The GL of the current frame. */
	public static GL10 GL = null;

	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		GL = gl;
		CGTexture.s_nContext++;
	}

	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		GL = gl;
		CGCamera.m_nViewDX = width;
		CGCamera.m_nViewDY = height;
		ApplicationData.screenWidth = width;
		ApplicationData.screenHeight = height;
		gl.glViewport(0, 0, width, height);
	}

	public void onDrawFrame(GL10 gl)
	{
		// Set before Step, so code run inside it draws through this frame's GL.
		GL = gl;
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		ApplicationData.Step();
	}
}
