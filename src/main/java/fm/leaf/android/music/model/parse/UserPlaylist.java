/*
 * Same shape as UserArtist but for playlists: it links a user to a playlist with a following flag.
 * The getters cast the stored pointers back to ParseUser and Playlist.
 */
package fm.leaf.android.music.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("UserPlaylist")
public class UserPlaylist extends ParseObject {
    public UserPlaylist() {
        super();
    }

    public Playlist getPlaylist() {
        return (Playlist) getParseObject("playlist");
    }

    public boolean getFollowing() {
        return getBoolean("following");
    }

    public void setFollowing(boolean followingB) {
        put("following", followingB);
    }

    public void setPlaylist(Playlist playlist) {
        put("playlist", playlist);
    }

    public void setUser(ParseUser user) {
        put("user", user);
    }

    public ParseUser getUser() {
        return (ParseUser)getParseObject("user");
    }
}
