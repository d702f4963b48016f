/*
 * Keeps the best score and tutorial progress in static fields and persists them as two ints in the
 * store named UserCareer. Load resets and then reads. Save writes in the same order and does
 * nothing until Load has run.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CGUserCareer {

	public static int 	m_nBestScore;
	public static int 	m_nTutorialStep;

    public static boolean m_bReadyToSave = false;
    
    public static void Reset()
    {
    	m_nBestScore	= 0;
    	m_nTutorialStep = 0;
    }
    
    public static void Load()
    {
		Reset();
		
		// Set even when no store exists yet, so a first run can still save.
		m_bReadyToSave = true;
		
		BGStore hStore = BGStore.openStoreToRead("UserCareer");
		
		if (hStore != null)
		{
			try
			{
				DataInputStream dataIn = hStore.getInStream();
				if (dataIn != null)
				{
					// An empty store leaves the reset zeros in place.
					if (dataIn.available() > 0)
					{
						CGUserCareer.m_nBestScore		= dataIn.readInt();
						CGUserCareer.m_nTutorialStep	= dataIn.readInt();
					}
				}
				
				hStore.close();

			}
			catch(Exception e)
			{
				Log.DEBUG_LOG(4, "Reading UserCareer from RS failed!");
				// restore configuration
				Reset();
				try { hStore.close(); } catch (IOException ioe) {}
			}
		}
    }
 
    public static void Save()
    {
    	if (m_bReadyToSave)
    	{
			BGStore hStore = BGStore.openStoreToWrite("UserCareer");
	
			if(hStore != null)
			{
				try
				{
					DataOutputStream dataOut = hStore.getOutStream();
	
					// Field order must match the reads in Load, or the values come back swapped.
					dataOut.writeInt(m_nBestScore);
					dataOut.writeInt(m_nTutorialStep);

					hStore.close();
				}
				catch (IOException ioe)
				{
					Log.DEBUG_LOG(4, "Serialization of UserCareer failed!");
					ioe.printStackTrace();
				}
			}
    	}
    }

}
