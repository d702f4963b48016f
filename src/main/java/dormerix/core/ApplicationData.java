/*
 * Holds the game's global state in static fields and drives the app's lifecycle and its per-frame
 * loop. startApp creates the canvas once, initGame loads the font and language pack and builds the
 * game, and loadApp reads the stored options, picks the language from the device locale and shows
 * the first screen. Step runs every frame: it updates and draws the game and the current screen,
 * drains the queued key and touch commands, handles a pending back request and swaps screens once
 * a closing screen's transition ends. pauseApp and resumeApp set the shared pause flags that Step
 * and checkMusic read.
 */
package dormerix.core;

import android.app.Activity;

import dormerix.core_gui.UIScreen;
import dormerix.font.CGFont;
import dormerix.gameplay.Game;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic3d.CGCamera;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.MyGame;
import dormerix.project_gui.ConsoleScreen;
import dormerix.project_gui.Logo1Screen;
import dormerix.system.Options;
import dormerix.system.Platform;

import com.dormerix.game2048EAWinter.R;

import java.util.Locale;
import java.util.Random;

public class ApplicationData
{
  public static Activity m_AppActivity = null;
  /**
   * Lets startApp create the AppCanvas only on its first call, so later starts reuse the same
   * canvas.
   */
  private static boolean firstTimeInit = true;
  /**
   * Set together with pauseApp by pauseApp() and cleared by startApp and resumeApp; while it is
   * set, Step skips all updating and drawing and only keeps previousTime in step with the clock.
   */
  private static boolean incomingCall = false;
  private static boolean pauseApp = false;
  /**
   * Stays false until one of the PlayMusic methods has run, so checkMusic never starts music that
   * was never requested.
   */
  private static boolean firstMusicStart = false;
	
  //frame timer variables - for main thread
  public static long previousTime;   //time of the previous frame
  /**
   * Copy of the last frame's delta, refreshed only while no call is flagged; in wall-clock mode it
   * is capped at 100 ms.
   */
  public static long m_deltaTime;           //time difference between frames
  
  public static int screenWidth, screenHeight;
  
  private static Random rnd = new Random();

  /**
   * Makes the first Step use a delta of zero, so the time before the first frame is never fed to
   * the game as one frame.
   */
  public static boolean modeFirstFrame = true;

  public static String Midlet_Version = "v.1.0";

  public static CGFont defaultFont = null;
  public static LanguagePack lp = null;
  public static Game game = null;

  public static AppCanvas gameCanvas = null;
  
  public final static int GAME_MODE_MAIN_MENU = 3;
  public final static int GAME_MODE_IN_GAME = 4;
  
  /**
   * Holds one of the two constants above; touch commands reach the game only in the in-game mode.
   */
  protected static int generalGameMode = GAME_MODE_MAIN_MENU;


  public static boolean isInGameMode()
  {
	  return generalGameMode==GAME_MODE_IN_GAME;
  }

  public static void setGameMode()
  {
	  generalGameMode = GAME_MODE_IN_GAME;
  }
  
  public static boolean isMainMenuMode()
  {
	  return generalGameMode==GAME_MODE_MAIN_MENU;
  }

  /**
   * Starts the menu music before the mode changes.
   */
  public static void setMainMenuMode()
  {
      PlayMusicMenu();
	  generalGameMode = GAME_MODE_MAIN_MENU;
  }
  
  /**
   * Chooses the streamed track when Platform.m_bHiMusic is set and the MIDI one otherwise, then
   * sets firstMusicStart so checkMusic may restart it later.
   */
  public static void PlayMusicMenu()
  {
	  if (Platform.m_bHiMusic)
		  CGSoundSystem.PlayMusic(R.raw.mainmenu);
	  else
		  CGSoundSystem.PlayMusic(R.raw.mainmenu_midi);
	  firstMusicStart = true;
  }

  /**
   * Picks the same tracks as PlayMusicMenu, by the same m_bHiMusic test.
   */
  public static void PlayMusicInGame()
  {
	  if (Platform.m_bHiMusic)
		  CGSoundSystem.PlayMusic(R.raw.mainmenu);
	  else
		  CGSoundSystem.PlayMusic(R.raw.mainmenu_midi);
	  firstMusicStart = true;
  }

  public static CGFont getFontByID(int id)
  {
	   // The id is ignored, so every caller gets the single default font.
	   return defaultFont;
  }
  
