package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

/**
 * 
 * 	Options screen with music and sound switches
 *  and buttons for credits and game reset
 *
 */
public class OptionsScreen extends UIScreen {	
	
	/**
	 * These IDs are looked up with findByID in the layout loaded from /settings_view.lrs, so they
	 * must match the ids defined there.
	 */
	protected static final int	ID_BUTTON_ABOUT		= 10,
								ID_STATIC_ABOUT		= 11,
								ID_BUTTON_RESET		= 20,
								ID_STATIC_RESET		= 21,
								ID_CHECK_MUSIC		= 30,
								ID_CHECK_SOUND		= 40,
								ID_BUTTON_BACK		= 300;

	/** Constructor of OptionsScreen */
	public OptionsScreen()
	{
		super();

		//Load the resources
		loadFromFile("/settings_view.lrs");
		((UIStaticText)findByID(ID_STATIC_ABOUT)).setFontSize(50);
		((UIStaticText)findByID(ID_STATIC_ABOUT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CREDITS"));
		((UIStaticText)findByID(ID_STATIC_RESET)).setFontSize(50);
		((UIStaticText)findByID(ID_STATIC_RESET)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESETGAME"));
		m_nModalScreen = 1;
		//Setting the check buttons on the value; a checked button means "off".
		if(Options.MusicOnOff == true)
	    	((UICheckButton)findByID(ID_CHECK_MUSIC)).setCheck(false);
	    else
	    	((UICheckButton)findByID(ID_CHECK_MUSIC)).setCheck(true);
		
	    if(Options.SoundOnOff == true)
	    	((UICheckButton)findByID(ID_CHECK_SOUND)).setCheck(false);
	    else
	    	((UICheckButton)findByID(ID_CHECK_SOUND)).setCheck(true);
	    
	}

	/**
	 * Draw the background
	 */
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	/**
	 * Updating the screen 
	 * */
	public void onUpdate(int deltaTimeInMs) 
	{
		super.onUpdate(deltaTimeInMs);
	}

	/**
	 * Actions on that would occur when user press event back button.
	 * */
	public void onBack() 
	{		
		// No next screen is queued. The parent's in-animation starts while this screen animates
		// out, so getParent() must be set before Back is pressed.
		UIScreen.SetNextScreen(null);
		readyForClose = true;
		StartAnimationOut();
		StartTransitionOut();					
		getParent().StartAnimationIn();
	}
	
	
	/**
	 * Actions on touch down the right buttons
	 * */
	public boolean onTouchDownAction(int nID) 
	{
		boolean bHandled = true;
		if (nID == ID_CHECK_MUSIC) 
		{
	    	// A checked box means off, as in the constructor. A checked music box stops the music,
	    	// and an unchecked one restarts the menu music.
	    	if( ((UICheckButton)findByID(ID_CHECK_MUSIC)).getCheck() == true)
	    	{
	    		Options.MusicOnOff = false;
	    		CGSoundSystem.StopMusic();
	    		
	    	}
	    	else
	    	{
	    		
	    		Options.MusicOnOff = true;
	    		ApplicationData.PlayMusicMenu();
	    		
	    	}
			
	    }
	    else if(nID == ID_CHECK_SOUND)
	    {
	    	if( ((UICheckButton)findByID(ID_CHECK_SOUND)).getCheck() == true)
	    		Options.SoundOnOff = false;
	    	else
	    		Options.SoundOnOff = true;
	    }			
		
		
		else
		{
			// Any other ID returns false so that the caller can handle it.
			bHandled = false;
		}
		return bHandled;
	}

	/**
	 * Actions on touch up the right buttons.
	 * */
	public boolean onTouchUpAction(int nID) 
	{
		boolean bHandled = true;
		if (nID == ID_BUTTON_ABOUT) 
		{
			
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			// The opened screen gets this screen as its parent, the same link that onBack here
			// uses through getParent().
			UIScreen.SetNextScreen(new  AboutScreen());
			UIScreen.GetNextScreen().setParent(this);
			readyForClose = true;
			StartAnimationOut();
			StartTransitionOut();
			
		} 
		else if(nID == ID_BUTTON_RESET)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
			UIScreen.SetNextScreen(new ResetAppScreen());
			UIScreen.GetNextScreen().setParent(this);
			readyForClose = true;
			StartAnimationOut();
			StartTransitionOut();
		}			
		else if (nID == ID_BUTTON_BACK) 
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
