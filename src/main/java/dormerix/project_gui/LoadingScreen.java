/*
 * Shows a black screen with a translated loading text while it drives the game's level loading
 * across update ticks. Loading starts on the second tick, runs four steps on the fourth and ends
 * on the sixth. After that it marks itself for closing, starts its out transition and animation,
 * and detaches from its parent.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.Options;

/**
 * Loading level screen
 *
 */
public class LoadingScreen extends UIScreen {
	/**Tick elapsed*/
	int nTicker = 0;
	
	private String levelToLoad = null;
	
	/**
	 * Loads the layout and resets the camera
	 */
	public LoadingScreen(){
        loadFromFile("/loadinglevel_view.lrs");
        // Switches the app to menu mode and puts the camera at the origin before any loading
        // begins.
        ApplicationData.setMainMenuMode();

        CGEngine.m_fCameraPosX = 0.0f;
        CGEngine.m_fCameraPosY = 0.0f;
		
		m_nModalScreen = 2;
	}

	/**
	 * Draw the dark background with text loading screen
	 */
    public void drawBackground(){
        Graphic2D.FillRect(0,0,ApplicationData.screenWidth,
        		ApplicationData.screenHeight,0f,0f,0f,1f);
        
        ApplicationData.getFontByID(0).SetSize(40.f);
        String loadingString = ApplicationData.lp.getTranslatedString(
        		Options.languageID,"TID_LOADING");
        ApplicationData.getFontByID(0).RenderString(
        		loadingString,
        		240.f, 
        		800.f-2.f*ApplicationData.defaultFont.GetHeight(), 
        		3);
    	
    	// levelToLoad is overwritten on every draw, and this same field is the argument passed to
    	// each loading call in onUpdate.
    	levelToLoad = "";
    }

	/**
	 * Does nothing
	 */
	public void onBack() {
		
	}
	
	/**
	 * Not used
	 */
	public boolean onTouchUpAction(int nID) {
		
		return false;
	}
	
	/**
	 * Load the level, spread over several ticks
	 */
    public void onUpdate(int dt) {
        // super.onUpdate is not called, so lifeTime is advanced here directly.
        lifeTime += dt;

        nTicker++;

        // Odd ticks and ticks past six match no branch, and nothing runs once readyForClose is
        // set, so each stage runs at most once.
        if(!readyForClose) {
        	if(nTicker==2) {
        		ApplicationData.getGame().startLoading(levelToLoad);
        	} else
        	if(nTicker==4) {
        		ApplicationData.getGame().stepLoading(levelToLoad);
        		ApplicationData.getGame().stepLoading(levelToLoad);
        		ApplicationData.getGame().stepLoading(levelToLoad);
        		ApplicationData.getGame().stepLoading(levelToLoad);
        	} else
        	if(nTicker==6) {
        		ApplicationData.getGame().endLoading(levelToLoad);
        		
        		readyForClose = true;

        		StartTransitionOut();
        		StartAnimationOut();

        		// Cleared after the out transition starts, so the closed screen keeps no parent.
        		setParent(null);


        	}
        }
    }

}
