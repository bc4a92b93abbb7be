/*
 * Mutable player flags and states, all public, starting as false or zero.
 */
package fm.leaf.android.music.common;

public class PlayerInfo {


    public boolean isPlayerReady = false;
    public boolean wasHidden = false;
    public int playerState = 0;
    public int playingState = 0;
    public boolean isAddToPlaylistOpen = false;

}
