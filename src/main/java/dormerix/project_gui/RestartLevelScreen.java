package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

/** Screen for restart level **/
public class RestartLevelScreen extends UIScreen {
	
	protected static final int	ID_STATIC_TEXT 		= 60,
								ID_BUTTON_YES 		        = 61,
								ID_BUTTON_NO			= 63;

	/** Constructor of RestartLevelScreen */
	public RestartLevelScreen()
	{
		super();
		loadFromFile("/yesno_view.lrs");
		m_nModalScreen = 1; 
		bDrawParent = true;
	    UIStaticText st = ((UIStaticText)findByID(ID_STATIC_TEXT));
	    st.setFontSize(50);
	    st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_RESTART"));
	    st.setAlignment(17);
		SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);
	}
	
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	/**
	 * No closes just this dialog, with an animation only and no next screen.
	 */
	public void onBack() 
	{	
			UIScreen.SetNextScreen(null);
			readyForClose = true;
			StartAnimationOut();
	}
	
	public boolean onTouchUpAction(int nID) 
	{
		boolean bHandled = true;
		if (nID == ID_BUTTON_YES) 
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			// Yes switches to main menu mode and clears both engine flags before the loading
			// screen is queued.
			ApplicationData.setMainMenuMode();
			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;
			// Detaching the parent before the switch leaves this dialog with no link back to the
			// level screen.
			setParent(null);
			UIScreen.SetNextScreen(new LoadingScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		} 
		else if (nID == ID_BUTTON_NO) 
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			onBack();
			
				
		} 
		else
		{
			bHandled = false;
		}
		return bHandled;
	}
	
}