  public static Game getGame()
  {
    return game;
  }
  
  public static void startGameTimer()
  {
  }
  
  public static void selectLanguage()
  {
  	// Asking for the display language in English gives English names such as "German" for a German
  	// locale, so the comparisons below work whatever language the device shows. German maps to 1,
  	// Spanish 2, Italian 3, French 4, Portuguese 5, Chinese 6 and any other language to 0, and
  	// every branch marks the language as selected.
  	String lang = Locale.getDefault().getDisplayLanguage(Locale.ENGLISH);
  	  
      if(lang.equals("German"))
      {
    	  Options.languageID = 1;
    	  Options.isLanguageSelected = true;
      }
      else if(lang.equals("French"))
      {
    	  Options.languageID = 4;
    	  Options.isLanguageSelected = true;
      }
      else if(lang.equals("Italian"))
      {
    	  Options.languageID = 3;
    	  Options.isLanguageSelected = true;
      }
      else if(lang.equals("Spanish"))
      {
    	  Options.languageID = 2;
    	  Options.isLanguageSelected = true;
      }
      else if(lang.equals("Portuguese"))
      {
    	  Options.languageID = 5;
    	  Options.isLanguageSelected = true;
      }
      else if(lang.equals("Chinese"))
      {
    	  Options.languageID = 6;
    	  Options.isLanguageSelected = true;
      }
      else
      {
    	  Options.languageID = 0;
    	  Options.isLanguageSelected = true;
      }
  }

  /**
   * Reads the canvas size, so it needs the gameCanvas that startApp creates first.
   */
  public static void loadApp()
  {
    readFromStore();
    Options.readConfigurationFromStore();

    screenWidth = gameCanvas.getWidth();
    screenHeight = gameCanvas.getHeight();
    
    CGSoundSystemEnums.initialize();

    generalGameMode = GAME_MODE_MAIN_MENU;


    selectLanguage();
    
    UIScreen.SetCurrentScreen(new Logo1Screen());

  }
  
  public static void loadFonts()
  {
	defaultFont = new CGFont();  
	  
	defaultFont.Load(Platform.mainFolder +"/font.txt");
	 
  }
  
  public static void loadLanguages()
  {
	// -1 means no language is stored; falling back to 0 hands LanguagePack.create a valid index.
	if( Options.languageID==-1)
		Options.languageID=0;
	
    // lp ends up null if the pack cannot be opened or read.
    lp = LanguagePack.create("/gameTexts.EEE",Options.languageID);
  }
  
  public static void initFontAndLanguage()
  {
	   loadFonts(); 
	    //Load languages
	    loadLanguages();
  }
  
  public static void initGame()
  {

    //Load fonts and languages
    loadFonts();
    loadLanguages();

    //Init Game
    game = new MyGame();
    game.init();

  }

  /**
   * Only raises a flag; Step calls onBack on the current screen after it has processed input, so
   * back is handled on the frame thread.
   */
  public static void backPressed()
  {
      if(UIScreen.GetCurrentScreen()==null)
  	    return;

      UIScreen.m_bOnBackFlag = true;
  }

  public static void checkMusic()
  {
	  //Keep music playing
	if (!incomingCall && !pauseApp && Options.MusicOnOff && !CGSoundSystem.IsMusicPlayed() && firstMusicStart)
	{
      if (Platform.m_bHiMusic)
      {
	    if( isMainMenuMode())
	    	CGSoundSystem.PlayMusic(R.raw.mainmenu);
	    else
			CGSoundSystem.PlayMusic(R.raw.mainmenu);
      }
      else
      {
        if( isMainMenuMode())
        	CGSoundSystem.PlayMusic(R.raw.mainmenu_midi);
        else
        	CGSoundSystem.PlayMusic(R.raw.mainmenu_midi);
      }
    }
  }	

  public static void readFromStore()
  {
  }

  public static void writeToStore()
  {
  }

  /**
   * Clears both pause flags so the next Step takes the full update-and-draw branch.
   */
  public static void startApp()
  {
    if( firstTimeInit )
    {
	  gameCanvas=new AppCanvas();
      firstTimeInit = false;
    }
    
    incomingCall = false;
    pauseApp = false;

    startGameTimer();
    initGame();
    loadApp();

  }


