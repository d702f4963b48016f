package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.Options;

/**
 * Shown after a level is left: brings the main menu back, in main menu mode when bMainMenuMode.
 */
public class LoadingMenuScreen extends UIScreen {
	/**Tick elapsed*/
	int nTicker = 0;

	boolean m_bMainMenuMode;

	public LoadingMenuScreen(boolean bMainMenuMode){
		loadFromFile("/loadinglevel_view.lrs");
		m_bMainMenuMode = bMainMenuMode;

		CGEngine.m_fCameraPosX = 0.0f;
		CGEngine.m_fCameraPosY = 0.0f;

		m_nModalScreen = 2;
	}

	/**
	 * Draw the dark background with the loading text
	 */
	public void drawBackground(){
		Graphic2D.FillRect(0,0,ApplicationData.screenWidth,
				ApplicationData.screenHeight,0f,0f,0f,1f);

		ApplicationData.getFontByID(0).SetSize(40.f);
		ApplicationData.getFontByID(0).RenderString(
				ApplicationData.lp.getTranslatedString(Options.languageID,"TID_LOADING"),
				240.f,
				800.f-2.f*ApplicationData.defaultFont.GetHeight(),
				3);
	}

	/**
	 * Back does nothing while the menu is brought back
	 */
	public void onBack() {

	}

	/**
	 * Queues the main menu on the second tick
	 */
	public void onUpdate(int dt) {
		super.onUpdate(dt);
		nTicker++;

		if(!readyForClose && nTicker==2) {
			if(m_bMainMenuMode)
				ApplicationData.setMainMenuMode();

			setParent(null);
			SetNextScreen(new MainMenuScreen());
			readyForClose = true;

			StartTransitionOut();
			StartAnimationOut();
		}
	}
}
