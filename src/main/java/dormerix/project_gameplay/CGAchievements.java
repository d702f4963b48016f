/*
 * Persists the done flags through BGStore as an int count followed by one boolean per flag: Save
 * writes the array's length and each flag, and Load resets everything and then reads them back.
 * The array starts empty, so Save writes only a count of 0.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Which achievements are done, stored in "Achievements" as a count and a flag each. This game
 * defines none.
 */
public class CGAchievements {

	public static boolean[] m_bDone = new boolean[0];

	public static void Reset()
	{
		for (int i = 0; i < m_bDone.length; i++)
			m_bDone[i] = false;
	}

	public static void Load()
	{
		Reset();
		BGStore hStore = BGStore.openStoreToRead("Achievements");
		if (hStore == null)
			return;
		try
		{
			DataInputStream dataIn = hStore.getInStream();
			// An empty store reads as a count of 0 and leaves every flag cleared.
			int n = dataIn.available() > 0 ? dataIn.readInt() : 0;
			for (int i = 0; i < n; i++)
			{
				boolean b = dataIn.readBoolean();
				// Flags past the array's end are still read, so the stream stays in step, and then
				// dropped.
				if (i < m_bDone.length)
					m_bDone[i] = b;
			}
			hStore.close();
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(4, "Reading Achievements from RS failed!");
			Reset();
			try { hStore.close(); } catch (IOException ioe) {}
		}
	}

	public static void Save()
	{
		BGStore hStore = BGStore.openStoreToWrite("Achievements");
		try
		{
			DataOutputStream dataOut = hStore.getOutStream();
			dataOut.writeInt(m_bDone.length);
			for (int i = 0; i < m_bDone.length; i++)
				dataOut.writeBoolean(m_bDone[i]);
			hStore.close();
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(4, "Serialization of Achievements failed!");
		}
	}
}
