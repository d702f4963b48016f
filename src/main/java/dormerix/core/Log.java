/*
 * Prints to standard output, filtered by one static level that can be changed at run time.
 */
package dormerix.core;

/**
 * Debug output; a message prints when its level is at most m_nLevel (4 errors, 16 info, 32 detail).
 */
public class Log
{
	public static int m_nLevel = 4;

	public static void DEBUG_LOG(int level, String msg)
	{
		if (level <= m_nLevel)
			System.out.println(msg);
	}
}
