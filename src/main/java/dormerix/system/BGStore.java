/*
 * Wraps one app-private file by name: openStoreToRead opens it for reading, and openStoreToWrite
 * gathers every write in memory. For a write store, only close touches the file, replacing its
 * contents with the gathered bytes, so a writer that fails before close leaves the old file as it
 * was.
 */
package dormerix.system;

import android.content.Context;

import dormerix.core.ApplicationData;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A named record store kept on the device between runs. A store opened to write is written when it
 * is closed.
 */
public class BGStore
{
	private String m_szName;
	private DataInputStream m_In = null;
	private DataOutputStream m_Out = null;
	private ByteArrayOutputStream m_Bytes = null;

	private BGStore(String name)
	{
		m_szName = name;
	}

	/**
	 * The store to read, or null when there is none.
	 */
	public static BGStore openStoreToRead(String name)
	{
		try
		{
			BGStore store = new BGStore(name);
			store.m_In = new DataInputStream(ApplicationData.m_AppActivity.openFileInput(name));
			return store;
		}
		catch (Exception e)
		{
			// Any failure, including a missing file, gives null, which the callers treat as no
			// saved data.
			return null;
		}
	}

	public static BGStore openStoreToWrite(String name)
	{
		BGStore store = new BGStore(name);
		store.m_Bytes = new ByteArrayOutputStream();
		store.m_Out = new DataOutputStream(store.m_Bytes);
		return store;
	}

	public DataInputStream getInStream()
	{
		return m_In;
	}

	public DataOutputStream getOutStream()
	{
		return m_Out;
	}

	public void close() throws IOException
	{
		if (m_In != null)
			m_In.close();
		if (m_Out != null)
		{
			m_Out.flush();
			OutputStream os = ApplicationData.m_AppActivity.openFileOutput(m_szName, Context.MODE_PRIVATE);
			// The finally block closes the file even when the copy throws; the exception still
			// reaches the caller.
			try { m_Bytes.writeTo(os); } finally { os.close(); }
		}
	}
}
