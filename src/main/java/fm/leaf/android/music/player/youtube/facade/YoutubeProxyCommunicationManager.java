/*
 * Sends commands from the app to the player service over a bound-service link and routes the
 * service's replies to an InputMessenger tied to the player proxy. The constructor builds the
 * ServiceConnection, which getServiceConnection hands out for binding. On connect, the connection
 * creates the OutputMessenger, registers the InputMessenger for replies and posts a bound event.
 * On disconnect, it posts an unbound event and drops the output side. Every send helper packs an
 * int code and an optional Bundle and goes through sendMessage, which discards the command while
 * no live output messenger exists.
 */
package fm.leaf.android.music.player.youtube.facade;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.app.QueueManager;
import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.model.event.PlayerServiceEvents;
import fm.leaf.android.music.player.youtube.MessagesConstants;

public class YoutubeProxyCommunicationManager {

    private ServiceConnection serviceConnection;
    /**
     * Null until the service connects and again after it disconnects; every send checks it through
     * isOutputMessengerValid.
     */
    private OutputMessenger outputMessenger;
    private InputMessenger inputMessenger;
    private YoutubePlayerProxy player;

    public YoutubeProxyCommunicationManager(YoutubePlayerProxy player) {
        this.player = player;
        createServiceConnection();
    }

    public void createServiceConnection() {
        // Calling createServiceConnection again replaces both inputMessenger and
        // serviceConnection, so a later connect registers the fresh InputMessenger.
        inputMessenger = new InputMessenger(player);

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Order matters: the service only learns where to send replies from this setup
                // message, so no updates arrive before it is sent. The bound status comes after
                // it, so that what its subscribers send reaches the service.
                outputMessenger = new OutputMessenger(service);
                outputMessenger.sendSetupCommunicationMessage(inputMessenger);

                LeafApplication.getEventBus().post(new PlayerServiceEvents.ServiceBoundStatus(true));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Unbound is announced first. The release message is then attempted while
                // outputMessenger is still set, and only afterwards is the reference cleared, so
                // every later send is skipped.
                LeafApplication.getEventBus().post(new PlayerServiceEvents.ServiceBoundStatus(false));
                releaseCommunication();
                outputMessenger = null;
            }
        };
    }

    private boolean isOutputMessengerValid() {
        // Valid means both the wrapper and the Messenger it holds are non-null.
        return (outputMessenger != null && outputMessenger.getMessenger() != null);
    }

    private boolean isInputMessengerValid() {
        return (inputMessenger != null && inputMessenger.getMessenger() != null);
    }

    public ServiceConnection getServiceConnection() {
        return serviceConnection;
    }

    public void releaseCommunication() {
        sendMessage(MessagesConstants.MESSAGE_RELEASE_COMMUNICATION);
    }

    public void sendMessage(int code) {
        // Commands are not queued: anything sent before onServiceConnected or after a disconnect
        // is dropped without notice.
        if(isOutputMessengerValid()) {
            outputMessenger.sendMessage(code);
        }
    }

    public void sendMessage(int code, Bundle bundle) {
        if(isOutputMessengerValid()) {
            outputMessenger.sendMessage(code, bundle);
        }
    }

    public void sendDisplayMessage() {
        sendMessage(MessagesConstants.MESSAGE_DISPLAY);
    }

    public void sendMinimizeMessage() {
        sendMessage(MessagesConstants.MESSAGE_MINIMIZE);
    }

    public void sendMaximizeMessage() {
        sendMessage(MessagesConstants.MESSAGE_MAXIMIZE);
    }

    public void sendNormalizeMessage() {
        sendMessage(MessagesConstants.MESSAGE_NORMALIZE);
    }

    public void sendPlayCurrentAssetMessage() {
        Bundle bundle = new Bundle();
        LeafApplication.getInstance().getQueueManager();
        // The asset comes from the static QueueManager accessor, while the index comes from the
        // application's queue manager instance; the service-side handler reads only "asset" from
        // this bundle.
        MediaAsset currentMediaAsset = QueueManager.getCurrentMediaAsset();
        bundle.putParcelable("asset", currentMediaAsset);
        bundle.putInt("index", LeafApplication.getInstance().getQueueManager().getIndex());
        sendMessage(MessagesConstants.MESSAGE_PLAY_VIDEO, bundle);
    }

    public void sendPlayAssetMessage(MediaAsset asset) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("asset", asset);
        // The index is the queue manager's current index read at send time, whatever asset is
        // passed in.
        bundle.putInt("index", LeafApplication.getInstance().getQueueManager().getIndex());
        sendMessage(MessagesConstants.MESSAGE_PLAY_VIDEO, bundle);
    }

    public void sendHideMessage() {
        sendMessage(MessagesConstants.MESSAGE_HIDE);
    }

    public void sendUnHideMessage() {
        sendMessage(MessagesConstants.MESSAGE_UNHIDE);
    }

    public void sendPauseMessage() {
        sendMessage(MessagesConstants.MESSAGE_PAUSE);
    }

    public void sendSlideUpPanelOffsetChanged(float percentage) {
        Bundle bundle = new Bundle();
        // The key "perc" must match the service's getFloat call; the value is forwarded unchanged,
        // with no range check here.
        bundle.putFloat("perc", percentage);
        sendMessage(MessagesConstants.MESSAGE_SLIDE_UP_PANEL_OFFSET_CHANGED, bundle);
    }

    public void sendPlayMessage() {
        sendMessage(MessagesConstants.MESSAGE_PLAY);
    }

    /**
     * Send the requested time to go to to the YoutubePlayer
     * @param seconds in Seconds
     */
    public void sendSeekMessage(int seconds) {
        Bundle bundle = new Bundle();
        bundle.putInt("seconds", seconds);
        sendMessage(MessagesConstants.MESSAGE_SEEK, bundle);
    }
}
