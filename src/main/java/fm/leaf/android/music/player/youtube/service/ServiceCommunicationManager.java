/*
 * Runs the service side of a two-way Messenger link with the app. Incoming messages arrive through
 * the Messenger built around InputMessagesHandler, whose binder getIncomingBinder exposes; the
 * handler maps each message code to a call on the YoutubePlayer. Outgoing updates need the setup
 * message, which supplies the app's reply Messenger; until then, every send method builds its
 * message and then discards it. Each outgoing payload is a Bundle keyed by short strings that the
 * receiver must read back by the same names.
 */
package fm.leaf.android.music.player.youtube.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.player.youtube.MessagesConstants;
import fm.leaf.android.music.util.LogUtils;

/**
 * Handles the messages coming from the app and sends player updates back to it.
 */
public class ServiceCommunicationManager {

    /**
     * Wraps InputMessagesHandler; its binder, from getIncomingBinder, is what the app sends
     * commands to.
     */
    private Messenger inputMessenger;
    private Messenger outputMessenger;
    private YoutubePlayer youtubePlayer;

    public ServiceCommunicationManager(YoutubePlayer youtubePlayer) {
        // The Handler's no-argument constructor binds it to the Looper of the constructing thread.
        // This object must therefore be built on a thread with a Looper, and incoming messages are
        // handled on that thread.
        inputMessenger = new Messenger(new InputMessagesHandler(this));
        this.youtubePlayer = youtubePlayer;
    }

    public IBinder getIncomingBinder() {
        return inputMessenger.getBinder();
    }

    private void setOutputMessenger(final Messenger messenger) {
        outputMessenger = messenger;
    }

