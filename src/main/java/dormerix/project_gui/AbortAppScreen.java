package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

/**
 * Exit the application screen. Contains a text and two buttons yes/ no
 */
public class AbortAppScreen extends UIScreen {
	/**
	 * The static text
	 */
    protected static final int ID_STATIC_TEXT = 60;
	/**
	 * Exit application button
	 */	
    protected static final int ID_BUTTON_YES = 61;
	/**
	 * Back button
	 */
    protected static final int ID_BUTTON_NO = 63;
    
	/**
	 * Creates the Abort application dialog
	 */
    public AbortAppScreen() {

        // The layout must be loaded first, since every findByID call below looks up controls it
        // creates.
        loadFromFile("/yesno_view.lrs");

       findByID(ID_BUTTON_YES).SetChangeSizeOnSelect(1.2f);
      
       findByID(ID_BUTTON_NO).SetChangeSizeOnSelect(1.2f);

        // Modal dialog, and the parent screen stays drawn underneath it.
        m_nModalScreen = 1;
        bDrawParent = true;

        UIStaticText pText = (UIStaticText)findByID(ID_STATIC_TEXT);
        pText.setFontSize(50f);
        pText.setText(ApplicationData.lp.getTranslatedString(
        		Options.languageID,"TID_SURE_EXIT"));
        pText.setAlignment(17);
    }

	/**
	 * Draw the background behind the dialog
	 */
	public void drawBackground() {
	    Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight,0x88000000);
	}

	/**
	 * Go back. Set the Main Menu as parent if missing and start the exit animation
	 */
	public void onBack() {
		// Closing with no next screen leans on the parent, so a dialog opened without one gets a
		// new main menu in that role.
		if(this.getParent()==null) {this.setParent(new MainMenuScreen());}
		SetNextScreen(null);
        readyForClose = true;
        StartAnimationOut();
   }
	
	
	/**
	 * Handles the dialog buttons
	 * @param nID The button ID
	 * @return TRUE if one of the dialog buttons was pressed. FALSE otherwise
	 */
	 public boolean onTouchUpAction(int nID) {

        boolean ret = false;
			
	 	// Yes quits the application and No behaves exactly like back; any other ID is left
	 	// unhandled and returns false.
	 	if(nID==ID_BUTTON_YES) {
	 		CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
	 		ApplicationData.quitApp();
	 		ret = true;
	 	} else
        if(nID==ID_BUTTON_NO) {
	 		CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
        	onBack();
        	ret = true;
        }

        return ret; 
	 }
}
