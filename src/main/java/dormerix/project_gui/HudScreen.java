/*
 * Runs the in-game HUD, showing the score, the best score and a pause button, plus a skip control
 * that appears only while the gameplay controls are hidden. onUpdate rebuilds both score strings
 * on every frame and raises the career best whenever the level score passes it. setVisible
 * switches between the two groups of controls and records the state that onBack reads. While the
 * HUD is visible, back opens the pause screen with this HUD as its parent. While it is hidden,
 * back only sets the static tutorial skip flag, as the skip button does.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

/**
 * The heads-up display (HUD) during the gameplay.
 *
 */
public class HudScreen extends UIScreen {
	/**HUD name*/
	public static final int ID_HUD_LABEL = 10;		
	/**Left legend*/
	public static final int ID_LEGEND = 11;		
	/**PAUSE Button*/
	public static final int ID_BUTTON_PAUSE = 100;	
	
	/**
	 * Skip button; it and ID_SKIP_TEXT show only while the rest of the HUD is hidden.
	 */
	public static final int ID_BUTTON_SKIP = 101;
	/**The current score*/
	public static final int ID_SCORE_TEXT = 200;
	/**The best score text*/
	public static final int ID_BEST_TEXT = 201;
	public static final int ID_SKIP_TEXT = 202;

	/**
	 * Both strings are rebuilt on every update from a translated label plus the encoded number.
	 */
	String bestScoreText = null;
	String scoreText = null;
	UIStaticText st_best;
	UIStaticText st_score;
	
    /**
     * Set by the skip button, or by back while the HUD is hidden; nothing in this class clears it.
     */
    public static boolean m_bTutorialSkipFlag;

  public HudScreen() {
        super();
       
		m_nModalScreen = 0;

        // Put the shared camera position back at the origin before the HUD is shown.
        CGEngine.m_fCameraPosX = 0.0f;
        CGEngine.m_fCameraPosY = 0.0f;
             
        SetAlignment(3);       
        // Create controls
        loadFromFile("/hud_view.lrs");

        SetTransition(UIScreen.eTransitionType_Black, UIScreen.eTransitionType_Black, 500);
        
        UIStaticText pTempStatic;
        
        pTempStatic = (UIStaticText)findByID(ID_SKIP_TEXT);
        pTempStatic.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_NEXT"));
        pTempStatic.setAlignment(3);
        pTempStatic.setFontSize(50f);
        
        // Cached once so onUpdate can rewrite them each frame without looking them up again.
        st_best = (UIStaticText)findByID(ID_BEST_TEXT);
        st_score = (UIStaticText)findByID(ID_SCORE_TEXT);
        
        // Starts with the gameplay controls shown and the skip pair hidden; this also sets
        // m_isVisible, which onBack depends on.
        setVisible(true);
    }
   
    public void onUpdate(int dt) {
        super.onUpdate(dt);
      // The career best follows the live score: with best 120 and score 135, best becomes 135 and
      // both texts show 135.
      if(CGUserCareer.m_nBestScore<CGLevelStats.m_nScore){
    	  CGUserCareer.m_nBestScore = CGLevelStats.m_nScore;
      }	 
      bestScoreText = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_BEST")+
        ApplicationData.defaultFont.encodeDynamicString(""+CGUserCareer.m_nBestScore);
      
      scoreText = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SCORE")+
      ApplicationData.defaultFont.encodeDynamicString(""+CGLevelStats.m_nScore);
      
      // Alignment, font and size are applied again on every frame along with the new text.
      st_score.setAlignment(10);
      st_score.SetFontID(0);
      st_score.setFontSize(46f);
      st_score.setText(scoreText);
      
      st_best.setAlignment(6);
      st_best.SetFontID(0);
      st_best.setFontSize(45f);
      st_best.setText(bestScoreText);
      
    }
    
    boolean m_isVisible = false;
    
    
    public void setVisible(boolean isVisible){
    	m_isVisible = isVisible;
    	findByID(ID_HUD_LABEL).setVisible(isVisible);
    	findByID(ID_BUTTON_PAUSE).setVisible(isVisible);
    	findByID(ID_SCORE_TEXT).setVisible(isVisible);
    	findByID(ID_BEST_TEXT).setVisible(isVisible);
    	findByID(ID_LEGEND).setVisible(isVisible);
    	// The skip pair is the inverse, visible exactly when the rest of the HUD is hidden.
    	findByID(ID_BUTTON_SKIP).setVisible(!isVisible);
    	findByID(ID_SKIP_TEXT).setVisible(!isVisible);

    }

	/**
	 * Select a button
	 * @param nID The ID of the button
	 * @return True - if the pause button was pressed, False otherwise.
	 */
	public boolean onTouchUpAction(int nID) {

		boolean ret = false;
		
		if(nID==ID_BUTTON_PAUSE){
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
			onBack();
			ret = true;
		} else
		if(nID==ID_BUTTON_SKIP){
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
			// Unlike the pause branch, ret stays false here, so the skip button makes the method
			// return false.
			m_bTutorialSkipFlag = true;
		} 
		
        return ret; 
	}

    /**
     * Open the pause screen when the HUD is visible, otherwise skip the tutorial
     */
	public void onBack() {
        if (m_isVisible) {
            CGEngine.m_bPause = true;
            
            // The pause screen becomes current at once, with this HUD as its parent, and the next
            // screen is then cleared.
            SetNextScreen(new LevelPauseScreen());
            
            GetNextScreen().setParent(this);
            
            readyForClose = true;
            
            SetCurrentScreen(GetNextScreen());
            SetNextScreen(null);
            readyForClose = true;
        } else {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
            m_bTutorialSkipFlag = true;
        }

	}
    
}