    public void sendIsPlayerReadyMessage(boolean isReady) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReady", isReady);
        sendOutgoingMessage(MessagesConstants.MESSAGE_PLAYER_READY, bundle);
    }

    public void sendUpdatePlayerStateMessage(int newState) {
        Bundle bundle = new Bundle();
        bundle.putInt("state", newState);
        sendOutgoingMessage(MessagesConstants.MESSAGE_PLAYER_STATE_CHANGED, bundle);
    }

    /**
     * Public entry for codes that carry no payload; the receiver gets an empty Bundle, so any key
     * it reads yields its default.
     */
    public void sendMessageToApp(int code) {

        sendOutgoingMessage(code);
    }

    public void sendUpdatePlayerModeMessage(int newMode) {
        Bundle bundle = new Bundle();
        bundle.putInt("mode", newMode);
        sendOutgoingMessage(MessagesConstants.MESSAGE_PLAYER_MODE_CHANGED, bundle);
    }

    public void sendUpdatePlayerIsHiddenMessage(boolean isHidden) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHidden", isHidden);
        sendOutgoingMessage(MessagesConstants.MESSAGE_PLAYER_IS_HIDDEN_CHANGED, bundle);
    }

    /**
     * Message.obtain takes a pooled Message. A RemoteException, as when the app's process has
     * gone, is logged and the update is lost; no retry follows.
     */
    public void sendOutgoingMessage(int messageCode, Bundle bundle) {
        try {
            Message msg = Message.obtain();
            msg.what = messageCode;
            msg.setData(bundle);

            if (outputMessenger != null) {
                outputMessenger.send(msg);
            }
        } catch (RemoteException e) {
            LogUtils.logException(e);
        }
    }

    public void sendNextVideoMessage() {
        sendOutgoingMessage(MessagesConstants.MESSAGE_REQUEST_NEXT_VIDEO);
    }

    private void sendOutgoingMessage(int messageCode) {
        try {
            Message msg = Message.obtain();
            msg.what = messageCode;
            Bundle bundle = new Bundle();
            msg.setData(bundle);

            if (outputMessenger != null) {
                outputMessenger.send(msg);
            }
        } catch (RemoteException e) {
            LogUtils.logException(e);
        }
    }

    public void sendOnQualityChanged(final String quality) {
        Bundle bundle = new Bundle();
        bundle.putString("v", quality);
        sendOutgoingMessage(MessagesConstants.MESSAGE_VIDEO_QUALITY_CHANGED, bundle);
    }

    public void sendCurrentTime(int seconds) {
        Bundle bundle = new Bundle();
        bundle.putInt("seconds", seconds);
        sendOutgoingMessage(MessagesConstants.MESSAGE_SET_CURRENT_TIME, bundle);
    }

    public void sendTotalTime(int seconds) {
        Bundle bundle = new Bundle();
        bundle.putInt("seconds", seconds);
        sendOutgoingMessage(MessagesConstants.MESSAGE_SET_TOTAL_TIME, bundle);
    }

    /**
     * The three repeat modes travel as three payload-free codes rather than one value; the
     * incoming handler splits them the same way.
     */
    public void sendIsRepeatAllOn() {
        sendOutgoingMessage(MessagesConstants.MESSAGE_IS_REPEAT_ALL_ON);
    }

    public void sendIsRepeatOneOn() {
        sendOutgoingMessage(MessagesConstants.MESSAGE_IS_REPEAT_ONE_ON);
    }

    public void sendNoRepeatOn() {
        sendOutgoingMessage(MessagesConstants.MESSAGE_IS_NO_REPEAT_ON);
    }

    /**
     * Stored under "v", the same key the quality message uses; each message carries its own
     * Bundle, so the two do not clash.
     */
    public void sendIsShuffleOn(boolean isON) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("v", isON);
        sendOutgoingMessage(MessagesConstants.MESSAGE_IS_SHUFFLE_ON, bundle);
    }

    /**
     * Times travel as doubles, unlike the int seconds of sendCurrentTime and sendTotalTime.
     */
    public void sendVideoPlayedEventMessage(final MediaAsset asset, final double currentTime, final double totalTime) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("asset", asset);
        bundle.putDouble("totalTime", totalTime);
        bundle.putDouble("currentTime", currentTime);
        sendOutgoingMessage(MessagesConstants.MESSAGE_ON_VIDEO_PLAYED, bundle);
    }

    /**
     * Static, so it holds no implicit reference to the outer class; the manager is reached only
     * through the explicit field.
     */
    private static class InputMessagesHandler extends Handler {
        ServiceCommunicationManager serviceCommunicationManager;

        InputMessagesHandler(ServiceCommunicationManager serviceCommunicationManager) {
            this.serviceCommunicationManager = serviceCommunicationManager;

        }

        @Override
        public void handleMessage(Message msg) {
            // The player is read from the manager for each message, not cached in the handler.
            YoutubePlayer player = serviceCommunicationManager.youtubePlayer;
            Bundle bundle = msg.getData();

            // Codes without a case match nothing in the switch and are ignored.
            switch (msg.what) {

                // setup: remember the app's messenger for replies
                case MessagesConstants.MESSAGE_SETUP_COMMUNICATION:
                    // A later setup message replaces the earlier reply Messenger, and a null
                    // replyTo turns every outgoing send into a no-op.
                    serviceCommunicationManager.setOutputMessenger(msg.replyTo);
                    break;

                case MessagesConstants.MESSAGE_PLAY_VIDEO:
                    // The bundle arrives as a parcel, so the MediaAsset class loader must be set
                    // before getParcelable, or the asset cannot be unparcelled; getData returns
                    // the same Bundle already held in bundle.
                    msg.getData().setClassLoader(MediaAsset.class.getClassLoader());
                    MediaAsset asset = bundle.getParcelable("asset");
                    player.play(asset);
                    break;

                case MessagesConstants.MESSAGE_DISPLAY:
                    player.displayView();
                    break;

                case MessagesConstants.MESSAGE_MINIMIZE:
                    player.minimize();
                    break;

                case MessagesConstants.MESSAGE_MAXIMIZE:
                    player.maximize();
                    break;

                case MessagesConstants.MESSAGE_HIDE:
                    player.hide();
                    break;

                case MessagesConstants.MESSAGE_UNHIDE:
                    player.unHide();
                    break;

                case MessagesConstants.MESSAGE_PAUSE:
                    player.pause();
                    break;

                case MessagesConstants.MESSAGE_PLAY:
                    player.play();
                    break;

                case MessagesConstants.MESSAGE_NORMALIZE:
                    player.normalize();
                    break;

                case MessagesConstants.MESSAGE_SEEK:
                    // A missing key gives the Bundle default: 0 seconds here, 0 for "perc", false
                    // for "v" in MESSAGE_IS_SHUFFLE_ON, and null for the quality string.
                    int seconds = bundle.getInt("seconds");
                    player.seek(seconds);
                    break;

                case MessagesConstants.MESSAGE_SLIDE_UP_PANEL_OFFSET_CHANGED:
                    float percentage = bundle.getFloat("perc");
                    player.onSlideUpPanelOffsetChanged(percentage);
                    break;

                case MessagesConstants.MESSAGE_IS_REPEAT_ALL_ON:
                    player.onIsRepeatAllOn();
                    break;

                case MessagesConstants.MESSAGE_IS_REPEAT_ONE_ON:
                    player.onIsRepeatOneOn();
                    break;

                case MessagesConstants.MESSAGE_IS_NO_REPEAT_ON:
                    player.onNoRepeatOn();
                    break;

                case MessagesConstants.MESSAGE_IS_SHUFFLE_ON:
                    boolean isShuffleOn = bundle.getBoolean("v");
                    player.onIsShuffleOn(isShuffleOn);
                    break;

                case MessagesConstants.MESSAGE_VIDEO_QUALITY_CHANGED:
                    String quality = bundle.getString("v");
                    // Quality chosen in the app goes to onQualityChangedFromTheApp, distinct from
                    // the onQualityChanged call that PlayerQualityChangeListener makes for the
                    // player's settings panel.
                    player.onQualityChangedFromTheApp(quality);
                    break;
            }
        }
    }
}
