/*
 * Checks through Robolectric that the game's sounds follow the options. Merging two equal tiles
 * plays tap_normal at the set sound volume and aplause, and neither plays with sound off. The menu
 * music loops and stops, and PlayMusic leaves it stopped with music off. Vibration happens only
 * with its option on. Private static fields are read by reflection to reach the SoundPool and
 * MediaPlayer, whose Robolectric shadows record what was played.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import com.dormerix.game2048EAWinter.R;

import dormerix.project_gameplay.CGSoundSystem;
import dormerix.system.Options;
import dormerix.system.SoundEngine;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Job 14: sounds by slot, the menu music, vibration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class SoundTest
{
	/**
	 * Passes null to get because only static fields are read. getDeclaredField sees fields
	 * declared on c itself, not inherited ones.
	 */
	static Object field(Class<?> c, String name) throws Exception
	{
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	static ShadowSoundPool pool() throws Exception
	{
		// The shadow keeps the pool's record of played resources and their volumes.
		return shadowOf((SoundPool)field(SoundEngine.class, "m_Pool"));
	}

	@Test
	public void mergeAndWinPlayTheirSoundsOnlyWithSoundOn() throws Exception
	{
		GameTest.play();
		Options.SoundVolume = 0.5f;
		// Device.show prints a type as 2 << type, so the two 9s are 1024 each and merge into 2048.
		GameTest.board(new int[][] { { 9, 9, -1, -1 }, { -1, -1, -1, -1 }, { -1, -1, -1, -1 }, { -1, -1, -1, -1 } });
		GameTest.swipe(GameTest.RIGHT, GameTest.MIDY, GameTest.LEFT, GameTest.MIDY);
		// The recorded leftVolume equals the 0.5 set above, so the sound volume reaches the pool
		// unchanged.
		assertEquals(0.5f, pool().getResourcePlaybacks(R.raw.tap_normal).get(0).leftVolume, 0.001f);
		assertTrue(pool().wasResourcePlayed(R.raw.aplause));

		Options.SoundOnOff = false;
		// Clears the record so the checks below only see plays made after sound was turned off.
		pool().clearPlayed();
		// Device.frames runs one frame per started 16 ms, so 2500 gives 157 frames.
		Device.frames(2500);
		MenuTest.press(40);
		Device.frames(1500);
		GameTest.board(new int[][] { { 9, 9, -1, -1 }, { -1, -1, -1, -1 }, { -1, -1, -1, -1 }, { -1, -1, -1, -1 } });
		GameTest.swipe(GameTest.RIGHT, GameTest.MIDY, GameTest.LEFT, GameTest.MIDY);
		assertFalse(pool().wasResourcePlayed(R.raw.tap_normal));
		assertFalse(pool().wasResourcePlayed(R.raw.aplause));
	}

	@Test
	public void menuMusicLoopsUntilStopped() throws Exception
	{
		Device.toMenu();
		// The player must be set to loop once the menu is reached.
		assertTrue(((MediaPlayer)field(CGSoundSystem.class, "musicPlayer")).isLooping());
		assertTrue(CGSoundSystem.IsMusicPlayed());
		CGSoundSystem.StopAll();
		CGSoundSystem.StopMusic();
		assertFalse(CGSoundSystem.IsMusicPlayed());
		Options.MusicOnOff = false;
		// With MusicOnOff false, asking for the menu track must still leave the music stopped.
		CGSoundSystem.PlayMusic(R.raw.mainmenu);
		assertFalse(CGSoundSystem.IsMusicPlayed());
	}

	@Test
	public void vibrationFollowsItsOption() throws Exception
	{
		Device.launch();
		// The Vibrator comes from the Activity's own context, and its shadow records whether it is
		// vibrating.
		Vibrator v = (Vibrator)Device.controller.get().getSystemService(Context.VIBRATOR_SERVICE);
		Options.Vibration = false;
		CGSoundSystem.Vibrate(100);
		assertFalse(shadowOf(v).isVibrating());
		Options.Vibration = true;
		CGSoundSystem.Vibrate(100);
		assertTrue(shadowOf(v).isVibrating());
	}
}
