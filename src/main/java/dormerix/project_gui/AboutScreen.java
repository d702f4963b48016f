/*
 * A modal credits screen laid out from /about_view.lrs; its only handled touch is the back button,
 * which plays the menu sound and closes the screen while animating the parent screen back in.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

/**
 * The credits, opened from the options; back returns there.
 */
public class AboutScreen extends UIScreen {

	/**Back button*/
	protected static final int ID_BUTTON_BACK = 300;

	public AboutScreen()
	{
		super();
		loadFromFile("/about_view.lrs");
		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
		m_nModalScreen = 1;
	}

	public void drawBackground()
	{
		// Fills the whole screen with black at alpha 0x88 rather than with an opaque background.
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	/**
	 * Closes, and the options screen, its parent, comes back
	 */
	public void onBack()
	{
		// No next screen is queued, so closing leaves the parent in front.
		UIScreen.SetNextScreen(null);
		readyForClose = true;
		StartAnimationOut();
		getParent().StartAnimationIn();
	}

	public boolean onTouchUpAction(int nID)
	{
		if (nID != ID_BUTTON_BACK)
			return false;
		CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
		onBack();
		return true;
	}
}
