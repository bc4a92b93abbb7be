/*
 * Holds the fixed strings used for analytics: property keys, event names, and the values those
 * properties can take. Every member is a public static final String initialised from a literal, so
 * each is a compile-time constant that Java inlines into any class that reads it; changing a value
 * takes effect only where callers are recompiled. The class has no methods or state of its own.
 */
package fm.leaf.android.music.analytics;

/**
 * This class contains all strings/constants for the analytics
 */
public class AnalyticsConstants {

    /**
     * Property keys. Values are case-sensitive text, so a key differing only in case from one used
     * earlier would be a separate property.
     */
    public static final String PROPERTY_ARTIST = "Artist";
    public static final String PROPERTY_ACTION = "Action";
    public static final String PROPERTY_COMPONENT = "Component";
    public static final String PROPERTY_LOCATION = "Location";
    public static final String PROPERTY_NAME = "Name";
    public static final String PROPERTY_GENRE = "Genre";
    public static final String PROPERTY_OBJECT_ID = "ObjectId";
    public static final String PROPERTY_PRODUCT_ID = "ProductId";
    public static final String PROPERTY_QUALITY = "Quality";
    public static final String PROPERTY_SOURCE = "Source";
    public static final String PROPERTY_STATUS = "Status";
    public static final String PROPERTY_STREAMING_ID = "StreamingId";
    public static final String PROPERTY_STREAMING_SOURCE = "StreamingSource";
    public static final String PROPERTY_TERM = "Term";
    public static final String PROPERTY_TIME_RANGE = "TimeRange";
    public static final String PROPERTY_TITLE = "Title";
    public static final String PROPERTY_PERCENTAGE_COMPLETION = "PercentageCompletion";
    public static final String PROPERTY_PERSONAL_PLAYLIST = "PersonalPlaylist";
    public static final String PROPERTY_TYPE = "Type";
    public static final String PROPERTY_ENTITY = "Entity";
    public static final String PROPERTY_USER_ID = "UserId";

    /**
     * Event names. "Appear" events are separate constants from the matching "Select" events, so
     * each screen appearance and each user selection gets its own name.
     */
    public static final String EVENT_ADD_SONG = "AddSong";
    public static final String EVENT_ARTIST_APPEAR = "ArtistAppear";
    public static final String EVENT_BUY_PRODUCT = "BuyProduct";
    public static final String EVENT_CHANGE_QUALITY = "ChangeQuality";
    public static final String EVENT_CREATE_PLAYLIST = "CreatePlaylist";
    public static final String EVENT_DELETE_SONG = "DeleteSong";
    public static final String EVENT_DELETE_PLAYLIST = "DeletePlaylist";
    public static final String EVENT_EXPLORE_APPEAR = "ExploreAppear";
    public static final String EVENT_FOLLOW_ARTIST = "FollowArtist";
    public static final String EVENT_FOLLOW_PLAYLIST = "FollowPlaylist";
    public static final String EVENT_MOVE_SONG_IN_QUEUE = "MoveSongInQueue";
    public static final String EVENT_PLAY_SONG = "PlaySong";
    public static final String EVENT_PLAY_PLAYLIST = "PlayPlaylist";
    public static final String EVENT_PLAYLIST_APPEAR = "PlaylistAppear";
    public static final String EVENT_QUEUE_APPEAR = "QueueAppear";
    public static final String EVENT_REMOVE_SONG_FROM_QUEUE = "RemoveSongFromQueue";
    /**
     * "Search" equals PROPERTY_VALUE_SOURCE_SEARCH, so a plain string comparison cannot tell
     * whether a value came from this event name or from that source value.
     */
    public static final String EVENT_SEARCH = "Search";
    public static final String EVENT_SELECT_AUTO_COMPLETE = "SelectAutoComplete";
    public static final String EVENT_SELECT_ITEM = "SelectItem";
    public static final String EVENT_SELECT_LIBRARY = "SelectLibrary";
    public static final String EVENT_SELECT_PLAYER = "SelectPlayer";
    public static final String EVENT_SHARE_ARTIST = "ShareArtist";
    public static final String EVENT_SHARE_PLAYLIST = "SharePlaylist";
    public static final String EVENT_SHARE_SONG = "ShareSong";
    public static final String EVENT_START_SONG = "StartSong";
    /**
     * The capital F in "UnFollow" is part of the value, and both unfollow events keep it; equals()
     * would not match "Unfollow".
     */
    public static final String EVENT_UNFOLLOW_ARTIST = "UnFollowArtist";
    public static final String EVENT_UNFOLLOW_PLAYLIST = "UnFollowPlaylist";

