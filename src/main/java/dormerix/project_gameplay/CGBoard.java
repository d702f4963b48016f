/*
 * Runs a 4x4 sliding merge game as a per-frame state machine: Step first plays the tutorial
 * overlay, then places the opening jewels, then handles swipes until a jewel of type 10 appears or
 * no move remains. A swipe read from the CGEngine select points becomes a direction, and ChangePos
 * slides every jewel one cell at a time through MoveObject on the m_Board grid, giving each jewel
 * a new target. Once every jewel's Step returns true, Step commits the merged types, drops
 * merged-away jewels from m_arrJewels, and then either spawns a new jewel or checks for game over.
 * Init must run before Step or Render, since it creates the grid and lists they use.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.RandSync;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticTextField;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gui.ConsoleScreen;
import dormerix.project_gui.GameOverScreen;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.SuccessScreen;
import dormerix.system.Options;

import java.util.Vector;

public class CGBoard 
{
	/**
	 * Board dimensions in cells; m_Board is indexed [x][y], so the width bounds the first index.
	 */
	public static int BOARD_MAX_WIDTH = 4;
	public static int BOARD_MAX_HEIGHT = 4;
	
	public static float m_fStartX,m_fStartY;
	/**
	 * Cell side in pixels: 440/4 is integer division, giving 110, and it is computed once at class
	 * load, so later changes to BOARD_MAX_WIDTH do not resize cells.
	 */
	public static float m_fSize = 440/BOARD_MAX_WIDTH;
	public static CGTexture m_BackGroundTexture = TextureManager.AddTexture("/gameplay/background/lvl_bg.png");
	public static CGTexture m_GridTexture = TextureManager.AddTexture("/gameplay/background/gameplay_bg.png");
	private static UIStaticTextField tutorialTextField = null; 
	
	/* Metoda inicjalizuje plansze */
	public static void Initialize()
	{
		// Centres a board BOARD_MAX_WIDTH*m_fSize wide on x = 240: with 4 cells of 110 the start
		// is 240 - 220 = 20.
		m_fStartX = 240 - 0.5f*BOARD_MAX_WIDTH*m_fSize;
		m_fStartY = 250;
	}
	
	/* Stany */
	public static final int GAME_TUTORIAL = 0;
	public static final int GAME_INIT = 1;
	public static final int GAME_UPDATE = 2;
	public static final int GAME_END = 3;
	public static final int IDLE = 4;
	
	/* Kierunki */ 
	public static final int MOVE_NONE = 0x00;
	public static final int MOVE_LEFT = 0x01;
	public static final int MOVE_RIGHT = 0x02;
	public static final int MOVE_UP = 0x04;
	public static final int MOVE_DOWN = 0x08;
	
	
	/**
	 * Direction chosen by SetMoveDirection and consumed by ChangePos on the following frame.
	 */
	int m_nMoveDirecton = MOVE_NONE;
	/**
	 * Set by ChangePos once a swipe is applied; Step commits the turn only when this is set and
	 * every jewel's Step has returned true.
	 */
	boolean m_bIsTurnEnd = false;
	/**
	 * Number of jewels given a new target by the last swipe; zero means the swipe changed nothing,
	 * so no jewel is spawned and game over is checked instead.
	 */
	int m_nMovementObjects = 0;
	int m_nScore = 0;
	int m_nGameState = GAME_TUTORIAL;
	/**
	 * Milliseconds left in GAME_END before the success screen is shown.
	 */
	int m_nEndWaitTime = 2000;
	/**
	 * Latches the first type-10 jewel so that the applause and the switch to GAME_END happen once.
	 */
	boolean m_bIsSuccess;
 
	/**
	 * Raw Vector of CGJewel holding every jewel that is stepped and drawn, including merged ones
	 * still sliding onto their target before removal.
	 */
	public Vector m_arrJewels = null;
	public Vector<CGTutorialObject> m_arrTutorial = null;
	/**
	 * Grid of jewels indexed [x][y]; null marks an empty cell.
	 */
	public CGJewel m_Board[][] = null;
	public CGAI m_AI = null;
	
	public CGBoard()
	{
	}
	
	/* Metoda inicjalizuje wszystkie zmienne witrualne*/
	public void Init()
	{
		// Resets the level score and empties the grid; the array is allocated only on the first
		// call and reused afterwards.
		CGLevelStats.SetScore(0);
		if (m_Board == null) m_Board = new CGJewel[BOARD_MAX_WIDTH][BOARD_MAX_HEIGHT];
		for (int i = 0; i < BOARD_MAX_WIDTH; i++)
		{
			for (int j = 0; j < BOARD_MAX_HEIGHT; j++) 
			{
				m_Board[i][j] = null; 	
			}
		}
		// New lists, so jewels and tutorial objects from an earlier game are dropped.
		m_arrJewels = new Vector();
		m_arrTutorial = new Vector();
		m_AI = new CGAI(this);
	}
	
	public CGJewel[][] CloneBoard()
	{
		// Builds a new grid of the same size holding the clone() result for each jewel; empty
		// cells stay null, and a cell whose clone throws CloneNotSupportedException is left null
		// after the stack trace prints.
		CGJewel board[][] = new CGJewel[BOARD_MAX_WIDTH][BOARD_MAX_HEIGHT];
		for (int i = 0; i < BOARD_MAX_WIDTH; i++)
		{
			for (int j = 0; j < BOARD_MAX_HEIGHT; j++) 
			{
				if (m_Board[i][j] == null) continue;
				try 
				{
					board[i][j] = (CGJewel) m_Board[i][j].clone();
				} 
				catch (CloneNotSupportedException e) 
				{
					e.printStackTrace();
				}
			}
		}
		return board;
	}
	
	/* Metoda tworzy nowy element planszy/obiekt w komorce X,Y
	 * int X - Pozycja element X
	 * int Y - Pozycja elementu Y
	 * int nObjectType - typ obiektu*/
	public void NewJewelForPos(int X,int Y,int nObjectType)
	{
		// SetTarget puts the jewel in its cell of CGEngine.m_Board.m_Board.
		float jX = X*m_fSize + m_fSize/2;
		// Together with jX this is the cell centre in board-relative pixels: cell (2,3) with size
		// 110 gives (275, 385).
		float jY = Y*m_fSize + m_fSize/2;
		CGJewel jewel = new CGJewel();
		jewel.Init(nObjectType,jX,jY);
		jewel.SetTarget(jX,jY);
		m_arrJewels.addElement(jewel);
	}
	
	/* Metoda losuje klocek na losowym wolnym polu planszy */ 
	public void AddObject()
	{
		
		// Each empty cell is stored as one index x + y*width, e.g. (2,3) becomes 2 + 3*4 = 14; the
		// pick below decodes 14 back as 14%4 = 2 and 14/4 = 3.
		Vector freeCells = new Vector();		
		for (int i = 0; i < BOARD_MAX_WIDTH; i++)
		{
			for (int j = 0; j < BOARD_MAX_HEIGHT; j++) 
			{
				if (m_Board[i][j] == null) freeCells.add(i+(j*BOARD_MAX_WIDTH));	
			}
		}
		
		// On a full grid nothing is added.
		if (freeCells.size() > 0) 
		{
			int selectedCell = (Integer)freeCells.get(RandSync.nextInt(freeCells.size()));
			int jX = selectedCell%BOARD_MAX_WIDTH;
			int jY = selectedCell/BOARD_MAX_WIDTH;
			// Three of the four entries are 0, so the new jewel is type 0 with odds 3/4 and type 1
			// with odds 1/4.
			int rand[] = new int[4];
			rand[0] = 0;
			rand[1] = 0;
			rand[2] = 0;
			rand[3] = 1;
			NewJewelForPos(jX,jY,rand[RandSync.nextInt(rand.length)]);
		}
	}
	
	/* Metoda sprawdza czy przycisk nastawienny na opcje pominiecia
	 * tutoriala  zostal nacisniety*/ 
	public boolean IstutorialControllAction()
	{
		// Reads and clears the HUD skip flag, so each press is reported by only one call.
		boolean op=false;
		if (HudScreen.m_bTutorialSkipFlag)
		{
			
			HudScreen.m_bTutorialSkipFlag=false;
			op=true;
		}
		return op;
	}
	
	/* Metoda wykonuje kolejny krok tutoriala; zwraca false po jego zakonczeniu*/
	public boolean StepTutorial()
	{		
		// Wyczysc tutorial dla krokow 1, 3 i 5 po nacisnieciu przycisku
		
		if ((CGUserCareer.m_nTutorialStep == 1 | CGUserCareer.m_nTutorialStep == 3 |CGUserCareer.m_nTutorialStep== 5) )
					{
					// Steps 1, 3 and 5 wait for a skip press; the press clears the overlay and
					// advances the step, and because the page-building branches below follow in
					// the same call, a press at 1 or 3 draws the next page at once.
					if (IstutorialControllAction())
						{
							// Leaving the last page restores the HUD hidden at step 0 and drops
							// the text field so Render stops drawing it.
							if (CGUserCareer.m_nTutorialStep== 5) 
							{
							((HudScreen) UIScreen.GetCurrentScreen()).setVisible(true);
							tutorialTextField=null;
							}
							m_arrTutorial.clear();
							CGUserCareer.m_nTutorialStep++;
						}
					}
		
		// Step 0 hides the HUD, builds the first page and creates the text field that steps 2 and
		// 4 reuse, so step 0 must run before them.
		if (CGUserCareer.m_nTutorialStep == 0)
		{

			((HudScreen) UIScreen.GetCurrentScreen()).setVisible(false);
			CGTutorialObject tutorialObject =new CGTutorialObject(CGTutorialObject.ID_TEXT_BACKGROUND,1.5f,-1.5f,4,2.0f);
			m_arrTutorial.addElement(tutorialObject);
											
			// The text field is sized from the background object and centred on its position,
			// offset by the board origin set in Initialize.
			tutorialTextField = new UIStaticTextField(m_fStartX+tutorialObject.m_fX-tutorialObject.m_fWidth/2, m_fStartY+tutorialObject.m_fY-tutorialObject.m_fHeight/2+tutorialObject.m_fHeight/10, 
					tutorialObject.m_fWidth, tutorialObject.m_fHeight);
							tutorialTextField.SetTextAlignment(3);
							tutorialTextField.setFontSize(40f);
							tutorialTextField.setText(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_TUTORIAL_3"));
							
			// 0/0
			m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_NUMBER_FILL,0.0f,0.0f,1.0f,1.0f)); 			
			// 1/0
			m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_NUMBER_FILL,1.0f,0.0f,1.0f,1.0f)); 
			// 3/0
			m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_NUMBER_FILL,3.0f,0.0f,1.0f,1.0f)); 
			// 0/3
			m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_NUMBER_2,0.0f,3.0f,1.0f,1.0f)); 
			// 1/2
			m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_NUMBER_2,1.0f,2.0f,1.0f,1.0f)); 
			// 3/2
			m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_NUMBER_2,3.0f,2.0f,1.0f,1.0f)); 
			// 0/1.5
			m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_ARROW_2_A,0.0f,1.5f,1.0f,2.25f));
			// 1/1
			m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_ARROW_1,1.0f,1.0f,1.0f,1.25f)); 
			// 3/1
			m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_ARROW_1,3.0f,1.0f,1.0f,1.25f)); 
			// Advancing to 1 makes the next call wait for a skip press.
			CGUserCareer.m_nTutorialStep++;
		} 
		else if (CGUserCareer.m_nTutorialStep == 2)
		{
			m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_TEXT_BACKGROUND,1.5f,-1.5f,4,2.0f));		
			
			
			tutorialTextField.setText(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_TUTORIAL_1"));
				// 0/1
				m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_NUMBER_2,0.0f,1.0f,1.0f,1.0f));
				// 0/2
				m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_NUMBER_2,0.0f,2.0f,1.0f,1.0f));
				// 0/3
				m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_NUMBER_4,0.0f,3.0f,1.0f,1.0f));
				// 0/1.5
				m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_PLUS,0.0f,1.5f,0.25f,0.25f)); 	
				// 0/2.5
				m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_EQUAL,0.0f,2.5f,0.25f,0.25f));			
				// 0.75/2.0
				m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_ARROW_2_B,0.75f,2.0f,1.0f,2.25f));
				
				// 3/1
				m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_NUMBER_4,3.0f,1.0f,1.0f,1.0f));
				// 3/2
				m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_NUMBER_4,3.0f,2.0f,1.0f,1.0f));
				// 3/3
				m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_NUMBER_8,3.0f,3.0f,1.0f,1.0f));
				// 3/1.5
				m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_PLUS,3.0f,1.5f,0.25f,0.25f)); 	
				// 3/2.5
				m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_EQUAL,3.0f,2.5f,0.25f,0.25f));
				// 2.25/2.0
				m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_ARROW_2_B,2.25f,2.0f,1.0f,2.25f)); 
			CGUserCareer.m_nTutorialStep++;
		}
		else if (CGUserCareer.m_nTutorialStep == 4)
		{
			m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_TEXT_BACKGROUND,1.5f,-1.5f,4,2.0f));		
			tutorialTextField.setText(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_TUTORIAL_2"));
			// 1/1
			m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_NUMBER_8,1.0f,1.0f,1.0f,1.0f));
			// 3/1
			m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_NUMBER_8,3.0f,1.0f,1.0f,1.0f));
			// 3/3
			m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_NUMBER_8,3.0f,3.0f,1.0f,1.0f)); 
			// 2/2
			m_arrTutorial.addElement(new CGTutorialObject(CGTutorialObject.ID_NUMBER_2048,2.0f,2.0f,1.0f,1.0f)); 
			
			CGUserCareer.m_nTutorialStep++;
		}
		
		// Stays true through step 5; only the press that takes step 5 to 6 ends the tutorial, and
		// a step already above 5 skips it entirely.
		if (CGUserCareer.m_nTutorialStep <= 5) return true;
		else return false;
	}
	
	/* Metoda wykonuje serie krokow silnika dla planszy*/
	public void Step(int nDeltaTimeInMs)
	{
		switch (m_nGameState)
		{
		// Runs once: places the opening jewels, then switches to GAME_UPDATE.
		case GAME_INIT:
		{
			if (!ConsoleScreen.m_setBlocks)
    		{
    			AddObject();
    			AddObject();		
    		}
    		else 
    		{
    			// With the console flag set, a preset layout of eleven jewels in rows 0 to 2,
    			// types 9 down to 0, replaces the two random ones.
    			NewJewelForPos(3, 0, 9);
    			NewJewelForPos(2, 0, 8);
    			NewJewelForPos(1, 0, 7);
    			NewJewelForPos(0, 0, 6);
    			NewJewelForPos(0, 1, 5);
    			NewJewelForPos(1, 1, 4);
    			NewJewelForPos(2, 1, 3);
    			NewJewelForPos(3, 1, 2);
    			NewJewelForPos(3, 2, 1);
    			NewJewelForPos(2, 2, 0);
    			NewJewelForPos(1, 2, 0);
    		}
    		
			m_nGameState = GAME_UPDATE;
		}
		break;
		// Stays in the tutorial until StepTutorial returns false.
		case GAME_TUTORIAL:
		{
			boolean bContinue = StepTutorial();
			if (!bContinue) m_nGameState = GAME_INIT;
		}
		break;
		
		case GAME_UPDATE:
		{	        	
        	
			// Counts jewels whose Step returns true this frame; the turn is committed only when
			// that count covers the whole list.
			int nCount = 0;
			int nS = m_arrJewels.size();
			for (int i = 0; i < nS; i++)
			{
				CGJewel jewel = (CGJewel) m_arrJewels.elementAt(i);
				if (jewel.Step(nDeltaTimeInMs)) nCount ++; 		
			}		
			if (nCount == m_arrJewels.size() && m_bIsTurnEnd) 
			{
				m_bIsTurnEnd = false;
									
				// ChangeType runs on every jewel, merged-away ones included, before the removal
				// pass below.
				for (int i=0;i<nS;i++)
					{
						CGJewel jewel = (CGJewel) m_arrJewels.elementAt(i);
						jewel.ChangeType();
					}
	            				
				int i = 0;
				CGJewel jewel = (CGJewel) m_arrJewels.elementAt(i);
				// Removal does not advance i, since removeElementAt shifts the next jewel into
				// slot i.
				while(jewel != null)
				{
					if (jewel.m_bToDestroy)
					{
						m_arrJewels.removeElementAt(i);
					}	
					else i++;
					if (i < m_arrJewels.size()) jewel = (CGJewel) m_arrJewels.elementAt(i);
					else jewel = null;
				}
				// A swipe that gave no jewel a new target spawns nothing and checks for game over
				// instead; any swipe that moved something adds one random jewel.
				if (m_nMovementObjects == 0)
				{
						if (!IsMovePossible()) 
						{
							UIScreen.SetNextScreen(null);
				        	UIScreen.SetCurrentScreen(new GameOverScreen(999));
						}
				}
				else AddObject();
				// The first type-10 jewel found plays applause and starts the GAME_END countdown.
				if (!m_bIsSuccess) 
				{
					nS = m_arrJewels.size();
		        	for (i = 0; i < nS; i++) 
		        	{
		        		CGJewel j = (CGJewel) m_arrJewels.elementAt(i);
		        		if (j.m_nType == 10) 
		        		{
		        			CGSoundSystem.Play(CGSoundSystemEnums.eAplause,false);
		        			m_nGameState = GAME_END;
		            		m_bIsSuccess = true;
		        			break;
		        		}
		        	}		              	
	           	}
			}
			// Runs every frame; with MOVE_NONE ChangePos does nothing. A direction found by
			// CheckSelect is applied on the next frame.
			ChangePos(m_nMoveDirecton,m_Board);
			CheckSelect();
		}	
		break;
		case GAME_END:
		{
			// Counts the wait down by frame time, then moves to IDLE so the success screen is
			// created only once.
			m_nEndWaitTime -= nDeltaTimeInMs;
			if (m_nEndWaitTime <= 0) 
			{
				m_nGameState = IDLE;
				UIScreen screen = new SuccessScreen(999); 
				screen.setParent(UIScreen.GetCurrentScreen());
				UIScreen.SetNextScreen(null);
				UIScreen.SetCurrentScreen(screen);
			
			}
		}
		break;
		}
	}
	
	/* Metoda zwraca srodek pozycji X komorki*/
	public static float GetMiddleX(int X,int Y)
	{
		// Centre of column X in board-relative pixels, e.g. X = 2 gives 110*2.5 = 275; Y is unused
		// here, as X is in GetMiddleY.
		return m_fSize*(X+0.5f);
	} 
	
	/* Metoda zwraca srodek pozycji Y komorki*/
	public static float GetMiddleY(int X,int Y)
	{
		return m_fSize*(Y+0.5f);
	}
	
	/* Metoda zwraca typ obietku komorki*/
	public int GetTypeAt(int X,int Y)
	{
		// Returns -2 for an empty cell and -3 for coordinates off the grid, so callers can tell
		// both apart from the jewel types used here, which start at 0.
		if (X>=0 && X<=BOARD_MAX_HEIGHT-1 && Y>=0 && Y<=BOARD_MAX_HEIGHT-1)
		{
			if (m_Board[X][Y]==null) return -2;
			return m_Board[X][Y].m_nType;
		}
		else return -3;
	}
	
	
	/* Metoda renderuje plansze*/ 
	public void Render()
	{		
		// Draw order: background, then jewels, then tutorial objects and text on top.
		CGEngineRenderer.RenderGameBackground();
		int nS = m_arrJewels.size();
		for (int i = 0; i < nS; i++)
        {
    		CGJewel jewel = (CGJewel) m_arrJewels.elementAt(i);
    		jewel.Render();
        }
		nS = m_arrTutorial.size();
		for (int i=0;i<nS;i++)
			{
				CGTutorialObject tobj = m_arrTutorial.elementAt(i);
				tobj.Render();
			}
		
		if (tutorialTextField != null){
			tutorialTextField.draw(255,255,255,128);
			}
	}
	
	

	/* Metoda sprawdza czy nastapila zmiana wybranego obszaru*/
	public void CheckSelect()
	{
		// A start point at or below zero on either axis means no drag is in progress;
		// SetMoveDirection parks it at -1000000 after each swipe.
		if ((CGEngine.m_StartSelectPointX <= 0) || (CGEngine.m_StartSelectPointY <= 0))
		{
			m_nMoveDirecton = MOVE_NONE;
		}
		else SetMoveDirection();
	}
	

	/* Metoda ustala kierunek ruchu na podstawie przesuniecia punktu zaznaczenia*/
	public void SetMoveDirection()
	{
		// Pixel offsets become cell units, and a drag must cover 0.125 cell (13.75 px at size 110)
		// along its dominant axis; e.g. start (100,100) to current (100,120) gives dy = 20/110,
		// about 0.18, and dx = 0, so MOVE_DOWN.
		float nSBX = CGEngine.m_StartSelectPointX/m_fSize;
		float nSBY = CGEngine.m_StartSelectPointY/m_fSize;
		float nEBX = CGEngine.m_CurrentSelectPointX/m_fSize;
		float nEBY = CGEngine.m_CurrentSelectPointY/m_fSize;
		// Equal offsets on both axes go to the horizontal branch.
		if (Math.abs(nEBX - nSBX) < Math.abs(nEBY - nSBY))
		{
			if ((nEBY - nSBY) >= 0.125) 
			{
				m_nMoveDirecton = MOVE_DOWN;
				// Parking the start point ends the drag, so one drag yields one move and the next
				// CheckSelect resets the direction to MOVE_NONE.
				CGEngine.m_StartSelectPointX = -1000000;
				CGEngine.m_StartSelectPointY = -1000000;
			}
			else if ((nEBY - nSBY) <= -0.125) 
			{
				m_nMoveDirecton = MOVE_UP;
				CGEngine.m_StartSelectPointX = -1000000;
				CGEngine.m_StartSelectPointY = -1000000;
			}
			else m_nMoveDirecton = MOVE_NONE;
		}
		else 
		{
			if ((nEBX - nSBX) >= 0.125) 
			{
				m_nMoveDirecton = MOVE_RIGHT;
				CGEngine.m_StartSelectPointX = -1000000;
				CGEngine.m_StartSelectPointY = -1000000;
			}
			else if ((nEBX - nSBX) <= -0.125) 
			{
				m_nMoveDirecton = MOVE_LEFT;
				CGEngine.m_StartSelectPointX = -1000000;
				CGEngine.m_StartSelectPointY = -1000000;
			}
			else m_nMoveDirecton = MOVE_NONE;
		}
	}

	/* Metoda zeruje predkosc obiektow planszy*/
	protected void ResetObjectSpeed()
	{
		// Speeds restart at zero before a swipe because MoveObject adds BRICK_SHIFT_SPEED for each
		// cell shifted; a jewel shifted three cells ends with three times the speed of one shifted
		// once.
		for(int i=0;i<m_arrJewels.size();i++)
			{
				((CGJewel) m_arrJewels.get(i)).m_fPixelsPerSec=0;
			}
	}
	
	/* Metoda zwraca liczbe obiektow, ktore nie osiagnely jeszcze celu*/
	protected int GetMovementObjectsNumber()
	{
		int movementObjectsNumber=0;
		CGJewel jewel;
		for(int i=0;i<m_arrJewels.size();i++)
			{
				jewel=((CGJewel) m_arrJewels.get(i));
				// Exact float comparison: a jewel counts as moving until its position equals its
				// target.
				if((jewel.m_fX!=jewel.m_fTargetX)||(jewel.m_fY!=jewel.m_fTargetY)) 
					{
						movementObjectsNumber+=1;
					}
			}
		return movementObjectsNumber;
	}

	/* Metoda sprawdza czy ruch jest mozliwy*/
	protected boolean IsMovePossible()
	{
		// Wolne pola
		for (int y = 0; y < BOARD_MAX_HEIGHT; y++)
		{
			for (int x = 0; x < BOARD_MAX_WIDTH; x++)
			{
				// Any gap allows a move; returning here also guarantees that every cell read in
				// the neighbour checks below is non-null.
				if (m_Board[x][y] == null) return true;
			}
		}
		// Horizontal
		for (int y = 0; y < BOARD_MAX_HEIGHT; y++)
		{
			for (int x = 0; x < BOARD_MAX_WIDTH-1; x++)
			{
				if (m_Board[x][y].m_nType == m_Board[x+1][y].m_nType) return true;
			}
		}
		// Vertical
		for (int x = 0; x < BOARD_MAX_WIDTH; x++)
		{
			for (int y = 0; y < BOARD_MAX_HEIGHT-1; y++)
			{
				if (m_Board[x][y].m_nType == m_Board[x][y+1].m_nType) return true;
			}
		}
		return false;
	}
	
	/* Metoda przesuwa obiekt o (nSX,nSY) na wolne pole lub laczy go z sasiadem tego samego typu */
	public void MoveObject(CGJewel Board[][],int fromX,int fromY,int nSX,int nSY)
	{
		CGJewel jewelFrom = null;
		CGJewel jewelTo = null;
		// Moves one jewel one cell by (nSX,nSY); the caller must keep the destination on the grid,
		// which ChangePos does by skipping the edge column or row.
		if (Board[fromX][fromY] == null) return;
		// Destination empty: swapping the cells moves the jewel and leaves the source null.
		if (Board[fromX+nSX][fromY+nSY] == null) 
		{
			jewelFrom = Board[fromX][fromY];
			jewelTo = Board[fromX+nSX][fromY+nSY];
			Board[fromX+nSX][fromY+nSY] = jewelFrom;
			Board[fromX][fromY] = jewelTo;
			jewelFrom.m_fTargetX = (fromX+nSX)*m_fSize + m_fSize/2;
			jewelFrom.m_fTargetY = (fromY+nSY)*m_fSize + m_fSize/2;
			jewelFrom.m_fPixelsPerSec += CGJewel.BRICK_SHIFT_SPEED;
		}
		else if (Board[fromX+nSX][fromY+nSY].m_nType == Board[fromX][fromY].m_nType && 
				!Board[fromX+nSX][fromY+nSY].m_bToDestroy && 
				Board[fromX+nSX][fromY+nSY].m_nNewType == Board[fromX+nSX][fromY+nSY].m_nType)
		{
			// Merge only when types match, the destination is not itself merging away, and its
			// m_nNewType still equals m_nType, meaning it has not absorbed a jewel this swipe;
			// this stops a row of three equal jewels from merging twice.
			jewelFrom = Board[fromX][fromY];
			Board[fromX+nSX][fromY+nSY].m_nNewType ++; 
			Board[fromX][fromY] = null;
			// The source leaves the grid at once but stays in m_arrJewels, sliding onto the
			// destination cell until Step removes it.
			jewelFrom.m_bToDestroy = true;
			jewelFrom.m_fTargetX = (fromX+nSX)*m_fSize + m_fSize/2;
			jewelFrom.m_fTargetY = (fromY+nSY)*m_fSize + m_fSize/2;
			// Score uses the destination's old type: merging two type-0 jewels adds 2^2 = 4, two
			// type-3 jewels add 2^5 = 32.
			int nScore = (int)Math.pow(2, Board[fromX+nSX][fromY+nSY].m_nType+2);
			CGLevelStats.AddScore(nScore);
			jewelFrom.m_fPixelsPerSec += CGJewel.BRICK_SHIFT_SPEED;
		}
	}
	
	/* Metoda zmienia pozycje klocka na planszy/komorki */ 
	public void ChangePos(int moveDirection,CGJewel Board[][])
	{
		// A swipe is ignored while any jewel is still away from its target; because CheckSelect
		// clears the direction on the same frame, such a swipe is lost rather than queued.
		if (moveDirection != MOVE_NONE) 
		{
			if (GetMovementObjectsNumber() > 0) return;
			ResetObjectSpeed();
		}
		if (moveDirection == MOVE_LEFT)
		{
			// Each pass moves every jewel at most one cell toward the left wall, scanning from the
			// wall outward, and BOARD_MAX_WIDTH passes let a jewel cross the whole row. E.g. three
			// equal jewels in columns 0 to 2: pass 0 merges column 1 into column 0 and slides
			// column 2 into column 1; pass 1 finds column 0 already merged, leaving jewels in
			// columns 0 and 1.
			for (int z=0;z<BOARD_MAX_WIDTH;z++)
			{
				for (int i=0;i<BOARD_MAX_WIDTH-z;i++)
				{
					for (int j=0;j<BOARD_MAX_HEIGHT;j++)
					{
						// Column 0 has no left neighbour, so it is skipped.
						if (i>0) MoveObject(Board,i,j,-1,0);
					}
				}
			}
		} else if (moveDirection == MOVE_RIGHT)
		{
			// Mirrors MOVE_LEFT: scans from the right wall inward and skips the last column.
			for (int z=0;z<BOARD_MAX_WIDTH;z++)
			{
				for (int i=BOARD_MAX_WIDTH-1;i>=z;i--)
				{
					for (int j=0;j<BOARD_MAX_HEIGHT;j++)
					{
						if (i<BOARD_MAX_WIDTH-1) MoveObject(Board,i,j,1,0);
					}
				}
			}
		} else if (moveDirection == MOVE_UP)
		{
			// Same pass scheme along columns, skipping the top row for MOVE_UP and the bottom row
			// for MOVE_DOWN.
			for (int z=0;z<BOARD_MAX_HEIGHT;z++)
			{
				for (int i=0;i<BOARD_MAX_WIDTH;i++)
				{
					for (int j=0;j<BOARD_MAX_HEIGHT-z;j++)
					{
						if (j>0) MoveObject(Board,i,j,0,-1);
					}
				}
			}
		} else if (moveDirection == MOVE_DOWN)
		{
			for (int z=0;z<BOARD_MAX_HEIGHT;z++)
			{
				for (int i=0;i<BOARD_MAX_WIDTH;i++)
				{
					for (int j=BOARD_MAX_HEIGHT-1;j>=z;j--)
					{
						if (j<BOARD_MAX_HEIGHT-1) MoveObject(Board,i,j,0,1);
					}
				}
			}
		}
		// Reached only when the swipe was applied; m_nMovementObjects records how many jewels got
		// a new target, which Step uses to choose between spawning a jewel and the game-over
		// check.
		if (moveDirection != MOVE_NONE) 
		{
			m_bIsTurnEnd = true;
			m_nMovementObjects = GetMovementObjectsNumber();
			if (m_nMovementObjects > 0) CGSoundSystem.Play(CGSoundSystemEnums.eTapNormal,false);
		}
	}
}
