package fm.leaf.android.music.player.youtube.facade;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import fm.leaf.android.music.player.youtube.MessagesConstants;
import fm.leaf.android.music.util.LogUtils;

/**
 * This class sends the communication messages from the player proxy into the player service.
 * The communication messenger is a standard android messenger so:
 * 1. The messenger is built from the binder obtained when binding to the service
 * 2. The messenger will hold a reference to the service
 * 3. the messenger will provide the "send" operation that will be read by the service
 */
public class OutputMessenger {

    /**
     * Must be set, by the IBinder constructor or setMessenger, before any send, or the send throws
     * NullPointerException.
     */
    private Messenger messenger;

    public OutputMessenger() {
    }

    public OutputMessenger(IBinder service) {
        messenger = new Messenger(service);
    }

    public void sendSetupCommunicationMessage(InputMessenger inputMessenger) {
        try {
            // replyTo gives the service the InputMessenger it uses for messages back to the proxy.
            Message msg = Message.obtain(null, MessagesConstants.MESSAGE_SETUP_COMMUNICATION, 0, 0);
            msg.setData(new Bundle());
            msg.replyTo = inputMessenger.getMessenger();
            messenger.send(msg);
        } catch (RemoteException e) {
            LogUtils.logException(e);
        }
    }

    public void sendReleaseCommunicationMessage() {
        sendMessage(MessagesConstants.MESSAGE_RELEASE_COMMUNICATION);
    }

    /**
     * A null bundle leaves the message without data. A RemoteException, for example from a dead
     * service process, is logged and swallowed, so callers get no failure signal.
     */
    public void sendMessage(int code, Bundle bundle) {
        try {
            Message outgoingMessage = Message.obtain();
            if (bundle != null) {
                outgoingMessage.setData(bundle);
            }
            outgoingMessage.what = code;
            messenger.send(outgoingMessage);
        } catch (RemoteException e) {
            LogUtils.logException(e);
        }
    }

    public void sendMessage(int code) {
        sendMessage(code, null);
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public void setMessenger(Messenger messenger) {
        this.messenger = messenger;
    }
}
