package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Options;

/**
 * Logo Screens. Logo1Screen is shown first and Logo0Screen is next.
 *
 */
public class Logo1Screen extends UIScreen
{

	/**
	 * Creates the logo1 screen
	 */
	public Logo1Screen() 
	{
		loadFromFile("/logo1_view.lrs");
		
		SetTransition(UIScreen.eTransitionType_None,
				      UIScreen.eTransitionType_Black,
					  500);
		
		m_nModalScreen = 2;
	}

	/**
	 * Go back
	 */
	public void onBack() 
	{

	}

	/**
	 * Not used
	 */
	public boolean onTouchUpAction(int nID) 
	{
		
		return false;
	}
	
	/**
	 * Count the elapsed time, load the languages and show the next logo screen
	 */
    public void onUpdate(int dt) 
	{
		super.onUpdate(dt);
		// Guarded by readyForClose, so the next screen is created and the configuration is written
		// only once.
		if(lifeTime > 2500f && !readyForClose)
		{
		    // Languages are loaded here, before any later screen asks for translated strings.
		    ApplicationData.loadLanguages();

			SetNextScreen(new Logo0Screen());
	        
	        Options.writeConfigurationToStore();

	        readyForClose = true;

	        StartTransitionOut();
	        StartAnimationOut();
		}
	}
	
	/**
	 * Draw the screen
	 */
	public void paint() 
	{
        
		// The black fill is drawn first, then the controls, with the transition on top.
		Graphic2D.SetColor(0x000000);
		Graphic2D.FillRect(0,0,ApplicationData.screenWidth,ApplicationData.screenHeight);

		drawControlls();
        drawTransition();
	}

	/**
	 * Skip to the next logo screen in case of touches
	 */
	public boolean keyTouchEvent(TouchCommand cmd) 
	{
	    // Each touch adds 3000, which passes the 2500 threshold on the next update.
	    lifeTime += 3000;
	    
	    return true;
	}
	
}
