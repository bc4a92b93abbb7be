/*
 * Lets a component attach itself to the app event bus and detach again.
 */
package fm.leaf.android.music.app;

public interface EventBusSubscriber {

    void unSubscribeFromEventBus();

    void subscribeToEventBus();

}
