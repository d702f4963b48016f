package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

/**
 * Shows the Main Menu
 * <p>
 * Contains 3 buttons (Play, Options and Exit)
 */
public class MainMenuScreen extends UIScreen
{
	/**Play button - new game*/
	protected static final int ID_BUTTON_PLAY = 60;
	/**Options ID*/
	protected static final int ID_BUTTON_OPTIONS = 61;
	/**Exit button*/
	protected static final int ID_BUTTON_EXIT        = 64;

	/**
	 * Creates the Main Menu
	 */
	public MainMenuScreen() 
	{
		loadFromFile("/main_menu_view.lrs");

		findByID(ID_BUTTON_PLAY).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_OPTIONS).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_EXIT).SetChangeSizeOnSelect(1.2f);
		
		// Modal screen.
		m_nModalScreen = 1;
		
		// Every time a main menu is created, the textures held by TextureManager are released.
		TextureManager.ClearTextures();
		
		// Black transition on the way in and none on the way out, over 200.
		SetTransition(UIScreen.eTransitionType_Black, UIScreen.eTransitionType_None, 200);
	}
    
    /**
	 * Draw a dark translucent background
	 */
    public void drawBackground() 
	{
        Graphic2D.ClearScreen(0,0,ApplicationData.screenWidth,
        		ApplicationData.screenHeight,0x88000000);
	}

	/**
	 * Open the exit dialog
	 */
	public void onBack() 
	{
		// The exit dialog gets this menu as its parent so that choosing No returns here.
		SetNextScreen(new AbortAppScreen());
        GetNextScreen().setParent(this);

        readyForClose = true;
                
        StartAnimationOut();
	}

	/**
	 * Update the menu
	 */
    public void onUpdate(int dt) 
	{
        super.onUpdate(dt);
	}
	
	/**
	 * Point the button.
	 * @param nID The ID of the button
	 * @return TRUE - if one of the menu buttons was pressed, FALSE otherwise.
	 */
	public boolean onTouchUpAction(int nID) 
	{
        boolean bRet = false;
        if(nID==ID_BUTTON_PLAY){
        	CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
	        CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);

	        // The menu becomes the loading screen's parent; LoadingScreen clears that parent once
	        // loading ends.
	        SetNextScreen(new LoadingScreen());
	        GetNextScreen().setParent(this);

	        readyForClose = true;
	        
	        StartAnimationOut();
	        bRet = true;
        } else
        if (nID==ID_BUTTON_OPTIONS){
	        CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
	        // Options opens with this menu as its parent and plays a transition out as well as the
	        // animation.
	        SetNextScreen(new OptionsScreen());
	        GetNextScreen().setParent(this);
	        readyForClose = true;

	        StartTransitionOut();
	        StartAnimationOut();
	        bRet = true;
        } else
        if (nID==ID_BUTTON_EXIT){
        	CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
        	onBack();
            bRet = true;
        }
        
        return bRet;
    }
	
	/**
	 * Opens the console screen on command 1000
	 */
	public void onExternalMethod(int nCommand) {
		// Only command 1000 is handled; any other command is ignored.
		if(nCommand==1000){
	        CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
	        SetNextScreen(new ConsoleScreen());
	        GetNextScreen().setParent(this);
	        readyForClose = true;

	        StartTransitionOut();
	        StartAnimationOut();
        }
	}	

   
}
