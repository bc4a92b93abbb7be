/*
 * Declares an empty class with no fields or methods.
 */
package fm.leaf.android.music.app;

public class PushNotificationsReceiver {
}
