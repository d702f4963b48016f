package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

/**
 * Pause screen with 2 toggle buttons - music on/ off and sound on / off
 * 3 normal buttons - back, restart and resume.
 *
 */
public class LevelPauseScreen extends UIScreen {
	/**The static text*/
	protected static final int ID_STATIC_TITLE = 15;
	/**Back button. Opens the quit level dialog*/
    protected static final int	ID_BUTTON_BACK  = 40;
	/**Restart button*/
    protected static final int	ID_BUTTON_RESTART   = 50;
	/**Resume the game*/
    protected static final int	ID_BUTTON_RESUME     = 60;
    /**Sound ON/ OFF toggle button */
    protected static final int	ID_CHECK_SOUND    = 70;
    /**Music ON/ OFF toggle button */
    protected static final int	ID_CHECK_MUSIC    = 80;

	/**Was the game paused before this screen opened*/
    private boolean m_bWasPause;
    
	/**
	 * Creates the Pause Menu
	 */
	public LevelPauseScreen() 
	{
       	// The layout must be loaded before any of the findByID lookups below.
       	loadFromFile("/pause_view.lrs");

		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_RESUME).SetChangeSizeOnSelect(1.2f);		
		findByID(ID_BUTTON_RESTART).SetChangeSizeOnSelect(1.2f);

		
		UIStaticText pText = (UIStaticText)findByID(ID_STATIC_TITLE);
        pText.setFontSize(50f);
        pText.setText(ApplicationData.lp.getTranslatedString(
        		Options.languageID,"TID_PAUSE"));
        pText.setAlignment(17);
        
        // Modal screen.
        m_nModalScreen = 1;

        // Records the engine's pause state from before this screen opened, then forces the pause.
        m_bWasPause = CGEngine.m_bPause; 
        
        CGEngine.m_bPause = true;
        
        // The parent is not drawn behind the pause menu.
        bDrawParent = false;
        
        // The check mark is the inverse of the option, so music on shows unchecked and music off
        // shows checked.
        if(Options.MusicOnOff) {
        	((UICheckButton)findByID(ID_CHECK_MUSIC)).setCheck(false);
        } else {
        	((UICheckButton)findByID(ID_CHECK_MUSIC)).setCheck(true);
        }

        // Same inverse mapping for sound: checked means sound is off.
        if(Options.SoundOnOff) {
        	((UICheckButton)findByID(ID_CHECK_SOUND)).setCheck(false);
        } else {
        	((UICheckButton)findByID(ID_CHECK_SOUND)).setCheck(true);
        }
	}
	

	/**
	 * Draw the background of the menu
	 */
	public void drawBackground() {
        Graphic2D.ClearScreen(0,0,ApplicationData.screenWidth,
        		ApplicationData.screenHeight,0x88000000);
	}

	
	/**
	 * When focus comes back here, for example from a quit or restart dialog, the application
	 * returns to game mode.
	 */
	public void onFocusBack() {
		super.onFocusBack();
        ApplicationData.setGameMode();
	}

	
	/**
	 * Exit this screen. Continue the paused game
	 */
    public void onBack() 
	{
		// Back always resumes. It marks the game active and unpaused before this screen closes.
		SetNextScreen(null);
        CGEngine.m_bGameActive = true;
        CGEngine.m_bPause = false;

        readyForClose = true;
        StartAnimationOut();
        
        if(!m_bWasPause) {
        	CGEngine.m_bPause = false;
        }
	}
	
	/**
	 * Select some button 
	 * @param nID The ID of the button
	 * @return TRUE - if one of the menu buttons was pressed, FALSE otherwise.
	 */
	public boolean onTouchUpAction(int nID) 
	{
        boolean bRet = false;
        
        // Back and restart open confirmation dialogs with this pause screen as their parent, so
        // each dialog has this screen to return to.
        if(nID==ID_BUTTON_BACK){
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
        	SetNextScreen(new QuitLevelScreen());
            GetNextScreen().setParent(this);
            readyForClose = true;

            StartAnimationOut();
            bRet = true;
        } else 
        if(nID==ID_BUTTON_RESTART){
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
        	SetNextScreen(new RestartLevelScreen());
            GetNextScreen().setParent(this);

            readyForClose = true;

            StartAnimationOut();
            bRet = true;
        } else 
        if (nID==ID_BUTTON_RESUME){
            // Resume follows the same steps as onBack, with a sound added.
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
            
        	SetNextScreen(null);
            CGEngine.m_bGameActive = true;
            CGEngine.m_bPause = false;

            readyForClose = true;

            StartAnimationOut();
            
            if(!m_bWasPause) {
            	CGEngine.m_bPause = false;
            }

            
            bRet = true;
        } else {
            bRet = false;
        }
        
        return bRet;
    }
    
	/**
	 * Check/ uncheck the Music and Sound Check Buttons
	 * @return TRUE if one of the check buttons was touched, FALSE otherwise
	 */
    public boolean onTouchDownAction(int nID) 
	{
        boolean bRet = false;
        // Checked maps to off, as in the constructor. Turning music on starts the menu track, and
        // turning it off stops the music at once.
        if(nID==ID_CHECK_MUSIC) {
        	if(((UICheckButton)findByID(ID_CHECK_MUSIC)).getCheck()) {
        		Options.MusicOnOff = false;
        		CGSoundSystem.StopMusic();
        	} else {
        		Options.MusicOnOff = true;
        		ApplicationData.PlayMusicMenu();
        	}
        	bRet = true;
        } else 
        if(nID==ID_CHECK_SOUND) {
        	if(((UICheckButton)findByID(ID_CHECK_SOUND)).getCheck()) {
        		Options.SoundOnOff = false;
        	} else {
        		Options.SoundOnOff = true;
        	}
        	bRet = true;
        }
        
        return bRet;
	}
    

}
