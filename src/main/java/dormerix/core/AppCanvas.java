/*
 * Reads the display size in pixels from the activity stored in ApplicationData, so it can answer
 * only after GameActivity.onCreate has stored it.
 */
package dormerix.core;

/**
 * The app's drawing surface as the engine sees it: the size of the host's screen in pixels.
 */
public class AppCanvas
{
	public int getWidth()
	{
		return ApplicationData.m_AppActivity.getResources().getDisplayMetrics().widthPixels;
	}

	public int getHeight()
	{
		return ApplicationData.m_AppActivity.getResources().getDisplayMetrics().heightPixels;
	}
}
