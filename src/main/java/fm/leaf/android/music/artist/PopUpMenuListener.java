/*
 * Callback contract for pop-up menu choices: the implementer receives one of these action codes
 * plus string arguments keyed by name.
 */
package fm.leaf.android.music.artist;

import java.util.HashMap;

public interface PopUpMenuListener {

    static final int ADD_VIDEO_TO_PLAYLIST_ACTION = 0;
    static final int SHARE_ACTION = 1;
    static final int REMOVE_ACTION = 2;
    static final int ADD_PLAYLIST_TO_MY_PLAYLISTS_ACTION = 3;
    static final int ADD_ARTIST_TO_MY_ARTISTS_ACTION = 4;

    void onPopUpMenuActionSelected(int menuId, HashMap<String, String> args);

}
