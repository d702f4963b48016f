/*
 * Checks that saved state outlives the Activity. The best score, tutorial step and sound options
 * set in play come back after Device.relaunch and after a later Device.launch. Going to the
 * background saves the career and stops the music, and coming back shows the pause screen. Stores
 * holding bytes the loaders can't use, or no file at all, give the default values.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Jobs 12 and 13: the saved state of a new run, going to the background and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class StateTest
{
	@Test
	public void bestScoreTutorialAndOptionsComeBackInANewRun() throws Exception
	{
		GameTest.play();
		// Two tiles of type 2 show as 8 each, and their merge scores 16, the best score expected
		// after the relaunch.
		GameTest.board(new int[][] { { 2, 2, -1, -1 }, { -1, -1, -1, -1 }, { -1, -1, -1, -1 }, { -1, -1, -1, -1 } });
		GameTest.swipe(GameTest.RIGHT, GameTest.MIDY, GameTest.LEFT, GameTest.MIDY);
		// These presses must leave music and sound off, as the checks after the relaunch expect.
		MenuTest.press(100);
		MenuTest.press(80);
		MenuTest.press(70);
		Device.relaunch();
		assertEquals(16, CGUserCareer.m_nBestScore);
		assertEquals(6, CGUserCareer.m_nTutorialStep);
		assertFalse(Options.MusicOnOff);
		assertFalse(Options.SoundOnOff);

		// 11000 ms is the same wait Device.toMenu uses to get past the logos and splash.
		Device.frames(11000);
		MenuTest.press(64);
		MenuTest.press(61);
		// launch builds a new Activity without destroying the old one, so the values must still
		// load from the store.
		Device.launch();
		assertEquals(16, CGUserCareer.m_nBestScore);
		assertFalse(Options.MusicOnOff);
	}

	@Test
	public void backgroundSavesStopsMusicAndPausesTheGame() throws Exception
	{
		GameTest.play();
		// The background step must save this value: zeroing it and calling Load shows that 32 came
		// back from the store.
		CGUserCareer.m_nBestScore = 32;
		Device.pause();
		assertFalse(CGSoundSystem.IsMusicPlayed());
		CGUserCareer.m_nBestScore = 0;
		CGUserCareer.Load();
		assertEquals(32, CGUserCareer.m_nBestScore);
		Device.resume();
		Device.frames(100);
		// Coming back opens LevelPauseScreen with the game paused, and pressing control 60 returns
		// to HudScreen and unpauses.
		assertEquals("LevelPauseScreen", MenuTest.last());
		assertTrue(CGEngine.m_bPause);
		MenuTest.press(60);
		assertEquals("HudScreen", MenuTest.last());
		assertFalse(CGEngine.m_bPause);
	}

	@Test
	public void menuMusicComesBackAfterTheBackground() throws Exception
	{
		Device.toMenu();
		Device.pause();
		// The menu music stops in the background and must start again on resume without any other
		// call.
		assertFalse(CGSoundSystem.IsMusicPlayed());
		Device.resume();
		assertTrue(CGSoundSystem.IsMusicPlayed());
	}

	@Test
	public void brokenOrMissingStoresGiveTheDefaults() throws Exception
	{
		Device.launch();
		Context c = Device.controller.get();
		for (String name : new String[] { "UserCareer", "Options" })
		{
			// Overwrites both stores with three bytes that can't be read as saved state. The loads
			// below must then give the defaults: best score 0 and music on.
			OutputStream os = c.openFileOutput(name, Context.MODE_PRIVATE);
			os.write(new byte[] { 1, 0, 0 });
			os.close();
		}
		CGUserCareer.m_nBestScore = 5;
		CGUserCareer.Load();
		assertEquals(0, CGUserCareer.m_nBestScore);
		Options.MusicOnOff = false;
		Options.readConfigurationFromStore();
		assertTrue(Options.MusicOnOff);

		// With the file removed, Load must still reset the tutorial step to 0 rather than keep 5.
		c.deleteFile("UserCareer");
		CGUserCareer.m_nTutorialStep = 5;
		CGUserCareer.Load();
		assertEquals(0, CGUserCareer.m_nTutorialStep);
	}
}
