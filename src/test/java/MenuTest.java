/*
 * Tests the pause screen, its restart and quit dialogs, the options and the exit through button
 * IDs: last names the newest screen, press presses a button and waits 300 frames, and board takes
 * the board line of Device.show. In the dialogs 61 answers yes and 63 answers no, as the screens
 * that follow show.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.BGStore;
import dormerix.system.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Jobs 8, 9 and 10: the pause screen and its dialogs, the options, the exit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class MenuTest
{
	static String last()
	{
		return Device.screens.get(Device.screens.size() - 1);
	}

	static void press(int nID) throws Exception
	{
		Device.press(nID);
		Device.frames(300);
	}

	static String board() throws Exception
	{
		return Device.show().replaceAll("(?s).*board: ([^\n]*).*", "$1");
	}

	@Test
	public void pauseFreezesTheGameAndItsDialogsAsk() throws Exception
	{
		GameTest.play();
		String board = board();
		press(100);
		assertEquals("LevelPauseScreen", last());
		assertTrue(Device.show(), Device.show().contains("texts: Pause | Resume"));
		// A swipe while paused must leave the board unchanged.
		GameTest.swipe(GameTest.RIGHT, GameTest.MIDY, GameTest.LEFT, GameTest.MIDY);
		assertEquals(board, board());
		Device.back();
		Device.frames(300);
		assertEquals("HudScreen", last());
		assertFalse(CGEngine.m_bPause);

		// Back opens the pause again; 50 asks for a restart there.
		Device.back();
		press(50);
		assertTrue(Device.show(), Device.show().contains("texts: Start a new game? | Yes | No"));
		press(63);
		assertEquals("LevelPauseScreen", last());
		press(50);
		// Yes to the restart reloads the level through RestartLevelScreen.
		press(61);
		Device.frames(1500);
		assertTrue(Device.screens.toString(), Device.screens.toString().endsWith("RestartLevelScreen, LoadingScreen, HudScreen]"));

		press(100);
		press(40);
		assertTrue(Device.show(), Device.show().contains("texts: Quit this game? | Yes | No"));
		press(63);
		assertEquals("LevelPauseScreen", last());
		press(40);
		press(61);
		Device.frames(500);
		assertEquals("MainMenuScreen", last());
	}

	@Test
	public void pauseSwitchesTurnMusicAndSoundOffAndOn() throws Exception
	{
		GameTest.play();
		press(100);
		// 80 and 70 toggle the music and the sound; pressing both again turns them back on.
		press(80);
		press(70);
		assertTrue(Device.show(), Device.show().contains("music: off stopped\nsound: off"));
		press(80);
		press(70);
		assertTrue(Device.show(), Device.show().contains("music: on playing\nsound: on"));
	}

	@Test
	public void optionsSwitchesCreditsAndReset() throws Exception
	{
		Device.toMenu();
		press(61);
		// 61 opened the options from the menu; 30 switches the music off.
		press(30);
		assertTrue(Device.show(), Device.show().contains("music: off stopped"));
		press(10);
		assertTrue(Device.show(), Device.show().contains("texts: Credits | A game of sliding"));
		Device.back();
		Device.frames(300);
		assertEquals("OptionsScreen", last());

		// A best score and a finished tutorial, so the reset has something to clear.
		CGUserCareer.m_nBestScore = 100;
		CGUserCareer.m_nTutorialStep = 6;
		press(20);
		assertTrue(Device.show(), Device.show().contains("texts: Reset the best score and the tutorial? | Yes | No"));
		// No keeps the best score.
		press(63);
		assertEquals(100, CGUserCareer.m_nBestScore);
		press(20);
		press(61);
		assertEquals(0, CGUserCareer.m_nBestScore);
		assertEquals(0, CGUserCareer.m_nTutorialStep);
		// 300 leaves the options for the main menu, where Play now starts the tutorial again.
		press(300);
		assertEquals("MainMenuScreen", last());
		press(60);
		Device.frames(1500);
		assertTrue(Device.show(), Device.show().contains("texts: Next | Swipe to move"));
	}

	@Test
	public void exitAsksThenClosesWithEverythingSaved() throws Exception
	{
		Device.toMenu();
		// Back on the main menu asks before exiting.
		Device.back();
		Device.frames(300);
		assertTrue(Device.show(), Device.show().contains("texts: Exit the game? | Yes | No"));
		press(63);
		assertEquals("MainMenuScreen", last());
		// Changed values that must be on disk after the exit.
		Options.SoundOnOff = false;
		CGUserCareer.m_nBestScore = 64;
		press(64);
		press(61);
		assertTrue(Device.controller.get().isFinishing());
		assertTrue(BGStore.openStoreToRead("Options") != null);
		// Load reads the stored career back, proving the exit saved 64.
		CGUserCareer.Load();
		assertEquals(64, CGUserCareer.m_nBestScore);
	}
}
