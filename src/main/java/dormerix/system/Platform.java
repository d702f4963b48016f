package dormerix.system;

/**
 * Settings of the platform the app runs on.
 */
public class Platform
{
	/** True plays the high quality music, false the midi one. */
	public static boolean m_bHiMusic = true;
	/** Prefix of the packaged files. */
	public static String mainFolder = "";
	/** 0 runs frames on the wall clock; another value is the fixed step of every frame in ms. */
	public static int STEP_DELTA_TIME_IN_MS = 0;
}
