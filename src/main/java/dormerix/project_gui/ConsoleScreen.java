package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

/**
 * On-Screen code dialog. The code is composed from 3 digits.
 *
 */
public class ConsoleScreen extends UIScreen {
	/**Back button*/
    protected static final int	ID_BUTTON_BACK         = 120;
	/**First of the ten digit buttons*/
	protected static final int ID_BUTTON_FIRSTLEVEL =  100;
	/**First of the ten digit labels*/
	protected static final int ID_BUTTON_FIRSTLEVELTEXT =  200;
    
	/**Show current memory usage*/
	public static int m_nShowMemory = 0;
	/**Show the number of frames per second*/
	public static int m_nShowFPS = 0;
	/**Show the current version*/
	public static int m_nShowVersion = 0;
	/**Blocks flag, set by code 100 and cleared by code 101*/
	public static boolean m_setBlocks = false;
	
	/**
	 * Digits typed so far, the first one in slot 0.
	 */
	protected int[] m_arrCode = new int[3];
	/**
	 * Slot for the next digit, kept within 0..2 because it is reset after the third digit.
	 */
	protected int m_nCodeIndex = 0;
	
	public ConsoleScreen(){
		super();
		loadFromFile("/console_view.lrs");
		// Buttons 100..109 and labels 200..209 are paired by offset, so label i shows the digit i.
		for(int i = 0;i<10;i++){
			findByID(ID_BUTTON_FIRSTLEVEL + i).SetChangeSizeOnSelect(1.2f);
			((UIStaticText)findByID(ID_BUTTON_FIRSTLEVELTEXT + i)).setAlignment(3);
			((UIStaticText)findByID(ID_BUTTON_FIRSTLEVELTEXT + i)).setFontSize(40f);
			((UIStaticText)findByID(ID_BUTTON_FIRSTLEVELTEXT + i)).setText(ApplicationData.defaultFont.encodeDynamicString("" + i));
		}
	}
	

	/**
	 * Select a button
	 * @param nID The ID of the button
	 * @return True - if pressed, False - if not found.
	 */
	public boolean onTouchUpAction(int nID) {

		boolean ret = false;
		
		if(nID==ID_BUTTON_BACK){
        	onBack();
			ret = true;
		} else {
			// Only the ten digit buttons are accepted, which keeps nCode within 0..9.
			if(nID>=ID_BUTTON_FIRSTLEVEL && nID < ID_BUTTON_FIRSTLEVEL + 10) {
				int nCode = nID - ID_BUTTON_FIRSTLEVEL;
				m_arrCode[m_nCodeIndex] = nCode;
				
				if(m_nCodeIndex == 2) {
					
					// The first digit is the hundreds place: typing 9, 9, 8 gives 998.
					int nTypedCode = 100 * m_arrCode[0] + 10 * m_arrCode[1] + m_arrCode[2];
					
					if(nTypedCode == 100) {
						CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
						m_setBlocks = true;
					} else 
					if(nTypedCode == 101) {
						m_setBlocks = false;
					} else 
					if(nTypedCode == 103) {
						// reserved code, no action
					} else 
					if(nTypedCode == 104) {
						// reserved code, no action
					} else
					if(nTypedCode >=200 && nTypedCode <=225) {
						// reserved codes, no action
					} else
					if(nTypedCode == 998) {
						// Flips between 0 and 1, provided the value starts at 0 or 1.
						m_nShowMemory = 1 - m_nShowMemory;
					} else
					if(nTypedCode == 999) {
						m_nShowFPS = 1 - m_nShowFPS;
						CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
					}
					
					// Entry restarts after every third digit, whether or not the code matched.
					m_nCodeIndex = 0;
				} else {
					m_nCodeIndex++;
				}
				ret = true;
			}
		}
        return ret; 	

	}

	/**
	 * Go back
	 */
	public void onBack() {
        SetNextScreen(null);
        StartAnimationOut();
        readyForClose = true;	
			
	}
	
	
}
