/*
 * Connects the gameplay to the framework's Game lifecycle. init loads saved progress and sets up
 * particles, popups and the random seed before CGEngine.Init, loading runs as a series of
 * stepLoading calls, endLoading switches to the HUD and in-game music, and destroy saves the
 * career. Frame updates and drawing are forwarded to CGEngine and CGEngineRenderer. Touches are
 * converted from screen to engine coordinates and written into CGEngine's shared touch and
 * selection fields, with -1000000 marking no touch.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.Log;
import dormerix.core.RandSync;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.CGCamera;
import dormerix.particles.CGDynamicObj;
import dormerix.particles.CGParticlePlanarObject;
import dormerix.project_gui.HudScreen;

import java.io.DataInputStream;

public class MyGame extends Game {

	public final static int NUM_WAVES = 10;

	// serialization
	protected DataInputStream m_dis;

	public int m_nLoadingStepNr;

	public int m_nLastTouchX	= -1;
	public int m_nLastTouchY	= -1;
	public int m_nLastFlickX	= -1;
	public int m_nLastFlickY	= -1;   

	public MyGame()
	{
		m_dis = null;
		m_nLoadingStepNr = 0;
	}

	@Override
	public int init ()
	{

		CGUserCareer.Reset();
		CGUserCareer.Load();

		CGAchievements.Load();

		CGDynamicObj.Initialize(); // must be called to initialize static vars
		CGDynamicObj.SetParticlePlanarObject( new CGParticlePlanarObject() );
		
		CGDynamicObj.SetGlobalScale( 30.0f ); 

		AchievementPopup.Init();
		
		RandSync.Init();
		// The cast applies before the modulo, so the truncated millisecond count can be negative
		// and the seed lies between -999 and 999.
		RandSync.SetStartValue( (int)System.currentTimeMillis() % 1000 );

		return CGEngine.Init();
	}
	
	@Override
	public void destroy ()
	{
		CGDynamicObj.Uninitialize();

		CGUserCareer.Save();

		CGEngine.Destroy();
	}

	@Override
	public int startLoading (String fileName)
	{
		// Resets textures and the step counter so a repeated load starts again from step 0.
		TextureManager.ClearTextures();
		
		CGEngineRenderer.Init();
		
		m_dis = null;
			
		m_nLoadingStepNr = 0;
		
		return 1;
	}

	@Override
	public int stepLoading (String fileName)
	{
		// Each call advances one step: 0 and 1 only move on, 2 and 3 load the two engine data
		// parts, and from 4 on a call does nothing and returns 1. An exception returns 0 and
		// leaves the step unchanged, so a further call repeats that step.
		int result = 1;

		try {

			if(m_nLoadingStepNr == 0)
			{
				m_nLoadingStepNr = 1;
			}
			else if(m_nLoadingStepNr == 1)
			{
				m_nLoadingStepNr = 2;
			}
			else if(m_nLoadingStepNr == 2)
			{
				// Load the first part of the engine data.
				CGEngine.Load1(m_dis);
	
				m_nLoadingStepNr = 3;
			}
			else if(m_nLoadingStepNr == 3)
			{
				// Load the second part of the engine data.
				CGEngine.Load2(m_dis);
				m_nLoadingStepNr = 4;
			}
		 
		}
		catch(Exception e)
		{
			Log.DEBUG_LOG(16, "Engine " + fileName + " loading error!!!");
			
			result = 0;
		}

		return result;
	}

	@Override
	public int endLoading (String fileName)
	{
		UIScreen.SetNextScreen(new HudScreen());
		
		ApplicationData.setGameMode();
		ApplicationData.PlayMusicInGame();
		
		//	Reset touch.
		CGEngine.m_bTouchActive		= false;
		// Placing the touch far outside any board position stands for no touch.
		CGEngine.m_fTouchX			= -1000000;
		CGEngine.m_fTouchY			= -1000000;
		
		return 1;
	}

	// Update.
	@Override
	public void updateLogic(long nDTime)
	{
			CGEngine.Update((int)nDTime);
	}

	@Override
	public void drawGamePlay ()
	{
		Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);
		{
			CGEngineRenderer.Render();

			CGEngine.Render();	
		}
	}

	@Override
	public void processTouchCommand (TouchCommand touchCmd)
	{
		// While the game is inactive, touches are ignored and the last touch state stays as it
		// was.
		if(CGEngine.m_bGameActive)
		{
			// Codes 1 and 3 start a touch, 2 drags it, and any other code releases it.
			if(touchCmd.onPressed == 1 || touchCmd.onPressed == 3)
			{
				//	Touched.
					
				float totalScale = CGEngine.m_fEngineScale;
					
				// Screen to engine units: with areaX 300, offset 60 and scale 2, x is (300 - 60) /
				// 2 = 120.
				float x 		 = (touchCmd.areaX - CGEngineRenderer.m_fScreenOffsetX) / totalScale;
				float y 		 = (touchCmd.areaY - CGEngineRenderer.m_fScreenOffsetY) / totalScale;
	
				CGEngine.m_bTouchActive 	= true;
				CGEngine.m_fTouchX			= x;
				CGEngine.m_fTouchY			= y;
					
				CGEngine.m_StartSelectPointX = x - CGBoard.m_fStartX;
				CGEngine.m_StartSelectPointY = y - CGBoard.m_fStartY;

				//	Touches outside the board start no selection.
				if(	!(CGEngine.m_StartSelectPointX > 0) ||
					!(CGEngine.m_StartSelectPointX < CGBoard.BOARD_MAX_WIDTH * CGBoard.m_fSize) || 
					!(CGEngine.m_StartSelectPointY > 0) ||
					!(CGEngine.m_StartSelectPointY < CGBoard.BOARD_MAX_HEIGHT * CGBoard.m_fSize) ) 
				{
					// A point exactly on an edge counts as outside, because every bound test is
					// strict.
					CGEngine.m_StartSelectPointX = -1000000.0f;
					CGEngine.m_StartSelectPointY = -1000000.0f;
				}

				//	Set also current.
				CGEngine.m_CurrentSelectPointX = CGEngine.m_StartSelectPointX;
				CGEngine.m_CurrentSelectPointY = CGEngine.m_StartSelectPointY;
			}
			else if(touchCmd.onPressed == 2)
			{
				//	Dragged touch.
					
				float totalScale = CGEngine.m_fEngineScale;
					
				float x 		 = (touchCmd.areaX - CGEngineRenderer.m_fScreenOffsetX) / totalScale;
				float y 		 = (touchCmd.areaY - CGEngineRenderer.m_fScreenOffsetY) / totalScale;
					
					CGEngine.m_bTouchActive 	= true;
					CGEngine.m_fTouchX			= x;
					CGEngine.m_fTouchY			= y;
					
					// Only a drag that began on the board moves the current point, since the
					// -1000000 marker fails these checks.
					if( CGEngine.m_StartSelectPointX > 0 && CGEngine.m_StartSelectPointY > 0 ){
						CGEngine.m_CurrentSelectPointX = x - CGBoard.m_fStartX;
						CGEngine.m_CurrentSelectPointY = y - CGBoard.m_fStartY;
					}
			}
			else
			{
				//	Released.
				CGEngine.m_bTouchActive	= false;
				CGEngine.m_fTouchX		= -1000000;
				CGEngine.m_fTouchY		= -1000000;
					
				// Clearing both the start and the current point ends any selection.
				CGEngine.m_StartSelectPointX = -1000000.0f;
				CGEngine.m_StartSelectPointY = -1000000.0f;

				CGEngine.m_CurrentSelectPointX = -1000000.0f;
				CGEngine.m_CurrentSelectPointY = -1000000.0f;
			}
		}
	}

	@Override
	public void processKeyCommand (KeyCommand keyCmd) {
	}

}
