/*
 * Maps the Parse "Artist" class onto typed getters and setters, and builds thumbnail and cover
 * image URLs. Each URL method falls back in a fixed order: the stored image file first, then a
 * Facebook id, then an iTunes id, and finally an empty string.
 */
package fm.leaf.android.music.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

import fm.leaf.android.music.util.ImagesUtil;

@ParseClassName("Artist")
public class ParseArtist extends ParseObject {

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
     * The result is boxed, but getBoolean returns a primitive, so an unset "curated" field comes
     * back as false rather than null.
     */
    public Boolean isCurated() {
        return getBoolean("curated");
    }

    public void setName(String name) {
        put("name", name);
    }

    public void setITunesId(String itunesID) {
        put("itunesId", itunesID);
    }

    /**
     * Returns the profile file's URL if a file is stored. Otherwise it returns a 300x300 Graph
     * picture URL for a non-empty Facebook id, then the thumb endpoint for a non-empty iTunes id.
     * With none of these it returns an empty string.
     */
    public String getThumbImageUrl(){
        String url = "";
        //First try profile pic
        if(getProfile()!=null){
            url=getProfile().getUrl();
        }else if(getFacebookId()!=null && !getFacebookId().isEmpty()){
            url="http://graph.facebook.com/<artistId>/picture?width=300&height=300";
            url=url.replaceAll("<artistId>",getFacebookId());
        }else if(getITunesId()!=null && !getITunesId().isEmpty()){
            url="https://leafapp.example/api/artist/thumb?a=<artistId>";
            url=url.replaceAll("<artistId>",getITunesId());
        }

        return url;
    }
    /**
     * Uses the same fallback order as getThumbImageUrl, but starts from the cover file. In the
     * iTunes case the URL comes from ImagesUtil instead of a template.
     */
    public String getCoverImageUrl(){
        String url = "";
        //First try cover pic
        if (getCover() != null) {
            url = getCover().getUrl();
        } else if(getFacebookId()!=null && !getFacebookId().isEmpty()){
            url = "http://graph.facebook.com/<artistId>/picture?width=300&height=300";
            url = url.replaceAll("<artistId>", getFacebookId());
        } else if(getITunesId()!=null && !getITunesId().isEmpty()){
            url = ImagesUtil.getItunesCoverUrl(getITunesId());
        }

        return url;
    }


}
