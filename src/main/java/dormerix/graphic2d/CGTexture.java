/*
 * Couples a source, either a packaged path or an owned bitmap, with a GL texture id that is valid
 * only in the context it was made in. Activate compares the texture's context number with
 * s_nContext and uploads again when they differ or after Invalidate. Release forgets the id, so
 * the next Activate uploads anew. Every GL call goes through OpenGLRenderer.GL, so these methods
 * belong on the GL thread.
 */
package dormerix.graphic2d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import dormerix.core.ApplicationData;
import dormerix.system.OpenGLRenderer;

import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * A texture named by its packaged file (or made from a bitmap); it is read and sent to GL when it
 * is first activated in a GL context.
 */
public class CGTexture
{
	/** Grows with each new GL context, so textures of a lost context are sent again. */
	public static int s_nContext = 0;

	public String m_szPath;
	public Bitmap m_Bitmap = null;
	public boolean m_bFiltered;
	private int m_nGLId = 0;
	/**
	 * Starts at -1, unlike s_nContext's starting value of 0, so the first Activate uploads.
	 */
	private int m_nContext = -1;
	private boolean m_bDirty = false;

	public CGTexture(String path, boolean bFiltered)
	{
		m_szPath = path;
		m_bFiltered = bFiltered;
	}

	/**
	 * A texture drawn from a bitmap that its owner keeps; Invalidate sends it again.
	 */
	public CGTexture(Bitmap bitmap)
	{
		m_Bitmap = bitmap;
		m_bFiltered = true;
	}

	public void Invalidate()
	{
		m_bDirty = true;
	}

	/**
	 * Binds the texture, reading and sending it first when this GL context has not got it.
	 */
	public void Activate()
	{
		GL10 gl = OpenGLRenderer.GL;
		if (m_nContext != s_nContext || m_bDirty)
		{
			// A path texture decodes its file again on every upload; if decoding fails, the method
			// returns before texturing is enabled or anything is bound.
			Bitmap bmp = m_Bitmap != null ? m_Bitmap : Load();
			if (bmp == null)
				return;
			// A new id is made only for a new context; an Invalidate in the same context uploads
			// into the existing id.
			if (m_nContext != s_nContext)
			{
				int[] ids = new int[1];
				gl.glGenTextures(1, ids, 0);
				m_nGLId = ids[0];
			}
			gl.glBindTexture(GL10.GL_TEXTURE_2D, m_nGLId);
			int filter = m_bFiltered ? GL10.GL_LINEAR : GL10.GL_NEAREST;
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, filter);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, filter);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
			// A bitmap decoded from a file is freed after the upload; an owned bitmap, such as
			// CGFont's sheet, is kept so it can be sent again.
			if (bmp != m_Bitmap)
				bmp.recycle();
			m_nContext = s_nContext;
			m_bDirty = false;
		}
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, m_nGLId);
	}

	/**
	 * Frees the GL texture; the next Activate sends it again.
	 */
	public void Release()
	{
		// The id is deleted only when it belongs to the current context; ids from a lost context
		// are just forgotten.
		if (m_nContext == s_nContext && m_nGLId != 0 && OpenGLRenderer.GL != null)
			OpenGLRenderer.GL.glDeleteTextures(1, new int[] { m_nGLId }, 0);
		m_nGLId = 0;
		m_nContext = -1;
	}

	private Bitmap Load()
	{
		try
		{
			// The leading '/' of the path is dropped to name the asset, so "/ui/bg.png" opens
			// "ui/bg.png".
			InputStream is = ApplicationData.m_AppActivity.getAssets().open(m_szPath.substring(1));
			try { return BitmapFactory.decodeStream(is); } finally { is.close(); }
		}
		catch (Exception e)
		{
			// Any failure, a missing file among them, gives null.
			return null;
		}
	}
}
