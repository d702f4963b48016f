/*
 * Keeps a queue of strings and, on each Step, draws only its head at a fixed spot until SHOW_TIME
 * ms of engine update time have built up, then drops it and restarts the timer, so entries show
 * strictly one after another.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;

import java.util.Vector;

/**
 * Shows the names of newly done achievements (glyph indexes), one at a time for SHOW_TIME ms.
 */
public class AchievementPopup {

	public static final int SHOW_TIME = 2000;

	public static Vector<String> m_Queue = new Vector<String>();
	public static int m_nTime = 0;

	public static void Init()
	{
		m_Queue.clear();
		m_nTime = 0;
	}

	/**
	 * Draws the first popup, drops it when its time is over.
	 */
	public static void Step()
	{
		if (m_Queue.isEmpty())
			return;
		m_nTime += CGEngine.m_nUpdateDeltaTime;
		ApplicationData.defaultFont.SetSize(40f);
		ApplicationData.defaultFont.RenderString(m_Queue.firstElement(), 240f, 120f, 3);
		if (m_nTime >= SHOW_TIME)
		{
			m_Queue.removeElementAt(0);
			m_nTime = 0;
		}
	}
}