    /**
     * Values for the properties above. Several overlap other groups, so the constant's name, not
     * its text, shows which group it belongs to.
     */
    public static final String PROPERTY_VALUE_FULL_SCREEN = "FullScreen";
    public static final String PROPERTY_VALUE_NOTIFICATION_PLAYER = "NotificationPlayer";
    public static final String PROPERTY_VALUE_REMOTE = "Remote";
    public static final String PROPERTY_VALUE_ROW = "Row";
    public static final String PROPERTY_VALUE_BANNER = "Banner";
    public static final String PROPERTY_VALUE_SLIDESHOW = "Slideshow";
    public static final String PROPERTY_VALUE_ITEM = "Item";
    public static final String PROPERTY_VALUE_SOLO = "Solo";
    /**
     * RepeatAll, RepeatOne and Shuffle are distinct strings, so each mode can be reported
     * separately.
     */
    public static final String PROPERTY_VALUE_REPEAT_ALL = "RepeatAll";
    public static final String PROPERTY_VALUE_REPEAT_ONE = "RepeatOne";
    public static final String PROPERTY_VALUE_SHUFFLE = "Shuffle";
    public static final String PROPERTY_VALUE_HIGH_DEFINITION = "HighDefinition";
    /**
     * The five SOURCE_* values give the origin as Playlist, Artist, Search, Explore or Library.
     */
    public static final String PROPERTY_VALUE_SOURCE_PLAYLIST = "Playlist";
    /**
     * "Artist" is also the text of PROPERTY_ARTIST, so a value of "Artist" matches this constant
     * and that key alike under equals().
     */
    public static final String PROPERTY_VALUE_SOURCE_ARTIST = "Artist";
    public static final String PROPERTY_VALUE_SOURCE_SEARCH = "Search";
    public static final String PROPERTY_VALUE_SOURCE_EXPLORE = "Explore";
    public static final String PROPERTY_VALUE_SOURCE_LIBRARY = "Library";
    public static final String PROPERTY_VALUE_PLAYER = "Player";
    public static final String PROPERTY_VALUE_AUTO = "Auto";
    public static final String PROPERTY_VALUE_TRENDING_SEARCH = "TrendingSearch";
    public static final String PROPERTY_VALUE_FOLLOWING = "Following";
    public static final String PROPERTY_VALUE_NOT_FOLLOWING = "NotFollowing";
    public static final String PROPERTY_VALUE_QUEUE = "Queue";
    public static final String PROPERTY_VALUE_LEAF = "Leaf";
    /**
     * "Unknown" is a distinct value and can be sent when no other value in this group applies.
     */
    public static final String PROPERTY_VALUE_UNKNOWN = "Unknown";
    public static final String PROPERTY_VALUE_NEXT = "Next";
    public static final String PROPERTY_VALUE_PREVIOUS = "Previous";
    public static final String PROPERTY_VALUE_PLAY = "Play";
    public static final String PROPERTY_VALUE_PAUSE = "Pause";
    public static final String PROPERTY_VALUE_SCRUB = "Scrub";
    public static final String PROPERTY_VALUE_SONG = "Song";
    /**
     * Percentage steps are kept as strings, not numbers. For example, "100" compared as text sorts
     * before "25", so ordering them takes parsing.
     */
    public static final String PROPERTY_VALUE_0 = "0";
    public static final String PROPERTY_VALUE_25 = "25";
    public static final String PROPERTY_VALUE_50 = "50";
    public static final String PROPERTY_VALUE_75 = "75";
    public static final String PROPERTY_VALUE_100 = "100";
    /**
     * The next five values increase from "300" to "3600" and end with "3600+". The plus sign makes
     * that last label open-ended, and it cannot be parsed as an integer.
     */
    public static final String PROPERTY_VALUE_300 = "300";
    public static final String PROPERTY_VALUE_900 = "900";
    public static final String PROPERTY_VALUE_1800 = "1800";
    public static final String PROPERTY_VALUE_3600 = "3600";
    /**
     * Integer.parseInt("3600+") throws NumberFormatException, so code that parses these values
     * must treat this label separately.
     */
    public static final String PROPERTY_VALUE_3600_PLUS = "3600+";
    public static final String PROPERTY_VALUE_OWNER = "Owner";
    public static final String PROPERTY_VALUE_APP = "App";
    public static final String PROPERTY_VALUE_SECTION = "Section";
    public static final String PROPERTY_VALUE_OFFICIAL_PLAYLIST = "OfficialPlaylist";
    public static final String PROPERTY_VALUE_EXTERNAL_SOURCE = "ExternalSource";
    /**
     * The stored text is the two-letter "YT", not the full name used in the constant, so a match
     * must use "YT" exactly.
     */
    public static final String PROPERTY_VALUE_YOUTUBE_SOURCE = "YT";
    public static final String PROPERTY_VALUE_ITUNES = "Itunes";
    /**
     * "Small" is the last value.
     */
    public static final String PROPERTY_VALUE_SMALL = "Small";

}
