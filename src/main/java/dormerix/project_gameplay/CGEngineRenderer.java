/*
 * Turns game objects into screen rectangles and draws them. Each method scales design coordinates
 * by CGEngine.m_fEngineScale and adds the centring offsets that CGEngine.Load1 stores here. Hits
 * and gift scores are placed relative to the camera, while jewels, tutorial objects and the grid
 * are placed relative to the board origin CGBoard.m_fStartX and m_fStartY, without the camera.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

// --------------------------------------------------------------------------
// CLASS CGEngineRenderer
// --------------------------------------------------------------------------

public class CGEngineRenderer{

    public static float m_fScreenOffsetX = 0;
    public static float m_fScreenOffsetY = 0;

    public static void Init () {}

    public static void Render () {
        // Stretches the background over the whole screen, ignoring scale and offsets.
        Graphic2D.DrawRegion (CGBoard.m_BackGroundTexture, 0.0f, 0.0f, 0.0f, 0.0f, ApplicationData.screenWidth, ApplicationData.screenHeight, 1.0f, 1.0f);
    }

    public static void RenderHit (CGHit b) {
        CGTexture t = CGHit.m_HitTextures[b.m_nType][b.m_nCurrentFrame];
        // A missing texture for this type and frame just skips the draw.
        if (t != null)
        {
        	// Hit sprites are 170 design units square around the hit; e.g. a hit at x 200, camera
        	// 0, scale 2 and offset 10 spans screen x 240 to 580.
        	float HalfTextureSize = 85.0f;
        	
        	float scale = CGEngine.m_fEngineScale;
	            float centerX = b.m_fRealX - CGEngine.m_fCameraPosX;
	            float centerY = b.m_fRealY - CGEngine.m_fCameraPosY;
	            Graphic2D.DrawRegion (t, m_fScreenOffsetX + (centerX - HalfTextureSize) * scale, m_fScreenOffsetY + (centerY - HalfTextureSize) * scale, 0, 0, (centerX + HalfTextureSize) * scale + m_fScreenOffsetX, (centerY + HalfTextureSize) * scale + m_fScreenOffsetY, 1.0f, 1.0f);        }

    }

	public static void RenderGiftScore(GiftScore b) {
		CGTexture t;
		// Type 0 uses the gift frames and any other type the second set, both indexed by the
		// current frame.
		if (b.m_nType  == 0)
			t = GiftScore.m_GiftTextures[b.m_nCurrentFrame];
		else
			t = GiftScore.m_2SecondsTextures[b.m_nCurrentFrame];

        if (t != null)
         {

        	// The sprite half-size grows with the object's own scale, e.g. 96 at scale 1 and 48 at
        	// scale 0.5.
        	float HalfTextureSize = 96.0f * b.m_fScale;

        	float scale = CGEngine.m_fEngineScale;
	            float centerX = b.m_fCurrentX - CGEngine.m_fCameraPosX;
	            float centerY = b.m_fCurrentY - CGEngine.m_fCameraPosY;
	            Graphic2D.DrawRegion (t, m_fScreenOffsetX + (centerX - HalfTextureSize) * scale, m_fScreenOffsetY + (centerY - HalfTextureSize) * scale, 0, 0, (centerX + HalfTextureSize) * scale + m_fScreenOffsetX, (centerY + HalfTextureSize) * scale + m_fScreenOffsetY, 1.0f, 1.0f);        }

    }

	public static void RenderJewel(CGJewel j) {

	   	float scale = CGEngine.m_fEngineScale;

	   	CGTexture jewelTexture = CGJewel.m_animTextures[j.m_nType][j.frameOfAnim];

	   	// m_fX and m_fY are the jewel's centre relative to the board origin, and the square drawn
	   	// is one cell, m_fSize, wide.
	   	float startXPos =  (m_fScreenOffsetX + (CGBoard.m_fStartX + j.m_fX - CGBoard.m_fSize / 2) * scale);
   		float startYPos =  (m_fScreenOffsetY + (CGBoard.m_fStartY + j.m_fY - CGBoard.m_fSize / 2) * scale);

   		float endXPos = m_fScreenOffsetX + (CGBoard.m_fStartX + j.m_fX + CGBoard.m_fSize / 2) * scale;
   		float endYPos =  m_fScreenOffsetY + (CGBoard.m_fStartY + j.m_fY + CGBoard.m_fSize / 2) * scale;

		Graphic2D.DrawRegion (jewelTexture, startXPos, startYPos, 0, 0, endXPos, endYPos, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
	}


	public static void RenderGameBackground() {
	   	float scale = CGEngine.m_fEngineScale;

	   	CGTexture boardBackGroundTexture = CGBoard.m_GridTexture;

	   	float boardStartXPos =  (m_fScreenOffsetX + CGBoard.m_fStartX * scale);
   		float boardStartYPos =  (m_fScreenOffsetY + CGBoard.m_fStartY * scale);

   		// The grid covers BOARD_MAX_WIDTH by BOARD_MAX_HEIGHT cells from the board origin.
   		float boardEndXPos = m_fScreenOffsetX + (CGBoard.m_fStartX + CGBoard.m_fSize * CGBoard.BOARD_MAX_WIDTH) * scale;
   		float boardEndYPos =  m_fScreenOffsetY + (CGBoard.m_fStartY + CGBoard.m_fSize * CGBoard.BOARD_MAX_HEIGHT) * scale;

		Graphic2D.DrawRegion (boardBackGroundTexture, boardStartXPos, boardStartYPos, 0, 0, boardEndXPos, boardEndYPos, 1.0f, 1.0f);
	}

	public static void RenderTutorialObject(CGTutorialObject to) {

	   	float scale = CGEngine.m_fEngineScale;

	   	CGTexture jewelTexture = CGTutorialObject.m_Textures[to.m_nType];



	   	// Placed like a jewel, but sized by the object's own width and height instead of the cell
	   	// size.
	   	float startXPos =  (m_fScreenOffsetX + (CGBoard.m_fStartX + to.m_fX - to.m_fWidth / 2) * scale);
   		float startYPos =  (m_fScreenOffsetY + (CGBoard.m_fStartY + to.m_fY - to.m_fHeight / 2) * scale);

   		float endXPos = m_fScreenOffsetX + (CGBoard.m_fStartX + to.m_fX + to.m_fWidth / 2) * scale;
   		float endYPos =  m_fScreenOffsetY + (CGBoard.m_fStartY + to.m_fY + to.m_fHeight / 2) * scale;

		Graphic2D.DrawRegion (jewelTexture, startXPos, startYPos, 0, 0, endXPos, endYPos, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
	}

	public static void RenderAnimationWhenLvlStarts (CGJewel j) {

		// A random draw in 0 to 999 that matches the type sets the played flag, but a non-negative
		// frame then resets to 0 and clears it again; only a negative frame counts up.
		if (j.m_nType == RandSync.nextInt(1000)) {
			j.isJewelAnimationPlayed = true;
		}
		if (j.frameOfAnim >=0) {
			j.frameOfAnim = 0;
			j.isJewelAnimationPlayed = false;
		}
		else j.frameOfAnim++;
	}

}
