package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

/**
 * Screen which handles the Reset game possibilities
 * 
 */
public class ResetAppScreen extends UIScreen {
	
	/**
	 * These are the same IDs as the other yes/no dialogs, because all of them load
	 * /yesno_view.lrs.
	 */
	protected static final int	ID_STATIC_TEXT 		= 60,
								ID_BUTTON_YES 		        = 61,
								ID_BUTTON_NO			= 63;
	
	/** Constructor of ResetAppScreen */
	public ResetAppScreen()
	{
		super();
		//Load the resources
		loadFromFile("/yesno_view.lrs");
		findByID(ID_BUTTON_YES).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_NO).SetChangeSizeOnSelect(1.2f);
		//Put this screen in modal layer
		m_nModalScreen = 1;
		// The parent screen stays drawn behind this dialog's darkened background.
		bDrawParent = true;
		//Setting the text fields
	    UIStaticText st = ((UIStaticText)findByID(ID_STATIC_TEXT));
	    st.setFontSize(50);
	    st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_RESETGAME"));
	    st.setAlignment(17);
	}
	
	/**
	 * Draw the background
	 */
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
			
	}
	
	/**
	 *	Actions on that would occur when user press Back event 
	 *	*/
	public void onBack() 
	{
			// Both Yes and No close through here, with no next screen queued, so the options
			// screen beneath comes back.
			UIScreen.SetNextScreen(null);
			readyForClose = true;
			StartAnimationOut();
	}
	
	/**
	 *	Actions on touch up the right buttons	
	 */
	public boolean onTouchUpAction(int nID) 
	{
		boolean bHandled = true;
		if (nID == ID_BUTTON_YES) 
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			// Career and achievements are both reset before the dialog closes. No resets nothing.
			CGUserCareer.Reset();
			CGAchievements.Reset();
			onBack();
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
