package fm.leaf.android.music.player.youtube.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.util.LogUtils;

/**
 * Handles the messages coming from the app and sends player updates back to it.
 */
public class ServiceCommunicationManager {

    private Messenger inputMessenger;
    private Messenger outputMessenger;
    private YoutubePlayer youtubePlayer;

    public ServiceCommunicationManager(YoutubePlayer youtubePlayer) {
        // A Handler built without a Looper binds to the current thread's looper, so incoming
        // messages run on the thread that constructs this object.
        inputMessenger = new Messenger(new InputMessagesHandler(this));
        this.youtubePlayer = youtubePlayer;
    }

    public IBinder getIncomingBinder() {
        return inputMessenger.getBinder();
    }

    private void setOutputMessenger(final Messenger messenger) {
        // Comes from replyTo in the setup message. Until setup arrives, or if replyTo was null,
        // all outgoing updates are dropped.
        outputMessenger = messenger;
    }

    public void sendIsPlayerReadyMessage(boolean isReady) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReady", isReady);
        sendOutgoingMessage(100, bundle);
    }

    public void sendUpdatePlayerStateMessage(int newState) {
        Bundle bundle = new Bundle();
        bundle.putInt("state", newState);
        sendOutgoingMessage(101, bundle);
    }

    public void sendMessageToApp(int code) {

        sendOutgoingMessage(code);
    }

    public void sendUpdatePlayerModeMessage(int newMode) {
        Bundle bundle = new Bundle();
        bundle.putInt("mode", newMode);
        sendOutgoingMessage(102, bundle);
    }

    public void sendUpdatePlayerIsHiddenMessage(boolean isHidden) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHidden", isHidden);
        sendOutgoingMessage(107, bundle);
    }

    /**
     * A RemoteException, for example when the app process is gone, is logged and not rethrown. The
     * message is still obtained when no messenger is set, but it is never sent.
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
        sendOutgoingMessage(103);
    }

    /**
     * Attaches an empty bundle, so codes without a payload look the same to the receiver as those
     * with one.
     */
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
        sendOutgoingMessage(214, bundle);
    }

    public void sendCurrentTime(int seconds) {
        Bundle bundle = new Bundle();
        bundle.putInt("seconds", seconds);
        sendOutgoingMessage(104, bundle);
    }

    public void sendTotalTime(int seconds) {
        Bundle bundle = new Bundle();
        bundle.putInt("seconds", seconds);
        sendOutgoingMessage(105, bundle);
    }

    public void sendIsRepeatAllOn() {
        sendOutgoingMessage(210);
    }

    public void sendIsRepeatOneOn() {
        sendOutgoingMessage(211);
    }

    public void sendNoRepeatOn() {
        sendOutgoingMessage(212);
    }

    public void sendIsShuffleOn(boolean isON) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("v", isON);
        sendOutgoingMessage(213, bundle);
    }

    public void sendVideoPlayedEventMessage(final MediaAsset asset, final double currentTime, final double totalTime) {
        Bundle bundle = new Bundle();
        // Carries a Parcelable, so the app must set MediaAsset's class loader before reading it.
        bundle.putParcelable("asset", asset);
        bundle.putDouble("totalTime", totalTime);
        bundle.putDouble("currentTime", currentTime);
        sendOutgoingMessage(113, bundle);
    }

    private static class InputMessagesHandler extends Handler {
        ServiceCommunicationManager serviceCommunicationManager;

        InputMessagesHandler(ServiceCommunicationManager serviceCommunicationManager) {
            this.serviceCommunicationManager = serviceCommunicationManager;

        }

        @Override
        public void handleMessage(Message msg) {
            YoutubePlayer player = serviceCommunicationManager.youtubePlayer;
            Bundle bundle = msg.getData();

            // Codes without a case, including 1, are ignored.
            switch (msg.what) {

                // setup: remember the app's messenger for replies
                case 0:
                    serviceCommunicationManager.setOutputMessenger(msg.replyTo);
                    break;

                case 3:
                    // msg.getData() returns the same Bundle as bundle. The class loader must be
                    // set before getParcelable, or MediaAsset cannot be unparcelled when it comes
                    // from another process.
                    msg.getData().setClassLoader(MediaAsset.class.getClassLoader());
                    MediaAsset asset = bundle.getParcelable("asset");
                    player.play(asset);
                    break;

                case 2:
                    player.displayView();
                    break;

                case 5:
                    player.minimize();
                    break;

                case 6:
                    player.maximize();
                    break;

                case 7:
                    player.hide();
                    break;

                case 10:
                    player.unHide();
                    break;

                case 8:
                    player.pause();
                    break;

                case 9:
                    player.play();
                    break;

                case 4:
                    player.normalize();
                    break;

                case 11:
                    // A missing key gives the Bundle default: 0 seconds here, 0 for "perc", false
                    // for "v" in case 213, and null for the quality string.
                    int seconds = bundle.getInt("seconds");
                    player.seek(seconds);
                    break;

                case 12:
                    float percentage = bundle.getFloat("perc");
                    player.onSlideUpPanelOffsetChanged(percentage);
                    break;

                case 210:
                    player.onIsRepeatAllOn();
                    break;

                case 211:
                    player.onIsRepeatOneOn();
                    break;

                case 212:
                    player.onNoRepeatOn();
                    break;

                case 213:
                    boolean isShuffleOn = bundle.getBoolean("v");
                    player.onIsShuffleOn(isShuffleOn);
                    break;

                case 214:
                    String quality = bundle.getString("v");
                    player.onQualityChangedFromTheApp(quality);
                    break;
            }
        }
    }
}
