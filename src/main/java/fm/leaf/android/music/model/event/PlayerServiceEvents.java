/*
 * Holds one event that reports, as a boolean, whether the player service is bound.
 */
package fm.leaf.android.music.model.event;

public class PlayerServiceEvents {

    public static class ServiceBoundStatus {
        public boolean bound;

        public ServiceBoundStatus(boolean bound) {
            this.bound = bound;
        }
    }
}
