/*
 * Holds three playback flags (repeat one song, repeat, and shuffle), each starting false and
 * changed only through its setter; nothing here stops more than one being on at once.
 */
package fm.leaf.android.music.player.queue;

public class PlayingOptionsInfo {
    private boolean isRepeatSongOn = false;
    private boolean isRepeatOn = false;
    private boolean isShuffleOn = false;

    public PlayingOptionsInfo(){}

    public boolean isRepeatSongOn() {
        return isRepeatSongOn;
    }

    public void setRepeatSongOn(boolean repeatSongOn) {
        isRepeatSongOn = repeatSongOn;
    }

    public boolean isRepeatOn() {
        return isRepeatOn;
    }

    public void setRepeatOn(boolean repeatOn) {
        isRepeatOn = repeatOn;
    }

    public boolean isShuffleOn() {
        return isShuffleOn;
    }

    public void setShuffleOn(boolean shuffleOn) {
        isShuffleOn = shuffleOn;
    }

}
