/*
 * Playlist record stored through the Parse SDK, with a name, thumbnail and cover files, and a
 * pointer to the user who created it. The ownership check and the small image URL are derived from
 * those fields rather than stored separately.
 */
package fm.leaf.android.music.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;

import fm.leaf.android.music.util.ConversionUtils;

@ParseClassName("Playlist")
public class Playlist extends ParseObject {
    public Playlist() {
        super();
    }

    public ParseFile getThumb() {
        return getParseFile("thumb");
    }

    public ParseFile getCover() {
        return getParseFile("cover");
    }


    public String getName() {
        return getString("name");
    }

    public void setName(String value) {
        put("name", value);
    }

    public void setCreatedBy(ParseUser value) {
        put("createdBy", value);
    }

    public ParseUser getCreatedBy() {
        return (ParseUser) getParseObject("createdBy");
    }

    /**
     * Compares object ids, since the creator may be loaded as a separate user object.
     */
    public boolean wasCreatedByCurrentUser() {
        ParseUser creator = getCreatedBy();
        ParseUser currentUser = ParseUser.getCurrentUser();
        // Returns false when there is no creator, no logged-in user, or the creator has no object
        // id yet.
        return creator != null && currentUser != null && creator.getObjectId() != null
                && creator.getObjectId().equals(currentUser.getObjectId());
    }

    /**
     * Uses the uploaded thumbnail when present. Otherwise it builds a service URL from the name
     * passed through ConversionUtils.encode, so playlists with the same name share the same
     * fallback image.
     */
    public String getSmallImageUrl() {
        String imageUrl;
        if (getThumb() != null) {
            imageUrl = getThumb().getUrl();
        } else {
            imageUrl = "https://musicapp.example/api/playlist/thumb?p="
                    + ConversionUtils.encode(getName());
        }
        return imageUrl;
    }
}
