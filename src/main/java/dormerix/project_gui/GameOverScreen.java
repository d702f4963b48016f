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
 * The Game Over dialog.
 *
 */
public class GameOverScreen extends UIScreen {
  	/**The Game over static text*/
  	protected static final int ID_STATIC_TITLE = 15;
	/**Score statics texts*/
	protected static final int ID_STATIC_STATS1 = 16;
	/**Score statics texts*/
	protected static final int ID_STATIC_STATS2 = 17;
	/**Score statics texts*/
	protected static final int ID_STATIC_STATS3 = 18;
	/**Score statics texts*/
	protected static final int ID_STATIC_STATS4 = 19;
	/**Medal icon*/
	protected static final int ID_IMAGE_MEDAL = 80;
	/**Exit button*/
    protected static final int	ID_BUTTON_EXIT     = 40;
	/**Restart button*/
    protected static final int	ID_BUTTON_RETRY     = 50;
    
	protected static int[] m_nMedalIndexes = {1,2,3,2};
	
	/**True if loaded in the End Career mode, false otherwise*/
	protected boolean m_bEndOfCareer = false;
	/**The medal textures*/
	protected CGTexture m_textures[] = null;
	/**Shows the current medal*/
	protected int m_nCurrentMedalIndex = 0;
	
	/**
	 * Creates the gameover screen
	 * @param nScore
	 */
	public GameOverScreen(int nScore){
		
	  CGEngine.m_bPause = true;

	  // The layout must be loaded before the controls are looked up below.
	  loadFromFile("/game_over_view.lrs");

	  findByID(ID_BUTTON_EXIT).SetChangeSizeOnSelect(1.2f);
	  findByID(ID_BUTTON_RETRY).SetChangeSizeOnSelect(1.2f);
	  
	  UIStaticText pText = (UIStaticText)findByID(ID_STATIC_TITLE);
      pText.setFontSize(50f);
      pText.setText(ApplicationData.lp.getTranslatedString(
      		Options.languageID,"ID_GAME_OVER"));
      pText.setAlignment(17);
      
      pText = (UIStaticText)findByID(ID_STATIC_STATS1);
      pText.setFontSize(50f);
      pText.setAlignment(3);
      // The line is the translated label followed by CGLevelStats.m_nScore, encoded for the
      // default font.
      pText.setText(
      		ApplicationData.lp.getTranslatedString(
    	      		Options.languageID,"TID_USER_SCORE_SURVIVE")+
    	  	ApplicationData.defaultFont.encodeDynamicString(" "+CGLevelStats.m_nScore));
    
      // Modal. The engine is marked inactive and paused, and the parent is not drawn behind this
      // screen.
      this.m_nModalScreen = 1;
      CGEngine.m_bGameActive = false;
      CGEngine.m_bPause = true;
      this.bDrawParent = false;

      // No transition on the way in, and a black transition over 300 on the way out.
      SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);	
	}
	
	/**
	 * When focus returns to this screen, the application is switched back to game mode.
	 */
	public void onFocusBack() {
		super.onFocusBack();
        ApplicationData.setGameMode();
	}

	
	/**
	 * Draw the background of the dialog
	 */
	public void drawBackground() {
        
        Graphic2D.ClearScreen(0,0,ApplicationData.screenWidth,
        		ApplicationData.screenHeight,0x88000000);
	}
	
	/**
	 * Go back
	 */
	public void onBack() {
		// Exit moves on to the loading menu, clears the active flag and unpauses the engine.
		SetNextScreen(new LoadingMenuScreen(true));
        readyForClose = true;
        StartAnimationOut();
        StartTransitionOut();
        CGEngine.m_bGameActive = false;
        CGEngine.m_bPause = false;
	}
    
	/**
	 * Update the dialog
	 */
    public void onUpdate(int dt) {
		super.onUpdate(dt);
    }
    

	/**
	 * Select a button
	 * @param nID The ID of the button
	 * @return True - if pressed, False - if not found.
	 */
	public boolean onTouchUpAction(int nID) {

		boolean ret = false;
		if(nID==ID_BUTTON_EXIT){
	        CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
        	onBack();
            ret = true;
        } else { 
        	// Retry leaves game mode and clears the engine flags. The parent is detached so that
        	// closing leads only to the new LoadingScreen.
        	if(nID== ID_BUTTON_RETRY) {
                CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
                 ApplicationData.setMainMenuMode();
                 CGEngine.m_bGameActive = false;
                 CGEngine.m_bPause = false;

                 
                 this.setParent(null);
                 SetNextScreen(new LoadingScreen());
                 readyForClose = true;

                 StartTransitionOut();
                 StartAnimationOut();
        		
        	    ret = true;
        	} 
		}
	

        return ret; 
	
	}
}
