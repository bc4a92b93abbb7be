package fm.leaf.android.music.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns screen broadcasts into lock callbacks: ACTION_SCREEN_OFF locks, ACTION_USER_PRESENT (the
 * user got past the keyguard) unlocks. Register it for both actions.
 */
public class ScreenStatusReceiver extends BroadcastReceiver {

    private final Listener listener;

    public ScreenStatusReceiver(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            listener.onScreenLocked();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            listener.onScreenUnlocked();
        }
    }

    public interface Listener {
        void onScreenLocked();

        void onScreenUnlocked();
    }
}