  public static void pauseApp()
  {
    incomingCall = true;
    pauseApp = true;
    
    // Options, stored data, career and achievements are written before sound stops.
    Options.writeConfigurationToStore();
    writeToStore();
    
    CGUserCareer.Save();
    CGAchievements.Save();    

    CGSoundSystem.StopAll();
    CGSoundSystem.StopMusic();
	
	// In game, unless the engine is already paused, the current screen gets onBack as if the back
	// key had been pressed.
	if( isInGameMode() && !CGEngine.m_bPause )
	    UIScreen.GetCurrentScreen().onBack();
  }
  public static void resumeApp(boolean hasFocus)
  {
	// Sound enums are rebuilt and looped sounds started again only after a pause, and music
	// restarts only when the window has focus.
	if( pauseApp )
	{
		CGSoundSystemEnums.initialize();
		CGSoundSystem.ResumeLooped();
	}
	  
    incomingCall = false;
    pauseApp = false;
    
     
	if( hasFocus)
		checkMusic();
  }
  
  public static boolean getPauseApp()
  {
	return pauseApp;
  }

  public static boolean m_bDestroyApp = false;
  /**
   * Saves the same data as pauseApp, destroys the game if one was built and finishes the Activity.
   */
  public static void destroyApp(boolean unconditional)
  {
	Options.writeConfigurationToStore();
	writeToStore();
	
	CGUserCareer.Save();
	CGAchievements.Save();
	
	CGSoundSystem.StopAll();
	  
    if( game!=null)
       game.destroy();
    
    m_AppActivity.finish();
    
  }
  public static void quitApp()
  {
	m_bDestroyApp = true;
    destroyApp(true);
  }

  
  /**
   * Each queued command is peeked, offered to the current screen first, and passed to the game
   * only when the screen did not consume it and no modal screen is open; it is removed after
   * handling and the queue is cleared when empty.
   */
  public static void processKeyCommands()
  {
      while(true)
      {
    	boolean bServed = false;

        KeyCommand cmd = MsgManager.getKeyCommand(false);
        if( cmd == null )
          break;
          
        if( UIScreen.GetCurrentScreen()!=null )
            bServed = UIScreen.GetCurrentScreen().keyEvent(cmd);

    	if (!bServed && (UIScreen.GetCurrentScreen()==null || UIScreen.GetCurrentScreen().GetModalScreen()==0))
          if( game!=null )
      	    game.processKeyCommand(cmd);



        MsgManager.removeKeyCommand();
      }
    MsgManager.clearKeyCommands();
  }

  /**
   * Same flow as processKeyCommands, but the game gets a touch only in the in-game mode.
   */
  public static void processTouchCommands()
  {
      while(true)
      {
    	boolean bServed = false;

        TouchCommand cmd = MsgManager.getTouchCommand(false);
        if( cmd == null )
          break;
          
        if( UIScreen.GetCurrentScreen()!=null )
            bServed = UIScreen.GetCurrentScreen().keyTouchEvent(cmd);

        if (!bServed && generalGameMode == GAME_MODE_IN_GAME && (UIScreen.GetCurrentScreen()==null || UIScreen.GetCurrentScreen().GetModalScreen()==0))
          if( game!=null )
      	    game.processTouchCommand(cmd);

        MsgManager.removeTouchCommand();
      }
    	MsgManager.clearTouchCommands();
  }

