package fm.leaf.android.music.user.playlist.model;

import fm.leaf.android.music.model.Playlist;

import java.util.List;

/**
 * The user's own playlists and the ones the user follows.
 */
public class MyPlaylistsResultItem {

    private List<Playlist> playlists;

    public List<Playlist> getPlaylists() {
        return playlists;
    }

    public void setPlaylists(List<Playlist> playlists) {
        this.playlists = playlists;
    }
}
