package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGBoard;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGEngineRenderer;
import dormerix.project_gameplay.CGHit;
import dormerix.project_gameplay.CGJewel;
import dormerix.project_gameplay.CGTutorialObject;
import dormerix.project_gameplay.GiftScore;
import dormerix.system.Options;

/**
 * Splash screen of this app. 
 * */
public class SplashScreen extends UIScreen 
{
	
	protected static final int	ID_STATIC_TEXT		= 200;
	
	int nTicker = 0;
	UIStaticText st = null;
	
	public SplashScreen()
	{
		super();
		ApplicationData.loadFonts();
		ApplicationData.loadLanguages();
		loadFromFile("/splash_view.lrs");
		st = (UIStaticText)findByID(ID_STATIC_TEXT);
		if (st != null)
		{
			st.setFontSize(50);
			st.setAlignment(3);
			st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LOADING"));
		}
		m_nModalScreen = 2;
		SetTransition(UIScreen.eTransitionType_Black, UIScreen.eTransitionType_Black, 200);
	}

	
	public boolean onTouchUpAction(int nID) 
	{
		return false;		
	}
	
	/**
	 * Back is ignored while the splash is shown.
	 */
	public void onBack() 
	{
		
	}
	
	public void onUpdate(int deltaTimeInMs) 
	{
		super.onUpdate(deltaTimeInMs);
		// nTicker counts onUpdate calls, meaning frames, not elapsed time.
		nTicker ++;
		
		// Once readyForClose is set, neither block runs again, so MainMenuScreen is queued only
		// once.
		if( ! readyForClose )
		{
			// Game data is initialized once, after the splash has been shown for a few frames
			if( nTicker == 20 )
			{	
				// This block runs exactly once, because nTicker equals 20 on only one frame.
				ApplicationData.initGame();
				CGBoard.Initialize();
				CGTutorialObject.Initialize();
				CGJewel.Initialize();
				CGEngineRenderer.Init();
				CGHit.Initialize();
				GiftScore.Initialize();
				ApplicationData.game.startLoading( "/menu_bg.lrs" );
				ApplicationData.game.stepLoading( "/menu_bg.lrs" );
				ApplicationData.game.stepLoading( "/menu_bg.lrs" );
				ApplicationData.game.stepLoading( "/menu_bg.lrs" );
				ApplicationData.game.stepLoading( "/menu_bg.lrs" );
				
				CGEngine.m_bGameActive  = false;
				
			}
			
			// The splash leaves at least five frames after initialisation and once lifeTime
			// reaches 4000. After a touch, lifeTime is at least 5000, so frame 25 decides.
			if( nTicker >= 25 && lifeTime >= 4000 )
			{
				UIScreen.SetNextScreen(new MainMenuScreen());
					if(Options.MusicOnOff)
					{
					ApplicationData.PlayMusicMenu();
					}
				
					readyForClose = true;
					StartTransitionOut();
					StartAnimationOut();
			}
		}	
	}
	
	public boolean keyTouchEvent(TouchCommand cmd)
	{
		// A touch skips the remaining splash time
		lifeTime += 5000;
		
		// Every touch is consumed, so controls never receive it.
		return true;
	}
	
	public void paint()
	{
		// Paint fills the screen with colour 0, then draws the controls, and draws the transition
		// last so it covers them.
		Graphic2D.SetColor(0);
		Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
		drawControlls();
		drawTransition();
		
	}
	
}
