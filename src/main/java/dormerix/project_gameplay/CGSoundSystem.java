/*
 * Plays game audio in three ways: effects by id through SoundEngine, asset sounds through a shared
 * SoundPool, and looping music through one MediaPlayer, plus vibration. Asset sounds are loaded on
 * first use and cached by name; their stream ids are kept so StopAll can stop them, and looped
 * names are kept so ResumeLooped can restart them. m_AppActivity must be set before asset sounds,
 * music or vibration are used, and Destroy releases the pool, so it must come last.
 */
package dormerix.project_gameplay;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import dormerix.system.Options;
import dormerix.system.SoundEngine;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

//--------------------------------------------------------------------------
//CLASS CGSoundSystem
//--------------------------------------------------------------------------

public class CGSoundSystem {

  public static Activity m_AppActivity = null;
  
//Max number of simultanios sounds:
  private static final int MAX_NUM_CONCURENT_STREAMS = 10;
  private static SoundPool sp = new SoundPool(MAX_NUM_CONCURENT_STREAMS, AudioManager.STREAM_MUSIC, 0); 
  
  //Sound pool ids of loaded asset sounds, keyed by asset name
  private static Hashtable<String, Integer> soundsCache = new Hashtable<String, Integer>();
  //Stream ids of the asset sounds started, for StopAll
  private static Vector<Integer> streams = new Vector<Integer>();
  //Names of the looped asset sounds started; ResumeLooped starts them again after StopAll
  private static Vector<String> loops = new Vector<String>();

  
//Media player for playing periodical music:
  private static MediaPlayer musicPlayer = null;

  public static void Init()
  {
    System.out.println("Sound system initialization");
  }

///////////////////////////////////////////////////////////////////////////////
  public static void Destroy()
  {
    System.out.println("Sound system deinitialization");

    sp.release();
    // Later calls that reach the pool throw, which the asset sound methods catch.
    sp = null;
  }

  public static void Play(int nSoundId, boolean loop)
  {
	  
	// Options.SoundVolume is passed to SoundEngine as a percentage, e.g. 0.8 becomes 80, while the
	// pool uses it unchanged.
	if(Options.SoundOnOff)
    	SoundEngine.playSound(nSoundId, (int)(Options.SoundVolume*100f), loop);
  }  
  
  public static void Play(int nSoundId, int vol, boolean loop)
  {  
    if(Options.SoundOnOff)
        SoundEngine.playSound(nSoundId, vol, loop);
  }
  
  /**
   * Plays an asset sound in a loop through the sound pool.
   */
  public static void PlayLooped(String szName)
  {
    // Names shorter than three characters are ignored. Each call adds the name again and nothing
    // in this class removes names, so ResumeLooped restarts every one recorded.
    if(Options.SoundOnOff && szName != null && szName.length() >= 3)
    {
      System.out.println("CGSoundSystem:PlayLooped() " + szName);
      playSoundInternal(szName, true);
      loops.add(szName);
    }
  }

  /**
   * Starts again the looped asset sounds that StopAll stopped when the app went to the background.
   */
  public static void ResumeLooped()
  {
    if(Options.SoundOnOff)
      for(String szName : loops)
        playSoundInternal(szName, true);
  }

  public static void StopAll()
  {  
	// Sounds started by id stop through SoundEngine and asset streams through the pool; the looped
	// names stay for ResumeLooped.
	SoundEngine.stopAllSounds();
	System.out.println("CGSound:StopAll() - All sounds will be stoped.");

    try
    {
      Enumeration<Integer> elements = streams.elements();

      while( elements.hasMoreElements() )
      {
    	  Integer id = elements.nextElement();
    	sp.stop(id);
        
      }
      // Cleared only when every stop succeeds; an exception leaves the ids in the list.
      streams.clear();
    } catch (Exception e)
    {
      e.printStackTrace();

      System.out.println("CGSound:StopAll() - FAILED");

    }
  }
  /**
   * Plays an asset sound, loading it into the sound pool on first use.
   */
  private static void playSoundInternal(String szName, boolean looped)
  {
	if( szName == null )
	 {
	     System.out.println("CGSound:playSoundInternal() - FAILED. Can not play null name sound!");
	     return;
	 }  

    try
    {
      Integer soundID = soundsCache.get(szName);
      if(soundID == null)
      {
        try
        {
          // An asset that cannot be opened is not cached, so the next call tries to load it again.
          AssetFileDescriptor afd = m_AppActivity.getAssets().openFd(szName);
          // The pool loads in the background, so the sound plays once its load is complete.
          sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
          {
            // Each load sets a new listener on the shared pool, so a completion plays with the
            // looped flag of the call that set the current listener.
            public void onLoadComplete(SoundPool pool, int id, int status)
            {
              // Status 0 means the load succeeded; the stream id is kept for StopAll.
              if(status == 0)
                streams.add(pool.play(id, Options.SoundVolume, Options.SoundVolume, 1, looped?-1:0, 1.0f));
            }
          });
          int id = sp.load(afd, 1);
          afd.close();
          soundsCache.put( szName, id);           

        }
        catch (Exception e) {
          System.out.println("Loading sound failed: " + szName);
          e.printStackTrace();
        }
      }
      else
        streams.add(sp.play( soundID, Options.SoundVolume, Options.SoundVolume, 1, looped?-1:0, 1.0f));  // sound to play, vol left, vol right, priority, loop, rate
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("CGSound:playSoundInternal() - FAILED. SoundName: " + szName);
    }
  }

  public static void PlayMusic(int id)
  {
    try
    {
      // The old player is stopped, reset and released before a new one is made; errors here are
      // ignored.
      if( musicPlayer != null)
      {
        if(musicPlayer.isPlaying())
        {
          musicPlayer.stop();
        }
        musicPlayer.reset();
        musicPlayer.release();
      }
    } 
    catch (Exception e) 
    {
    }

    if(Options.MusicOnOff == true)
    {
      // MediaPlayer.create returns null when it fails, and the exception that follows is caught
      // below.
      musicPlayer = MediaPlayer.create(m_AppActivity, id);
      try
      {
        musicPlayer.setLooping(true);
        musicPlayer.setVolume(Options.MusicVolume, Options.MusicVolume);
        musicPlayer.start();
        System.out.println("CGSoundSystem.PlayMusic() OK");
      } 
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  public static void SetMusicVolume( float v )
  {
    try
    {
      if( musicPlayer != null  )
      {
        // Only a playing player gets the new volume; PlayMusic sets the volume again from Options.
        if( musicPlayer.isPlaying())
          musicPlayer.setVolume(v, v);
      }
    } 
    catch (Exception e) 
    {
    }
  }

  public static boolean IsMusicPlayed()
  {
    try
    {
      if( musicPlayer != null  )
      {
        if( musicPlayer.isPlaying())
          return true;
        else
          return false;
      }
    } 
    catch (Exception e) 
    {
    }
    // No player, a stopped one or an exception all count as not playing.
    return false;
  }

  public static void StopMusic()
  {
    if(IsMusicPlayed())
      musicPlayer.stop();
  }

  public static void Vibrate(int nMiliseconds) 
  {
    // Vibrate honours the vibration option; ForceVibrate ignores it.
    if(Options.Vibration)
    {
      Vibrator v = (Vibrator) m_AppActivity.getSystemService(Context.VIBRATOR_SERVICE);
      v.vibrate(nMiliseconds);
    }
  }

  public static void ForceVibrate(int nMiliseconds) 
  {
    Vibrator v = (Vibrator) m_AppActivity.getSystemService(Context.VIBRATOR_SERVICE);
    v.vibrate(nMiliseconds);
  }
}
