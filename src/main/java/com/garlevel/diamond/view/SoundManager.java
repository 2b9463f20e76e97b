/*
 * Plays one sound at a time through a single Player on a background thread. playTrack records the
 * requested index under a shared lock and wakes the thread with notifyAll, starting the thread on
 * first use. run then closes the previous player and builds a new one from the track's loaded
 * bytes or its resource stream. Each track has a priority. A request within 500 ms of the last
 * one, or while a track plays, is dropped unless it strictly outranks the current track.
 * playerUpdate keeps the playing flag in step with player events, and toggleMute also sets the
 * sound option shown by the main menu.
 */
package com.garlevel.diamond.view;

import app.credits.screen.MainMenu;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public final class SoundManager
  implements Runnable, PlayerListener
{
  private static SoundManager instance;
  /**
   * Starts at -1, so the first request always passes the 500 ms check.
   */
  private static long lastRequestTime;
  private boolean threadStarted = false;

  /**
   * Static lock shared by run, playTrack and toggleMute; it guards trackIndex, threadStarted and
   * the player switch.
   */
  private static Object lock = new Object();

  private Vector tracks = new Vector();
  /**
   * Index of the last accepted request, whose priority keeps gating new requests even after it has
   * finished.
   */
  private int trackIndex;
  private boolean muted = false;
  private Player player = null;
  private boolean playing = false;

  private SoundManager()
  {
    instance = this;
  }

  /**
   * Writes the main menu's option index, so it needs initComponents to have built that menu; index
   * 1 is set to 0 when sound is on and to 1 when it is off.
   */
  public final void toggleMute() {
    this.muted = (!this.muted);
    MainMenu mainMenu = GameCanvas.getInstance().mainMenu;
    boolean soundOn = !this.muted;
    System.out.println("Value========== " + soundOn);
    if(soundOn){
    	mainMenu.optionIndex[1] = 0;
    	System.out.println("@@@@@@@@@@@true="+mainMenu.optionIndex[1]);
    }else{
    	mainMenu.optionIndex[1] = 1;
    	System.out.println("@@@@@@@@@@@false="+mainMenu.optionIndex[1]);
    }
    
    
    // Muting stops the current sound; the lock waits for a track the playback thread is starting.
    // Unmuting plays nothing until the next playTrack.
    if (this.muted)
      synchronized (lock) {
        stopPlayer();
      }
  }

  // Plays the selected track, then waits until the next request wakes it up.
  public final void run()
  {
    // The lock is held for the whole loop, but lock.wait releases it, so playTrack can enter while
    // the thread waits.
    synchronized (lock)
    {
      do
      {
        // With no tracks loaded, the thread just waits.
        if (this.tracks.size() != 0)
        {
          ResourceFile track = (ResourceFile)this.tracks.elementAt(trackIndex);

          if ((track.isAvailable()))
          {
            InputStream strm = null;
            try
            {
              // The previous player is closed first, so only one Player is open at a time.
              stopPlayer();
              if (track.isLoaded())
                strm = new ByteArrayInputStream(track.getData());
              else
                strm = getClass().getResourceAsStream("/" + track.path);

              // Only a path ending in "wav" gets the WAV type; every other path is opened as MIDI.
              if (track.path.endsWith("wav"))
                this.player = Manager.createPlayer(strm, "audio/x-wav");
              else
                this.player = Manager.createPlayer(strm, "audio/x-midi");

              this.player.addPlayerListener(this);
              // A looping track repeats until stopped (-1 means loop forever).
              if (ResourceFile.isLooping(track)) {
                this.player.setLoopCount(-1);
              }
              this.player.prefetch();
              this.player.start();
            }
            catch (Exception e)
            {
              // A failed start releases the player; on an Error, such as running out of memory,
              // the collector is also asked to run.
              try {
                this.player.deallocate();
              } catch (Exception ie) {
              }
            } catch (Error err) {
              try { 
            	  this.player.deallocate();
              }catch (Exception ie) {
              }
              System.gc();
            }
            finally {
              // The stream is closed on every path; an exception from close, including on a null
              // stream, is swallowed.
              try {
                strm.close();
              }
              catch (Exception ie) {
              }
            }
          }
        }
        try {
          lock.wait();
        } catch (Exception ie) {
        }
      }
      while (true);
    }
  }

  /**
   * Track indices follow this add order; callers pass these indices to playTrack. Example: within
   * 500 ms of track 3 (priority 2), track 9 (priority 8) is accepted, but track 3 after track 9 is
   * dropped. An exception stops loading the remaining tracks silently.
   */
  public final void loadTracks()
  {
    try
    {
      this.tracks.addElement(new ResourceFile(this, "DiamondPickMIDI.mid", false));
      this.tracks.addElement(new ResourceFile(this, "DiamondAppear.mid", false));
      this.tracks.addElement(new ResourceFile(this, "DropDiamonds.mid", false));
      this.tracks.addElement(new ResourceFile(this, "ThowDiamond.mid", false));
      this.tracks.addElement(new ResourceFile(this, "shoot.wav", false));
      this.tracks.addElement(new ResourceFile(this, "100.mid", false));
      this.tracks.addElement(new ResourceFile(this, "200.mid", false));
      this.tracks.addElement(new ResourceFile(this, "500.mid", false));
      this.tracks.addElement(new ResourceFile(this, "LevelCleared.mid", false));
      this.tracks.addElement(new ResourceFile(this, "LevelFailed.mid", false));

      boolean repeat = true;

      int loopTrack = 0;
      ((ResourceFile)this.tracks.elementAt(loopTrack)).setLooping(repeat);
      setTrackPriority(0, 8);
      setTrackPriority(1, 5);
      setTrackPriority(2, 6);
      setTrackPriority(3, 2);
      setTrackPriority(4, 2);
      setTrackPriority(5, 3);
      setTrackPriority(6, 3);
      setTrackPriority(7, 5);
      setTrackPriority(8, 7);
      setTrackPriority(9, 8);

      for (int i = 0; i < this.tracks.size(); i++)
      {
        ResourceFile track = (ResourceFile)this.tracks.elementAt(i);
        track.load();
      }
    } catch (Exception ie) {
    }
  }

  private void setTrackPriority(int index, int priority) {
    ((ResourceFile)this.tracks.elementAt(index)).priority = priority;
  }

  private int getTrackPriority(int index) {
    ResourceFile track = (ResourceFile)this.tracks.elementAt(index);
    return track.priority;
  }

  /**
   * Synchronized so that only one instance is created, even from several threads.
   */
  public static synchronized SoundManager getInstance()
  {
    if (instance == null)
    {
      instance = new SoundManager();
      lastRequestTime = -1L;
    }

    return instance;
  }

  public final boolean isMuted()
  {
    return this.muted;
  }

  /**
   * The closed player stays referenced; playing is cleared even if stop or close throws.
   */
  public final void stopPlayer()
  {
    // An already closed player is left alone.
    if ((this.player == null) || (this.player.getState() == Player.CLOSED)) {
      return;
    }
    try
    {
      this.player.stop();
      this.player.close();
    } catch (Exception e) {
    }
    finally {
      this.playing = false;
    }
  }

  public final void playTrack(int index)
  {
    // Within 500 ms of the last request only a higher-priority track gets through.
    if (System.currentTimeMillis() - lastRequestTime < 500L) {
      if (getTrackPriority(this.trackIndex) >= getTrackPriority(index)) {
        return;
      }
    }

    // The timestamp is updated before the mute check, so a muted request still restarts the 500 ms
    // window.
    lastRequestTime = System.currentTimeMillis();
    synchronized (lock) {
      if (this.muted)
        return;
      if ((this.playing) && 
        (getTrackPriority(this.trackIndex) >= getTrackPriority(index))) {
        return;
      }
      // The new index is taken up by run only once this block releases the lock.
      this.trackIndex = index;
      lock.notifyAll();

      // The first accepted request starts the thread. It blocks on the lock until this block ends,
      // then plays trackIndex before its first wait.
      if (!this.threadStarted) {
        this.threadStarted = true;
        new Thread(instance).start();
      }
    }
  }

  public final void playerUpdate(Player player, String event, Object eventData)
  {
    // Compared by reference with PlayerListener's constants; this matches the events sent because
    // identical string literals are interned.
    if (event == STARTED)
      this.playing = true;
    if ((event == STOPPED) || (event == END_OF_MEDIA) || (event == ERROR))
      this.playing = false;
  }
}
