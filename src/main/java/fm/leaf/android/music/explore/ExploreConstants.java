/*
 * Holds the section type strings expected in the explore JSON, the slideshow flip timing and the
 * width-to-height ratio shared by the explore screen.
 */
package fm.leaf.android.music.explore;

public class ExploreConstants {
    public static final String JSON_SECTION_TYPE_ARTIST = "artist";
    public static final String JSON_SECTION_TYPE_PLAYLIST = "playlist";
    public static final String JSON_SECTION_TYPE_SLIDESHOW = "slideshow";
    public static final String JSON_SECTION_TYPE_MEDIA_ASSET = "song";
    public static final String JSON_SECTION_TYPE_ARTISTS_COLLECTION = "artists";
    /**
     * In milliseconds, as passed to ViewFlipper.setFlipInterval and Handler.postDelayed; 5000
     * gives one automatic flip every five seconds.
     */
    public static final int SLIDESHOW_FLIP_INTERVAL = 5000;
    /**
     * Proportion between width and height for slideshow images (e.g., 1.5 means
     * that it results in 3:2)
     */
    public static final double SLIDESHOW_IMAGE_PROPORTION = 1.5;
    public static final String JSON_SECTION_TYPE_PLAYLISTS_COLLECTION = "playlists";
}
