package fm.leaf.android.music.app;

/**
 * Keys for bundles and intents. Writer and reader must use the same constant. Some constants share
 * a value: BUNDLE_SOURCE and BUNDLE_ANALYTICS_SOURCE are both "source", and BUNDLE_QUALITY and
 * BUNDLE_VIDEO_QUALITY are both "quality". Within one bundle, each of these pairs writes to the
 * same entry. Several values also differ from their names, for example "isCurated" and
 * "requestorClassName".
 */
public class BundleConstants {

    // String marker for objectId parameter used to pass an id to and from bundles
    public static final String BUNDLE_OBJECT_ID = "objectId";
    public static final String BUNDLE_PLAYLIST_ID = "playlistId";
    public static final String BUNDLE_STREAMING_ID = "streamingId";
    public static final String BUNDLE_ITUNES_ID = "iTunesId";

    // String marker for userId parameter used to pass an userId or ParseUser objectId to and from bundles
    public static final String BUNDLE_USER_ID = "userId";

    // String marker for isEdit parameter used to pass an isEdit value to and from bundles
    public static final String BUNDLE_IS_EDIT = "isEdit";

    // String marker for index parameter used to pass an index value to and from bundles
    public static final String BUNDLE_INDEX = "index";

    // String marker for isPlaying parameter used to pass a isPlaying value to and from bundles
    public static final String BUNDLE_IS_PLAYING = "isPlaying";

    // String marker for asset parameter used to pass a asset value to and from bundles
    public static final String BUNDLE_ASSET = "asset";

    // String marker for value parameter used to pass a v value to and from bundles
    public static final String BUNDLE_VALUE = "v";

    // String marker for totalTime parameter used to pass a totalTime value to and from bundles
    public static final String BUNDLE_TOTAL_TIME = "totalTime";

    // String marker for perc parameter used to pass a perc value to and from bundles
    public static final String BUNDLE_PERCENTAGE = "perc";

    // String marker for currentPercentage parameter used to pass a currentPercentage value to and from bundles
    public static final String BUNDLE_CURRENT_PERCENTAGE = "currentPercentage";

    // String marker for currentTime parameter used to pass a currentTime value to and from bundles
    public static final String BUNDLE_CURRENT_TIME = "currentTime";

    // String marker for seconds parameter used to pass a seconds value to and from bundles
    public static final String BUNDLE_SECONDS = "seconds";

    // String marker for event parameter used to pass a event value to and from bundles
    public static final String BUNDLE_EVENT = "event";

    // String marker for title parameter used to pass a title value to and from bundles
    public static final String BUNDLE_TITLE = "title";

    // String marker for email parameter used to pass an email value to and from bundles
    public static final String BUNDLE_EMAIL = "email";

    // String marker for isArtistCurated parameter used to pass an isArtistCurated value to and from bundles
    public static final String BUNDLE_IS_ARTIST_CURATED = "isCurated";

    // String marker for quality parameter used to pass a quality value to and from bundles
    public static final String BUNDLE_QUALITY = "quality";

    // String marker for isAddToPlaylistScenario parameter used to pass an isAddToPlaylistScenario value to and from bundles
    public static final String BUNDLE_IS_ADD_TO_PLAYLIST_SCENARIO = "isAddTo";

    // String marker for requesterId parameter used to pass a requesterId value to and from bundles
    public static final String BUNDLE_REQUESTER_ID = "requestorClassName";

    // String marker for playerNormalModeY parameter used to pass a playerNormalModeY value to and from bundles
    public static final String BUNDLE_PLAYER_NORMAL_MODE_Y = "y";

    // String marker for playerNormalModeHeight parameter used to pass a playerNormalModeHeight value to and from bundles
    public static final String BUNDLE_PLAYER_NORMAL_MODE_HEIGHT = "height";

    // String marker for mode parameter used to pass a mode value to and from bundles
    public static final String BUNDLE_MODE = "mode";

    // String marker for isEmbeddedInArtist parameter used to pass a isEmbeddedInArtist value to and from bundles
    public static final String BUNDLE_IS_EMBEDDED_IN_ARTIST = "embInArtist";

    // String marker for isHidden parameter used to pass a isHidden value to and from bundles
    public static final String BUNDLE_IS_HIDDEN = "isHidden";

    // String marker for isReady parameter used to pass a isReady value to and from bundles
    public static final String BUNDLE_IS_READY = "isReady";

    // String marker for state parameter used to pass a state value to and from bundles
    public static final String BUNDLE_STATE = "state";

    // String marker for source value used to pass a source value to and from bundles or just as source property for analytics event
    public static final String BUNDLE_SOURCE = "source";

    // String marker for rowIndex parameter used to pass a rowIndex value to and from bundles
    public static final String BUNDLE_ROW_INDEX = "rowIndex";

    // String marker for bottomSheetStateListener parameter used to pass a bottomSheetStateListener value to and from bundles
    public static final String BUNDLE_SHEET_STATE_LISTENER = "bottomSheetListener";

    // String marker for analyticsSource parameter used to pass a analyticsSource value to and from bundles
    public static final String BUNDLE_ANALYTICS_SOURCE = "source";

    /**
     * Same string as BUNDLE_QUALITY, so either constant reads the entry the other wrote.
     */
    public static final String BUNDLE_VIDEO_QUALITY = "quality";
    public static final String BUNDLE_SEARCH_CRITERION = "searchBy";

    public static final String BUNDLE_DISPLAY_BUTTONS = "displayButtons";

}
