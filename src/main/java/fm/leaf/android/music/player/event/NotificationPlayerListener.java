/*
 * Callbacks for the notification's play/pause, previous, next and close controls; each receives
 * the broadcast extras.
 */
package fm.leaf.android.music.player.event;

import android.os.Bundle;

public interface NotificationPlayerListener {

    void onNotificationPlayPauseClicked(Bundle bundle);

    void onNotificationPreviousClicked(Bundle bundle);

    void onNotificationNextClicked(Bundle bundle);

    void onNotificationCloseClicked(Bundle bundle);

}
