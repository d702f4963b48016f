/*
 * Keeps one SoundPool, the loaded sound ID of each slot and the stream last started from that
 * slot. setNumberOfSounds must come first, then initSound for each slot, before playSound;
 * stopAllSounds stops every remembered stream.
 */
package dormerix.system;

import android.media.AudioManager;
import android.media.SoundPool;

import dormerix.core.ApplicationData;

/**
 * Plays the app's raw sounds by slot.
 */
public class SoundEngine
{
	private static SoundPool m_Pool = null;
	private static int[] m_SoundIDs = new int[0];
	private static int[] m_StreamIDs = new int[0];

	/**
	 * Makes an empty table of n slots; the sounds loaded before are released.
	 */
	public static void setNumberOfSounds(int n)
	{
		if (m_Pool != null)
			m_Pool.release();
		m_Pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		m_SoundIDs = new int[n];
		m_StreamIDs = new int[n];
	}

	public static void initSound(int slot, int rawId)
	{
		m_SoundIDs[slot] = m_Pool.load(ApplicationData.m_AppActivity, rawId, 1);
	}

	/**
	 * Plays the slot's sound at volumePercent (0..100), looped or once.
	 */
	public static void playSound(int slot, int volumePercent, boolean loop)
	{
		// A volume of 50 gives 0.5 on both channels.
		float v = volumePercent / 100f;
		// A loop value of -1 repeats until stopped; replaying a slot overwrites its stream ID, so
		// only its latest stream is remembered.
		m_StreamIDs[slot] = m_Pool.play(m_SoundIDs[slot], v, v, 1, loop ? -1 : 0, 1.0f);
	}

	public static void stopAllSounds()
	{
		for (int i = 0; i < m_StreamIDs.length; i++)
			if (m_StreamIDs[i] != 0)
			{
				m_Pool.stop(m_StreamIDs[i]);
				m_StreamIDs[i] = 0;
			}
	}
}
