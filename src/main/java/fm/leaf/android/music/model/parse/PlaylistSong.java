/*
 * Join record placing one song in one playlist, with a creator pointer and a stored "deleted"
 * flag. The reader and writer of that flag have different names, getDeleted and setDelete, but use
 * the same key.
 */
package fm.leaf.android.music.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("PlaylistSong")
public class PlaylistSong extends ParseObject {
    public PlaylistSong() {
        super();
    }

    public Song getSong() {
        return (Song) getParseObject("song");
    }

    public boolean getDeleted() {
        return getBoolean("deleted");
    }

    public void setDelete(boolean deleted) {
        put("deleted", deleted);
    }

    public void setSong(Song song) {
        put("song", song);
    }

    public Playlist getPlaylist() {
        return (Playlist) getParseObject("playlist");
    }

    public void setPlaylist(Playlist playlist) {
        put("playlist", playlist);
    }

    public void setCreatedBy(ParseUser user) {
        put("createdBy", user);
    }
}
