/*
 * Integer codes for the player's playback state and on-screen mode. MediaPlayersContext compares
 * them with the values reported by the YouTube player's info.
 */
package fm.leaf.android.music.player;

public class MediaPlayerConstants {

  /**
   * -1 is used for both an unstarted state and an unstarted mode. State codes and mode codes are
   * separate sets and must not be compared with each other.
   */
  public static final int STATE_UNSTARTED = -1;
  public static final int STATE_ENDED = 0;
  public static final int STATE_PLAYING = 1;
  public static final int STATE_PAUSED = 2;
  public static final int STATE_BUFFERING = 3;


  public static final int MODE_MINIMIZED = 1;
  public static final int MODE_NORMAL= 0;
  public static final int MODE_MAXIMIZED = 2;
  public static final int MODE_UNSTARTED = -1;


}
