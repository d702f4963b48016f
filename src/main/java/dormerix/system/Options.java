/*
 * Holds the settings as statics and keeps them in the store "Options" as one record without field
 * names: music flag, sound flag, sound volume, music volume, vibration, language ID,
 * language-selected flag. Reading and writing must keep this exact order and these types, since
 * nothing in the record marks the fields.
 */
package dormerix.system;

import dormerix.core.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The player's settings, kept in the store "Options".
 */
public class Options
{
	/** -1 until a language is chosen. */
	public static int languageID = -1;
	public static boolean isLanguageSelected = false;
	public static boolean MusicOnOff = true;
	public static boolean SoundOnOff = true;
	/** 0..1 */
	public static float SoundVolume = 1.0f;
	/** 0..1 */
	public static float MusicVolume = 1.0f;
	public static boolean Vibration = true;

	public static void setDefaults()
	{
		languageID = -1;
		isLanguageSelected = false;
		MusicOnOff = true;
		SoundOnOff = true;
		SoundVolume = 1.0f;
		MusicVolume = 1.0f;
		Vibration = true;
	}

	/**
	 * A missing, empty or unreadable store gives the defaults.
	 */
	public static void readConfigurationFromStore()
	{
		// Defaults come first, so a missing store returns with them.
		setDefaults();
		BGStore store = BGStore.openStoreToRead("Options");
		if (store == null)
			return;
		try
		{
			DataInputStream in = store.getInStream();
			// An empty file keeps the defaults instead of failing on the first read.
			if (in.available() > 0)
			{
				MusicOnOff = in.readBoolean();
				SoundOnOff = in.readBoolean();
				SoundVolume = in.readFloat();
				MusicVolume = in.readFloat();
				Vibration = in.readBoolean();
				languageID = in.readInt();
				isLanguageSelected = in.readBoolean();
			}
			store.close();
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(4, "Reading Options from RS failed!");
			// Goes back to the defaults so that values read before the failure do not mix with the
			// rest.
			setDefaults();
			try { store.close(); } catch (IOException ioe) {}
		}
	}

	public static void writeConfigurationToStore()
	{
		BGStore store = BGStore.openStoreToWrite("Options");
		try
		{
			DataOutputStream out = store.getOutStream();
			out.writeBoolean(MusicOnOff);
			out.writeBoolean(SoundOnOff);
			out.writeFloat(SoundVolume);
			out.writeFloat(MusicVolume);
			out.writeBoolean(Vibration);
			// -1, meaning no language chosen yet, round-trips as a plain int.
			out.writeInt(languageID);
			out.writeBoolean(isLanguageSelected);
			store.close();
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(4, "Serialization of Options failed!");
		}
	}
}
