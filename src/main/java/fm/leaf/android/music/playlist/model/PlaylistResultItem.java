/*
 * Holds the result of one playlist answer: the playlist, its songs and the follow flag. Gson fills
 * the fields when the container is parsed, since the class has no setters.
 */
package fm.leaf.android.music.playlist.model;

import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.model.Playlist;

import java.util.List;

public class PlaylistResultItem {

    private Playlist playlist;
    /**
     * Null when the answer carries no songs key, so check it before iterating.
     */
    private List<MediaAsset> songs;
    /**
     * Whether the current user follows this playlist.
     */
    private boolean following;

    public Playlist getPlaylist() {
        return playlist;
    }

    public List<MediaAsset> getSongs() {
        return songs;
    }

    public boolean isFollowing() {
        return following;
    }
}
