/*
 * Bridges the floating player service and a client through a pair of Messengers. Incoming messages
 * land in IncomingHandler, which records queue and current-video data in the shared QueueState and
 * then calls back into FloatingPlayerService. The send methods wrap player events in a Message
 * with an integer code and a Bundle, and send them to whatever Messenger the client registered.
 * Nothing reaches the client until it sends code 0 with a replyTo Messenger; before that, the
 * sends that check for a null messenger silently drop their message. QueueState is public and
 * mutable, so the handler and other player classes read and write it directly.
 */
package fm.leaf.android.music.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import fm.leaf.android.music.model.Video;
import fm.leaf.android.music.player.queue.PlayingOptionsInfo;
import fm.leaf.android.music.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayerMessageManager {

    private static final String TAG = PlayerMessageManager.class.getName();

    /**
     * Service whose player callbacks the incoming handler invokes; it also supplies isReady() for
     * the reply to a registration.
     */
    private final FloatingPlayerService videoPlayer;
    /**
     * Creating the Handler with no Looper argument binds it to the Looper of the thread that
     * constructs this manager, so construction needs a thread with a Looper, and every incoming
     * message is handled on that thread.
     */
    private final Messenger incomingMessenger = new Messenger(new IncomingHandler(this));
    /**
     * Set only by code 0 from the client's replyTo; each new registration replaces the previous
     * one.
     */
    private Messenger outgoingMessenger;

    /**
     * Mirror of the client's queue, filled by codes 18, 10, 60 and 11 and also edited directly by
     * the user action handler when repeat or shuffle change.
     */
    public QueueState queueState = new QueueState();

    public PlayerMessageManager(FloatingPlayerService videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    /**
     * Posts to this manager's own incoming Messenger, not to the client, so the message runs
     * through IncomingHandler as if the client had sent it; a RemoteException is logged, not
     * rethrown.
     */
    public void sendMessageToService(int code, Bundle bundle) {
        try {
            Message msg = Message.obtain();
            msg.what = code;
            msg.setData(bundle);
            this.incomingMessenger.send(msg);
        } catch (RemoteException e) {
            LogUtils.logException(getTag(), e);
        }
    }

    private String getTag() {
        return TAG;
    }

    /**
     * Sends a bare code with an empty Bundle; the null check makes this a no-op before the client
     * has registered, and a RemoteException is only logged.
     */
    private void sendOutgoingMessage(int messageCode) {
        try {
            Message msg = Message.obtain();
            msg.what = messageCode;
            msg.setData(new Bundle());

            if (outgoingMessenger != null) {
                outgoingMessenger.send(msg);
            }
        } catch (RemoteException e) {
            LogUtils.logException(TAG, e);
        }
    }

    /**
     * Same as the bare-code variant but with a caller-supplied Bundle, which the receiver reads by
     * key.
     */
    public void sendOutgoingMessage(int messageCode, Bundle bundle) {
        try {
            Message msg = Message.obtain();
            msg.what = messageCode;
            msg.setData(bundle);
            if (this.outgoingMessenger != null) {
                this.outgoingMessenger.send(msg);
            }
        } catch (RemoteException e) {
            LogUtils.logException(getTag(), e);
        }
    }

    public void sendNextVideoMessage() {
        sendOutgoingMessage(10);
    }


    /**
     * Packs the finished video's identity plus how far it played into code 29, under the keys
     * title, streamingId, artistName, currentTime and currentPercentage.
     */
    private void sendOnVideoFinished(String streamingId, String title, String artistName, double currentTime, int currentPercentage) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("streamingId", streamingId);
        bundle.putString("artistName", artistName);
        bundle.putDouble("currentTime", currentTime);
        bundle.putInt("currentPercentage", currentPercentage);
        sendOutgoingMessage(29, bundle);
    }

    /**
     * Reads the identity fields from the current video held by the service's messenger field, so a
     * video must already have been set by code 10, 60 or 11 before this is called; otherwise the
     * getter calls hit null.
     */
    public void sendOnVideoFinished(double currentTime, int currentPercentage) {
        String streamingId = this.videoPlayer.messenger.queueState.currentVideo.getStreamingId();
        String title = this.videoPlayer.messenger.queueState.currentVideo.getTitle();
        String artistName = this.videoPlayer.messenger.queueState.currentVideo.getArtistName();
        sendOnVideoFinished(streamingId, title, artistName, currentTime, currentPercentage);
    }

    public void sendOnVideoShared(Video video) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", video);
        sendOutgoingMessage(32, bundle);
    }

    public void sendOnQualityChanged(String quality) {
        Bundle bundle = new Bundle();
        bundle.putString("quality", quality);
        sendOutgoingMessage(33, bundle);
    }

    public void sendShuffleQueueMessage() {
        sendOutgoingMessage(20);
    }

    /**
     * Both repeat messages use the key on, and only the code tells them apart: 22 for the song
     * flag, 23 for the queue flag.
     */
    public void sendSetRepeatSongMessage(boolean isRepeatSongOn) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("on", isRepeatSongOn);
        sendOutgoingMessage(22, bundle);
    }

    public void sendSetRepeatMessage(boolean isRepeatOn) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("on", isRepeatOn);
        sendOutgoingMessage(23, bundle);
    }

    /**
     * Codes 26 and 27 both carry an int under key state; the receiver distinguishes the two kinds
     * of state by code alone.
     */
    public void sendUpdatePlayerSateMessage(int newState) {
        Bundle bundle = new Bundle();
        bundle.putInt("state", newState);
        sendOutgoingMessage(26, bundle);
    }

    public void sendUpdatePlayerPlayingSateMessage(int newState) {
        Bundle bundle = new Bundle();
        bundle.putInt("state", newState);
        sendOutgoingMessage(27, bundle);
    }

    public void sendPlayerHiddenMessage() {
        Bundle bundle = new Bundle();
        sendOutgoingMessage(35, bundle);
    }

    public void sendUnShuffleQueueMessage() {
        sendOutgoingMessage(21);
    }

    /**
     * Sends directly on outgoingMessenger without the null check that sendOutgoingMessage makes,
     * so code 0 must have registered a messenger before this runs.
     */
    public void sendSetCurrentVideoIndexMessage(int index) {
        try {
            Message msg = Message.obtain();
            msg.what = 19;
            Bundle bundle = new Bundle();
            bundle.putInt("index", index);
            msg.setData(bundle);
            this.outgoingMessenger.send(msg);
        } catch (RemoteException e) {
            LogUtils.logException(getTag(), e);
        }
    }

    /**
     * Same direct-send pattern as sendSetCurrentVideoIndexMessage, with code 9 and the queue
     * position under key index.
     */
    public void sendPlaySpecificVideoMessage(int index) {
        try {
            Message msg = Message.obtain();
            msg.what = 9;
            Bundle bundle = new Bundle();
            bundle.putInt("index", index);
            msg.setData(bundle);
            this.outgoingMessenger.send(msg);
        } catch (RemoteException e) {
            LogUtils.logException(getTag(), e);
        }
    }

    public void sendVideoPausedMessage() {
        sendOutgoingMessage(100);
    }

    public void sendVideoUnpausedMessage() {
        sendOutgoingMessage(101);
    }

    public void sendPreviousVideoMessage() {
        sendOutgoingMessage(11);
    }

    public void sendClosePlayerMessage() {
        sendOutgoingMessage(12);
    }

    public void sendPlayerIsReadyMessage() {
        sendOutgoingMessage(102);
    }

    public void sendRequestPlayVideoMessage() {
        sendOutgoingMessage(60);
    }

    public void sendDisplayOKMessage() {
        sendOutgoingMessage(17);
    }

    public void sendIsPlayerReadyMessage(boolean isReady) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReady", isReady);
        sendOutgoingMessage(28, bundle);
    }

    /**
     * Binder of the incoming Messenger; a client that wraps it in a Messenger delivers its
     * messages to IncomingHandler.
     */
    public IBinder getIncomingBinder() {
        return this.incomingMessenger.getBinder();
    }

    /**
     * Holds only one client messenger, so a later registration overwrites the earlier one.
     */
    private void addMessenger(Messenger messenger) {
        this.outgoingMessenger = messenger;
    }

    private void removeMessenger() {
    }

    /**
     * Declared static and given the manager explicitly, so the Handler carries no implicit
     * reference to an outer instance.
     */
    private static class IncomingHandler extends Handler {
        PlayerMessageManager videoPlayerMessageManager;

        IncomingHandler(PlayerMessageManager messenger) {
            this.videoPlayerMessageManager = messenger;
        }

        @Override
        public void handleMessage(Message msg) {
            // getData() creates an empty Bundle when none was set, so the reads below also work
            // for bare codes, returning defaults such as 0, false or null.
            Bundle bundle = msg.getData();
            FloatingPlayerService videoPlayer = videoPlayerMessageManager.videoPlayer;

            // message codes sent by the client side of the player
            switch (msg.what) {
                case 0: {
                    // The client's replyTo becomes the outgoing channel before the readiness reply
                    // is sent; in the other order, that reply would be dropped whenever no
                    // messenger was registered yet.
                    this.videoPlayerMessageManager.addMessenger(msg.replyTo);
                    videoPlayerMessageManager.sendIsPlayerReadyMessage(videoPlayer.isReady());
                    break;
                }
                case 1:
                    this.videoPlayerMessageManager.removeMessenger();
                    break;
                case 50: {
                    // Duration arrives as a string, for example "93.5" becomes 93.5 seconds; a
                    // missing key skips the update, while text that Double.parseDouble rejects
                    // throws NumberFormatException out of handleMessage.
                    String time = bundle.getString("duration");
                    if (time != null) {
                        double seconds = Double.parseDouble(time);
                        videoPlayer.onVideoTimeUpdated(seconds);
                    }
                    break;
                }
                case 18: {
                    // The class loader must be set before the first read so the Bundle can
                    // unmarshal Video parcelables; msg.getData() returns the same Bundle object as
                    // bundle.
                    msg.getData().setClassLoader(Video.class.getClassLoader());
                    ArrayList<Video> videos = bundle.getParcelableArrayList("videos");
                    // Missing keys fall back to 0 and false, so an incomplete queue message resets
                    // the index to 0 and turns every playing option off.
                    int currentVideoIndex = bundle.getInt("currentVideoIndex");
                    boolean shuffleIsOn = bundle.getBoolean("shuffleIsOn");
                    boolean repeatIsOn = bundle.getBoolean("repeatIsOn");
                    boolean repeatSongIsOn = bundle.getBoolean("repeatSongIsOn");
                    this.videoPlayerMessageManager.queueState.currentVideoIndex = currentVideoIndex;
                    this.videoPlayerMessageManager.queueState.videos = videos;
                    this.videoPlayerMessageManager.queueState.playingOptions.setShuffleOn(shuffleIsOn);
                    this.videoPlayerMessageManager.queueState.playingOptions.setRepeatOn(repeatIsOn);
                    this.videoPlayerMessageManager.queueState.playingOptions.setRepeatSongOn(repeatSongIsOn);
                    // QueueState is fully updated before the service is notified, so
                    // onQueueChanged already sees the new index and options.
                    videoPlayer.onQueueChanged(videos);
                    break;
                }
                case 10: {
                    // Codes 10, 60 and 11 share one sequence: tracking is sent before queueState
                    // changes, then the new video and index replace the old ones, and only then
                    // does the matching service callback run.
                    videoPlayer.sendPlayVideoTrackingInformation();
                    msg.getData().setClassLoader(Video.class.getClassLoader());
                    Video video = bundle.getParcelable("video");
                    int currentVideoIndex = bundle.getInt("currentVideoIndex");
                    this.videoPlayerMessageManager.queueState.currentVideoIndex = currentVideoIndex;
                    this.videoPlayerMessageManager.queueState.currentVideo = video;
                    videoPlayer.onNextVideoMessageResponse(video);
                    break;
                }
                case 60: {
                    videoPlayer.sendPlayVideoTrackingInformation();
                    msg.getData().setClassLoader(Video.class.getClassLoader());
                    Video video = bundle.getParcelable("video");
                    int currentVideoIndex = bundle.getInt("currentVideoIndex");
                    this.videoPlayerMessageManager.queueState.currentVideoIndex = currentVideoIndex;
                    this.videoPlayerMessageManager.queueState.currentVideo = video;
                    videoPlayer.onPlayVideoMessageResponse(video);
                    break;
                }
                case 11: {
                    videoPlayer.sendPlayVideoTrackingInformation();
                    msg.getData().setClassLoader(Video.class.getClassLoader());
                    Video video = bundle.getParcelable("video");
                    int currentVideoIndex = bundle.getInt("currentVideoIndex");
                    this.videoPlayerMessageManager.queueState.currentVideoIndex = currentVideoIndex;
                    this.videoPlayerMessageManager.queueState.currentVideo = video;
                    videoPlayer.onPreviousVideoMessageResponse(video);
                    break;
                }
                // The payload-free codes from here on map one-to-one onto service calls.
                case 12:
                    videoPlayer.hidePlayer();
                    break;
                case 13:
                    videoPlayer.pauseVideo();
                    break;
                case 14:
                    videoPlayer.unPauseVideo();
                    break;
                case 16:
                    videoPlayer.display();
                    break;
                case 17:
                    videoPlayer.makePlayerMinSize();
                    break;
                case 31:
                    videoPlayer.onKeyboardOpen();
                    break;
                case 34: {
                    videoPlayer.displayAndUnPausePlayer();
                    break;
                }
                case 30: {
                    // A missing status reads as 0.
                    int status = bundle.getInt("status");
                    videoPlayer.onPlayerSessionStatusChanged(status);
                    break;
                }
                case 36: {
                    // Codes 36 and 37 clear and set the same flag.
                    videoPlayer.setAddToPlaylistsActivityOpen(false);
                    break;
                }
                case 37: {
                    videoPlayer.setAddToPlaylistsActivityOpen(true);
                    break;
                }
                default:
                    // Unknown codes fall through to Handler's default handleMessage, which does
                    // nothing.
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Plain holder with public fields; videos starts empty and currentVideo stays null until the
     * client sends a queue or video message.
     */
    public static class QueueState {
        public List<Video> videos = new ArrayList<>();
        public PlayingOptionsInfo playingOptions = new PlayingOptionsInfo();
        public int currentVideoIndex;
        public Video currentVideo;
    }
}
