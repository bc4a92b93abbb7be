/*
 * Callbacks HomePressedReceiver fires for home-key and recent-apps presses.
 */
package fm.leaf.android.music.player.event;

public interface OnHomePressedListener {
    void onHomePressed();
    void onHomeLongPressed();
}
