/*
 * A loading screen that, on its second update, detaches from its parent, queues a new
 * MainMenuScreen and starts closing.
 */
package dormerix.project_gui;

/**
 * Shown after a level is left: brings the main menu back, in the manner of LoadingScreen, whose
 * constructor puts the app in main menu mode (bMainMenuMode, as both callers ask).
 */
public class LoadingMenuScreen extends LoadingScreen {

	public LoadingMenuScreen(boolean bMainMenuMode){
		super();
	}

	/**
	 * Queues the main menu on the second tick
	 */
	public void onUpdate(int dt) {
		lifeTime += (float)dt;
		nTicker++;

		// The readyForClose check makes the switch happen at most once.
		if(!readyForClose && nTicker==2) {
			setParent(null);
			SetNextScreen(new MainMenuScreen());
			readyForClose = true;

			StartTransitionOut();
			StartAnimationOut();
		}
	}
}
