/*
 * Queue-mode events: a shuffle toggle with its new state, and three repeat markers. Each carries
 * triggeredByPlayer, which is false unless assigned after construction.
 */
package fm.leaf.android.music.model.event;

public class QueueEvents {

    public static class ShuffleTurned {

        public ShuffleTurned(boolean isOn) {
            this.isOn = isOn;
        }

        public boolean triggeredByPlayer;
        public boolean isOn;
    }

    public static class IsNoRepeatOn{
        public boolean triggeredByPlayer;
    }

    public static class IsRepeatOneOn{
        public boolean triggeredByPlayer;
    }

    public static class IsRepeatAllOn{
        public boolean triggeredByPlayer;
    }
}
