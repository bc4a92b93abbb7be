/*
 * Typed accessors over an Artist record stored through the Parse SDK, each reading or writing one
 * named key. The two image-URL methods pick a picture source in order of preference: an uploaded
 * file, then the Facebook id, then the iTunes id. They return an empty string when none of these
 * is set.
 */
package fm.leaf.android.music.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

@ParseClassName("Artist")
public class Artist extends ParseObject {

    public Artist() {
        super();
    }

    public ParseFile getCover() {
        return getParseFile("cover");
    }

    public ParseFile getProfile() {
        return getParseFile("profile");
    }

    public String getName() {
        return getString("name");
    }

    public String getFacebookId() {
        return getString("facebookId");
    }

    public String getITunesId() {
        return getString("itunesId");
    }

    /**
     * getBoolean yields a primitive, so the boxed result is never null.
     */
    public Boolean isCurated() {
        return getBoolean("curated");
    }

    public void setName(String name) {
        put("name", name);
    }

    public void setITunesId(String itunesId) {
        put("itunesId", itunesId);
    }

    /**
     * An empty Facebook id counts as absent, so the iTunes id is tried next.
     */
    public String getThumbImageUrl() {
        String imageUrl = "";
        if (getProfile() != null) {
            imageUrl = getProfile().getUrl();
        } else if (getFacebookId() != null && !getFacebookId().isEmpty()) {
            imageUrl = "http://graph.facebook.com/<artistId>/picture?width=300&height=300";
            imageUrl = imageUrl.replaceAll("<artistId>", getFacebookId());
        } else if (getITunesId() != null && !getITunesId().isEmpty()) {
            imageUrl = "https://musicapp.example/api/artist/thumb?a=<artistId>";
            imageUrl = imageUrl.replaceAll("<artistId>", getITunesId());
        }
        return imageUrl;
    }

    /**
     * Same fallback as getThumbImageUrl, but it starts from the cover file. Without a cover it
     * returns the same id-based picture URL as the thumbnail.
     */
    public String getCoverImageUrl() {
        String imageUrl = "";
        if (getCover() != null) {
            imageUrl = getCover().getUrl();
        } else if (getFacebookId() != null && !getFacebookId().isEmpty()) {
            imageUrl = "http://graph.facebook.com/<artistId>/picture?width=300&height=300";
            imageUrl = imageUrl.replaceAll("<artistId>", getFacebookId());
        } else if (getITunesId() != null && !getITunesId().isEmpty()) {
            imageUrl = "https://musicapp.example/api/artist/thumb?a=<artistId>";
            imageUrl = imageUrl.replaceAll("<artistId>", getITunesId());
        }
        return imageUrl;
    }
}
