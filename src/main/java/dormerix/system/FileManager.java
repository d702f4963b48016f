/*
 * Strips one leading slash and opens the rest as an app asset, giving null on any failure:
 * "/gameTexts.EEE" opens the asset gameTexts.EEE.
 */
package dormerix.system;

import dormerix.core.ApplicationData;

import java.io.InputStream;

/**
 * Opens the files packaged with the app.
 */
public class FileManager
{
	/**
	 * The packaged file at path ("/gameTexts.EEE"), or null when there is none.
	 */
	public static InputStream OpenFile(String path)
	{
		try
		{
			return ApplicationData.m_AppActivity.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