  public static long m_nStats_PrevTime = 0;
  public static int m_nStats_CurrFrame = 0;
  public static int m_nStats_FPS = 0;

	
  public static void Step()
  {    
    m_nStats_CurrFrame++;
    // Counts frames and, once 1000 ms or more have passed, stores the count as the FPS; 58 frames
    // over 1003 ms give 58.
    if (System.currentTimeMillis() - m_nStats_PrevTime >= 1000){	// update the fps every 1 second
		m_nStats_FPS = m_nStats_CurrFrame;
		m_nStats_PrevTime = System.currentTimeMillis();
		m_nStats_CurrFrame = 0;
	}

    long currentTime;
    long deltaTime;
 	
    if (modeFirstFrame)
    {//Waste first frame
    	modeFirstFrame = false;
	    currentTime = System.currentTimeMillis();
    	previousTime = currentTime;
	    deltaTime = currentTime - previousTime;
    }
    else 
    if( Platform.STEP_DELTA_TIME_IN_MS == 0 )
	{
	    // A STEP_DELTA_TIME_IN_MS of 0 selects wall-clock time, capped at 100 ms so a 250 ms stall
	    // advances the game by only 100 ms.
	    currentTime = System.currentTimeMillis();
	    deltaTime = currentTime - previousTime;
	    if( deltaTime > 100 )
	    	deltaTime =  100;
	}
	else
	{
		// A fixed step advances currentTime from previousTime instead of the clock, so game time
		// does not depend on real frame time.
		deltaTime = Platform.STEP_DELTA_TIME_IN_MS;
		currentTime = previousTime + deltaTime;
	}
	
    previousTime = currentTime;

    if (!incomingCall)
    {	 
    	m_deltaTime = deltaTime;
    	if (!pauseApp)
    	{
		    // A modal level below 2 still lets the game update and draw underneath; at 2 or more
		    // the game is neither updated nor drawn.
		    if (UIScreen.GetCurrentScreen()==null || UIScreen.GetCurrentScreen().GetModalScreen()<2)
		    {
		    	Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);
		        if (game!=null)
		        {
		    	     game.updateLogic(deltaTime);
		    	     game.drawGamePlay();		    	     
		        }		    
		    }
		
		    // The screen layer is drawn after the game so it appears on top.
		    Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);
		    if( UIScreen.GetCurrentScreen()!=null )
		    {
		    	UIScreen.GetCurrentScreen().onUpdate((int)deltaTime);		
		    	UIScreen.GetCurrentScreen().paint();
		    }
		    drawStats();
		    
		    Graphic2D.FlushGraphics();
    	}
    	else//Pause
    	{
            // Keeps previousTime following the clock so the first frame after a pause is not given
            // the pause's length as its delta.
            previousTime = System.currentTimeMillis();

	        Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);
		    if( UIScreen.GetCurrentScreen()!=null )
		    {
		    	UIScreen.GetCurrentScreen().onUpdate((int)deltaTime);		
		    	UIScreen.GetCurrentScreen().paint();
		    }

	        Graphic2D.FlushGraphics();    		
    	}
    	
    }else//Incomming call
     previousTime = System.currentTimeMillis();

    // Input is handled after drawing, so its effects appear on the next frame.
    processKeyCommands();
	processTouchCommands();
	
    if( UIScreen.m_bOnBackFlag )
    {
      if( UIScreen.GetCurrentScreen()!=null )
	     UIScreen.GetCurrentScreen().onBack();

      UIScreen.m_bOnBackFlag = false;
    }


    if( UIScreen.GetCurrentScreen()!=null )
    {
			// A closing screen is destroyed only after its transition ends; a queued next screen
			// then starts its transition in, otherwise control returns to the parent, which gets
			// onFocusBack, or no screen remains when the parent is null.
			if (UIScreen.GetCurrentScreen().isReadyForClose())
			{
				if( UIScreen.GetCurrentScreen().IsTransitionOver())
				{
					UIScreen.GetCurrentScreen().onDestroy();
					
					if( UIScreen.GetNextScreen()!=null )
					{
						UIScreen.SetCurrentScreen(UIScreen.GetNextScreen());
						UIScreen.GetCurrentScreen().StartTransitionIn();
						UIScreen.SetNextScreen(null);
					}
					else
					{
						UIScreen scr = UIScreen.GetCurrentScreen().getParent();
					  UIScreen.SetCurrentScreen( scr );
					  if( scr!=null )
						  scr.onFocusBack();
					}
				}
			}
     }

  }
  
  /**
   * Draws what the console turned on: the frames per second (code 999) and the memory in use
   * (code 998), top left with the default font.
   */
  public static void drawStats()
  {
	// The size is set on every call before the strings are drawn.
	defaultFont.SetSize(30f);
	if (ConsoleScreen.m_nShowFPS == 1)
		defaultFont.RenderString(defaultFont.encodeDynamicString("FPS " + m_nStats_FPS), 10f, 10f, 20);
	if (ConsoleScreen.m_nShowMemory == 1)
	{
		Runtime rt = Runtime.getRuntime();
		// Bytes in use divided by 1024; 10,485,760 bytes shows as "MEM 10240 KB".
		defaultFont.RenderString(defaultFont.encodeDynamicString("MEM " + (rt.totalMemory() - rt.freeMemory()) / 1024 + " KB"), 10f, 50f, 20);
	}
  }

  public static long getAppTime()
  {
    return System.currentTimeMillis();
  }
  
}
