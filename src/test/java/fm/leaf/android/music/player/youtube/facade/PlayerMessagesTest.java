/*
 * Hands Messages straight to an InputMessenger.InputHandler built around a YoutubePlayerProxy. The
 * results are read from the proxy's mirrored info and from events collected on the app's EventBus
 * by Events. The handler is called directly, and the @Subscribe methods use EventBus's default
 * posting thread, so events are recorded before handleMessage returns and assertions can follow at
 * once. send builds a message whose Bundle carries at most one boolean.
 */
package fm.leaf.android.music.player.youtube.facade;

import android.os.Bundle;
import android.os.Message;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.model.event.PlayerEvents;
import fm.leaf.android.music.model.event.QueueEvents;
import fm.leaf.android.music.player.youtube.MessagesConstants;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app side of the player's messages: each code becomes the event the screens handle, and the
 * player's own shuffle and repeat choices are marked so that they are not sent back to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class PlayerMessagesTest {

    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(QueueEvents.ShuffleTurned e) {
            got.add(e);
        }

        @Subscribe
        public void on(QueueEvents.IsRepeatAllOn e) {
            got.add(e);
        }

        @Subscribe
        public void on(QueueEvents.IsRepeatOneOn e) {
            got.add(e);
        }

        @Subscribe
        public void on(QueueEvents.IsNoRepeatOn e) {
            got.add(e);
        }

        @Subscribe
        public void on(PlayerEvents.PlayerPausedEvent e) {
            got.add(e);
        }

        @Subscribe
        public void on(PlayerEvents.RequestNextVideoEvent e) {
            got.add(e);
        }
    }

    /**
     * JUnit creates a new instance per test, so each test gets its own proxy and handler.
     */
    private final YoutubePlayerProxy proxy = new YoutubePlayerProxy(RuntimeEnvironment.getApplication());
    private final InputMessenger.InputHandler handler = new InputMessenger.InputHandler(proxy);

    @Test
    public void thePlayersShuffleAndRepeatComeInMarkedAsItsOwn() {
        Events events = new Events();
        LeafApplication.getEventBus().register(events);
        // Only the shuffle message carries a boolean, under "v". For the repeat messages the code
        // alone names the mode.
        send(MessagesConstants.MESSAGE_IS_SHUFFLE_ON, "v", true);
        send(MessagesConstants.MESSAGE_IS_REPEAT_ALL_ON, null, false);
        send(MessagesConstants.MESSAGE_IS_REPEAT_ONE_ON, null, false);
        send(MessagesConstants.MESSAGE_IS_NO_REPEAT_ON, null, false);

        // Exactly four events means each message produced one event.
        assertEquals(4, events.got.size());
        QueueEvents.ShuffleTurned shuffle = (QueueEvents.ShuffleTurned) events.got.get(0);
        assertTrue(shuffle.isOn && shuffle.triggeredByPlayer);
        assertTrue(((QueueEvents.IsRepeatAllOn) events.got.get(1)).triggeredByPlayer);
        assertTrue(((QueueEvents.IsRepeatOneOn) events.got.get(2)).triggeredByPlayer);
        assertTrue(((QueueEvents.IsNoRepeatOn) events.got.get(3)).triggeredByPlayer);
    }

    @Test
    public void stateTimesAndTheEndReachTheMirroredInfoAndTheScreens() {
        Events events = new Events();
        LeafApplication.getEventBus().register(events);
        Message state = Message.obtain(null, MessagesConstants.MESSAGE_PLAYER_STATE_CHANGED);
        // State 2 must become a PlayerPausedEvent, as the assertion on got checks.
        state.getData().putInt("state", 2);
        handler.handleMessage(state);
        Message total = Message.obtain(null, MessagesConstants.MESSAGE_SET_TOTAL_TIME);
        total.getData().putInt("seconds", 213);
        handler.handleMessage(total);
        // This message carries no data and must become a RequestNextVideoEvent.
        handler.handleMessage(Message.obtain(null, MessagesConstants.MESSAGE_REQUEST_NEXT_VIDEO));

        assertEquals(2, proxy.getInfo().getState());
        assertEquals(213, proxy.getInfo().getTotalTime());
        // sticky, for the panel of a screen that subscribes later
        assertEquals(213, LeafApplication.getEventBus().getStickyEvent(PlayerEvents.TotalDurationReceivedEvent.class).seconds);
        // The total-time event is of a type Events does not subscribe to, so the pause event is at
        // index 0 and the next-video request at index 1.
        assertTrue(events.got.get(0) instanceof PlayerEvents.PlayerPausedEvent);
        assertTrue(events.got.get(1) instanceof PlayerEvents.RequestNextVideoEvent);
    }

    private void send(int code, String key, boolean value) {
        Message message = Message.obtain(null, code);
        Bundle data = new Bundle();
        // A null key leaves the Bundle empty.
        if (key != null) {
            data.putBoolean(key, value);
        }
        message.setData(data);
        handler.handleMessage(message);
    }
}
