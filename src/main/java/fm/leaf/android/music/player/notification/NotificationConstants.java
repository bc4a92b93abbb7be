/*
 * Keys and codes shared by NotificationPlayerService, which builds the action broadcasts, and
 * NotificationPlayerReceiver, which reads them back.
 */
package fm.leaf.android.music.player.notification;

public class NotificationConstants {

  /**
   * ID is the id passed to startForeground. The action codes also serve as PendingIntent request
   * codes, so they must stay distinct to keep the four broadcasts apart.
   */
  public static final int ID = 1000;
  public static final int PLAY_VIDEO_ACTION = 1002;
  public static final int PREVIOUS_VIDEO_ACTION = 1003;
  public static final int NEXT_VIDEO_ACTION = 1004;
  public static final int CLOSE_ACTION = 1006;

  public static final String ACTION_PARAMETER = "action";

  public static final String IS_PLAYING_PARAMETER = "isPlaying";

  public static final String STREAMING_ID = "streamingId";
}
