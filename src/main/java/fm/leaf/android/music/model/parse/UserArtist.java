/*
 * Per-user record tying a user to an artist with a following flag. The setters only stage values
 * on this object, and saving is left to the caller.
 */
package fm.leaf.android.music.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("UserArtist")
public class UserArtist extends ParseObject {
    public UserArtist() {
        super();
    }

    public Artist getArtist() {
        return (Artist) getParseObject("artist");
    }

    public boolean getFollowing() {
        return getBoolean("following");
    }

    public void setFollowing(boolean followingB) {
        put("following", followingB);
    }

    public void setArtist(Artist artist) {
        put("artist", artist);
    }

    public void setUser(ParseUser user) {
        put("user", user);
    }

    public ParseUser getUser() {
        return (ParseUser)getParseObject("user");
    }
}
