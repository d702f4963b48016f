package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

/**
 * Modal yes/no dialog for leaving the level. It shares /yesno_view.lrs and its IDs with the reset
 * and restart dialogs.
 */
public class QuitLevelScreen extends UIScreen {
	
	protected static final int	ID_STATIC_TEXT 		= 60,
								ID_BUTTON_YES 		        = 61,
								ID_BUTTON_NO			= 63;

	public QuitLevelScreen() {
		super();
		loadFromFile("/yesno_view.lrs");
		bDrawParent = true;
		m_nModalScreen = 1;
	    UIStaticText st = ((UIStaticText)findByID(ID_STATIC_TEXT));
	    st.setFontSize(50);
	    st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_QUIT"));
	    st.setAlignment(17);
		SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);
		
	}

	/**
	 * Closes only this dialog, with an animation but no transition and no next screen.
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
			UIScreen.SetNextScreen(new  LoadingMenuScreen(true));
			readyForClose = true;
			StartAnimationOut();
			StartTransitionOut();
			// Yes clears both engine flags after queuing the menu loading screen.
			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;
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
