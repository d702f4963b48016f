package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;

/**
 * Logo Screens. Logo1Screen is shown first and Logo0Screen is next.
 *
 */
public class Logo0Screen extends UIScreen {
	
	/**
	 * Creates the logo0 screen
	 */
	public Logo0Screen() 
	{
		loadFromFile("/logo2_view.lrs");
		
		SetTransition(UIScreen.eTransitionType_Black,
				      UIScreen.eTransitionType_None,
					  300);
		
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
	 * Count the elapsed time and show the splash screen
	 */
    public void onUpdate(int dt) 
	{
		super.onUpdate(dt);

		// Fires after 2500 of lifeTime, or sooner after a touch. The readyForClose guard makes
		// sure SplashScreen is created only once.
		if(lifeTime > 2500f && !readyForClose) {
	        
	        SetNextScreen(new SplashScreen());

	        readyForClose = true;

	        StartTransitionOut();
	        StartAnimationOut();
		}
	}
	
	/**
	 * Draw the screen
	 */
	public void paint() {
        
		// The white fill is drawn first, then the controls, with the transition on top.
		Graphic2D.SetColor(0xFFFFFF);
		Graphic2D.FillRect(0,0,ApplicationData.screenWidth,ApplicationData.screenHeight);

		drawControlls();
        drawTransition();
	}

	/**
	 * Show the splash screen in case of touches
	 */
	public boolean keyTouchEvent(TouchCommand cmd) {

	    // Each touch adds 3000, which passes the 2500 threshold on the next update. Every touch
	    // event is consumed.
	    lifeTime+=3000;
	    
	    return true;
	}

	
}
