/*
 * Caches one CGTexture per path in a Hashtable. A texture is created only after its asset is
 * checked to open, and the GL upload is left to CGTexture.Activate. ClearTextures frees GL memory
 * but keeps the cache, so later draws upload again.
 */
package dormerix.graphic2d;

import dormerix.core.ApplicationData;

import java.util.Hashtable;

/**
 * The textures of the packaged files, one per name. They may be named before GL exists; they are
 * read when first drawn.
 */
public class TextureManager
{
	private static Hashtable<String, CGTexture> m_Textures = new Hashtable<String, CGTexture>();

	/**
	 * The texture of the file at path, or null when the app has no such file.
	 */
	public static CGTexture AddTexture(String path)
	{
		return CreateFilteredTexture(path, true);
	}

	public static CGTexture CreateFilteredTexture(String path, boolean bFiltered)
	{
		// The first call's bFiltered wins; a later call with a different filter gets the cached
		// texture unchanged.
		CGTexture t = m_Textures.get(path);
		if (t != null)
			return t;
		try
		{
			// Opening and closing the asset only checks that it exists; a missing asset is not
			// cached, so it is checked again on the next call.
			ApplicationData.m_AppActivity.getAssets().open(path.substring(1)).close();
		}
		catch (Exception e)
		{
			return null;
		}
		t = new CGTexture(path, bFiltered);
		m_Textures.put(path, t);
		return t;
	}

	/**
	 * Frees the GL memory of every texture; each is sent again when it is next drawn.
	 */
	public static void ClearTextures()
	{
		for (CGTexture t : m_Textures.values())
			t.Release();
	}
}
