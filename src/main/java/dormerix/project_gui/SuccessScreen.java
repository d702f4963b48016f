package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

/**
 * Modal result screen. The constructor pauses the engine and marks the game inactive.
 */
public class SuccessScreen extends UIScreen {
	
	protected static final int	ID_STATIC_TITLE				= 15,
								ID_STATIC_STATS1			= 16,
								ID_STATIC_STATS2			= 17,
								ID_STATIC_STATS3			= 18,
								ID_STATIC_STATS4			= 19,
								ID_IMAGE_MEDAL				= 80,
								ID_BUTTON_RETRY				= 40;
	
	public SuccessScreen(int nScore){
		CGEngine.m_bPause = true;
		loadFromFile("/success_view.lrs");
		findByID(ID_BUTTON_RETRY).SetChangeSizeOnSelect(1.2f);
		
		UIStaticText st;
		st = (UIStaticText)findByID(ID_STATIC_TITLE);
		st.setFontSize(50);
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LEVEL_WIN"));
		st.setAlignment(17);		
		
		st = (UIStaticText)findByID(ID_STATIC_STATS1);
		st.setFontSize(50);
		st.setAlignment(3);
		// The score is encoded with the default font's encodeDynamicString, with a leading space,
		// and appended to the translated label.
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_USER_SCORE_SURVIVE") +
				ApplicationData.defaultFont.encodeDynamicString(" " + CGLevelStats.m_nScore));
		m_nModalScreen = 1;
		
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = true;
		// Unlike the yes/no dialogs, the parent is not drawn behind this screen.
		bDrawParent = false;
		SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);
	}
	
	protected boolean m_bEndOfCareer = false;
	
	/**
	 * Regaining focus puts the application back into game mode.
	 */
	public void onFocusBack() {
		super.onFocusBack();
		ApplicationData.setGameMode();
	}
	
	protected CGTexture[]	m_textures	=	null;
	protected int			m_nCurrentMedalIndex = 0;
	
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
			
	}
	
	/**
	 * Back and the retry button both end here. They switch to main menu mode, clear the engine
	 * flags and detach the parent, then LoadingScreen follows.
	 */
	public void onBack() 
	{
		CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
		ApplicationData.setMainMenuMode();
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = false;
		setParent(null);
		UIScreen.SetNextScreen(new LoadingScreen());
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}
	
	public void onUpdate(int deltaTimeInMs) 
	{
		super.onUpdate(deltaTimeInMs);
	}
	
	public boolean onTouchUpAction(int nID)  {
		boolean bHandled = false;
		// Only the retry ID is handled, and every other ID returns false.
		if (nID == ID_BUTTON_RETRY) {
			bHandled = true;
			onBack();
		} 
		return bHandled;
	}
}
