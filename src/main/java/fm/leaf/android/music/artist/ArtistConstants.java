/*
 * Holds URL templates for artist thumbnails and profile pictures, each with an artist id
 * placeholder to replace, plus a search prefix that keywords are appended to.
 */
package fm.leaf.android.music.artist;

public class ArtistConstants {

    public static final String ITUNES_ID_PATTERN = "https://music-backend.example/api/artist/thumb?a=<artistId>";
    public static final String FACEBOOK_IMAGE_PATTERN = "http://graph.facebook.com/<artistId>/picture?width=300&height=300";
    public static final String AMAZON_SEARCH_URL = "http://www.amazon.com/s/ref=nb_sb_noss_2?url=search-alias%3Daps&field-keywords=";

}
