/*
 * Draws textured flat quads, such as particles, in screen space through one set of static GL
 * buffers shared by all instances. Each instance holds four corners, texture coordinates, a colour
 * and blend flags set through the setters. PrepareToDisplay sets up GL state, texture and blend
 * mode. Display converts the corners to screen coordinates and draws a four-vertex triangle strip.
 * RestoreAfterDisplay returns blending to premultiplied alpha. The static m_nActive switch makes
 * all three calls do nothing when it is 0.
 */
package dormerix.particles;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.VectorF3;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGEngineRenderer;
import dormerix.system.OpenGLRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class CGParticlePlanarObject {
	/**
	 * Static, so it switches drawing for every instance at once; any nonzero value means active.
	 */
	public static int m_nActive = 1;
	/**
	 * Allocated once by the first constructor and reused by all instances. It holds four x,y pairs
	 * because Display sends two coordinates per vertex.
	 */
	private static float[] m_Position = null;
	private static float[] m_UV = null;
	private static float[] m_Color = null;

	private static FloatBuffer m_fVertexBuffer = null;
	private static FloatBuffer m_fTexCoordBuffer = null;
	private static FloatBuffer m_fColorBuffer = null;

	// Protected data members
	protected CGTexture m_pTexture;
	/**
	 * Index 0 to 3 follows the strip order used in Display, so in a quad, entries 0 and 3 are
	 * opposite corners.
	 */
	protected float[] m_arrX = new float[4]; // Vertices for display
	protected float[] m_arrY = new float[4]; // Vertices for display
	protected float[] m_arrZ = new float[4]; // Vertices for display
	protected float[] m_arrU = new float[4]; // Texture coordinates for display
	protected float[] m_arrV = new float[4]; // Texture coordinates for display
	protected float[] m_RGBAColor = new float[4];
	protected int m_nBillboard = 0;
	protected int m_nAdditive = 0;

	public CGParticlePlanarObject() {
		if (m_Position == null) {

			m_Position = new float[8];

			// a float has 4 bytes so we allocate for each coordinate 4 bytes
			ByteBuffer vbb = ByteBuffer.allocateDirect(m_Position.length * 4);
			vbb.order(ByteOrder.nativeOrder());
			m_fVertexBuffer = vbb.asFloatBuffer();

		}
		if (m_UV == null) {
	
			m_UV = new float[8];
			ByteBuffer vbb = ByteBuffer.allocateDirect(m_UV.length * 4);
			vbb.order(ByteOrder.nativeOrder());
			m_fTexCoordBuffer = vbb.asFloatBuffer();

		}

		if (m_Color == null) {

			m_Color = new float[16];
			ByteBuffer vbb = ByteBuffer.allocateDirect(m_Color.length * 4);
			vbb.order(ByteOrder.nativeOrder());
			m_fColorBuffer = vbb.asFloatBuffer();

		}

	}

	public void SetPos(int nIndex, float x, float y, float z) {
		m_arrX[nIndex] = x;
		m_arrY[nIndex] = y;
		m_arrZ[nIndex] = z;

	}
	public void SetUV(int nIndex, float u, float v) {
		m_arrU[nIndex] = u;
		// v is flipped on the way in, so v=0.25 is stored as 0.75.
		m_arrV[nIndex] = (1 - v);

	}
	public void SetColor(float r, float g, float b, float a) {
		m_RGBAColor[0] = r;
		m_RGBAColor[1] = g;
		m_RGBAColor[2] = b;
		m_RGBAColor[3] = a;
	}
	public void SetAdditive(int n) {
		m_nAdditive = n;
	}
	void SetTexture(CGTexture pT) {
		m_pTexture = pT;
	}
	
	/**
	 * Keeps only the name after the last '/' or '\\' and loads it from "/Particles/". For example,
	 * "fx/smoke.png" becomes "/Particles/smoke.png", while a name with no separator returns null.
	 */
	public CGTexture LoadTexture(String szFileName) {
		CGTexture pTex;
		int nL;
		String szTmp;
		nL = szFileName.length();
		
		for (int i= nL-1; i>=0; i--) {
			if (szFileName.charAt(i) == '/' || szFileName.charAt(i) == '\\') {
				szTmp = szFileName.substring(i + 1); // Folder is always "/Particles/";
				pTex = TextureManager.CreateFilteredTexture("/Particles/"+szTmp, true);
				return pTex;
			}
		}
		return null; // no path separator found
	}	
	
	/**
	 * Call before Display. It loads an identity modelview, so the screen coordinates Display
	 * computes are drawn as given, and it stores the texture and blend mode that Display reads.
	 */
	public void PrepareToDisplay (CGTexture pTexture, int nAdditive) {
		if (m_nActive!=0) {
			  // Disable backface culling
			OpenGLRenderer.GL.glDisable(GL10.GL_CULL_FACE);
			// Select the modelview matrix
		 	OpenGLRenderer.GL.glMatrixMode(GL10.GL_MODELVIEW);
			OpenGLRenderer.GL.glLoadIdentity();

			m_pTexture = pTexture;
			if (m_pTexture != null) {
				try {
					m_pTexture.Activate();
				} catch (Exception e) {
					// A failed activation is printed and the method goes on to set blending, so
					// the caller's frame continues.
					e.printStackTrace();
				}
			}

			m_nAdditive = nAdditive;
			// Additive blending, otherwise normal pre-multiplied alpha transparency
			if (nAdditive> 0) {
				OpenGLRenderer.GL.glBlendFunc(GL10.GL_ONE,GL10.GL_ONE);
				OpenGLRenderer.GL.glEnable(GL10.GL_BLEND);
			} else {
				OpenGLRenderer.GL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
				OpenGLRenderer.GL.glEnable(GL10.GL_BLEND);
			}
		}
	}

	public void Display() {
		if (m_nActive!=0) {
			float fR = 0, fG = 0, fB = 0, fA = 0;

			fR = m_RGBAColor[0];
			fG = m_RGBAColor[1];
			fB = m_RGBAColor[2];
			fA = m_RGBAColor[3];

			// Do some math to apply pre-alpha if this is an additive particle
			if (m_nAdditive > 0) {
				fR *= fA;
				fG *= fA;
				fB *= fA;
				fA = 1;
			}

			
	    	
	  	  float fXX, fYY, fZZ;
  		  int i;
			
    
    if (m_nBillboard>0) {
      // The centre is the midpoint of opposite corners 0 and 3.
      fXX = 0.5f * (m_arrX[0] + m_arrX[3]);
      fYY = 0.5f * (m_arrY[0] + m_arrY[3]);
      fZZ = 0.5f * (m_arrZ[0] + m_arrZ[3]);
      

      // Re-centre the vertices around the quad's centre; no camera rotation is applied
      
      VectorF3 vIn= VectorF3.g_Vector7;
      VectorF3 vOut= VectorF3.g_Vector8;
      
      
      for(i=0; i<4; i++){
		  vIn.x=(m_arrX[i]-fXX);
		  vIn.y=(m_arrY[i]-fYY);
		  vIn.z=(m_arrZ[i]-fZZ);
		  
		  vOut.x=vIn.x;
		  vOut.y=vIn.y;
		  vOut.z=vIn.z;

		  m_arrX[i]=vOut.x+fXX;
		  m_arrY[i]=vOut.y+fYY;
		  // Billboard corners are flattened onto z = 0; z never reaches GL, since only two
		  // coordinates per vertex are sent.
		  m_arrZ[i]=0;
		}

	      for(i=0; i<4; i++) {
		 // Corners are rewritten in place, so SetPos must run again before each Display or the
		 // scale and offset pile up. With offset 240 and scale 2, x = 10 becomes 260.
		 m_arrX[i]=CGEngineRenderer.m_fScreenOffsetX+ m_arrX[i]*CGEngine.m_fEngineScale;
		 m_arrY[i]=CGEngineRenderer.m_fScreenOffsetY+ m_arrY[i]*CGEngine.m_fEngineScale;
	      }

	    } else 
	      for(i=0; i<4; i++) {
			m_arrX[i]=CGEngineRenderer.m_fScreenOffsetX+ m_arrX[i]*CGEngine.m_fEngineScale;
			m_arrY[i]=CGEngineRenderer.m_fScreenOffsetY+ m_arrY[i]*CGEngine.m_fEngineScale;
	      }
			
			m_Position[0]=m_arrX[0];
			m_Position[1]=m_arrY[0];
			m_Position[2]=m_arrX[1];
			m_Position[3]=m_arrY[1];
			m_Position[4]=m_arrX[2];
			m_Position[5]=m_arrY[2];
			m_Position[6]=m_arrX[3];
			m_Position[7]=m_arrY[3];
			  m_fVertexBuffer.put(m_Position, 0, m_Position.length);
			  // Rewinds after put so the pointer starts at the first of the eight floats.
			  m_fVertexBuffer.position(0);
			  OpenGLRenderer.GL.glVertexPointer(2, GL10.GL_FLOAT, 0, m_fVertexBuffer);

			m_UV[0]=m_arrU[0];
			m_UV[1]=m_arrV[0];
			m_UV[2]=m_arrU[1];
			m_UV[3]=m_arrV[1];
			m_UV[4]=m_arrU[2];
			m_UV[5]=m_arrV[2];
			m_UV[6]=m_arrU[3];
			m_UV[7]=m_arrV[3];
			m_fTexCoordBuffer.put(m_UV, 0, m_UV.length);
			m_fTexCoordBuffer.position(0);
			  
			OpenGLRenderer.GL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_fTexCoordBuffer);
			
			OpenGLRenderer.GL.glColor4f(fR * fA, fG * fA, fB * fA, fA);
			OpenGLRenderer.GL.glDrawArrays( GL10.GL_TRIANGLE_STRIP, 0, 4);			
		}
	}

	public void RestoreAfterDisplay () {
		if (m_nActive!=0){
			// Only blending is reset; face culling, turned off in PrepareToDisplay, stays off.
			OpenGLRenderer.GL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			OpenGLRenderer.GL.glEnable(GL10.GL_BLEND);
			
		}
	}
	public void SetBillboard(int i) {
		m_nBillboard = i;
	}

	public int GetBillboard() {
		return m_nBillboard;
	}

}
