/*
 * Records user actions as named analytics events and sends each one to several analytics SDKs at
 * once. Each public track method builds a string-to-string attribute map under a fixed event name
 * and passes it to the private track method. That method adds the current Parse user id, drops
 * null values, writes a debug line and forwards the event to Answers, Facebook, Firebase,
 * Amplitude and Branch. It then appends the event to a static in-memory list, which can be turned
 * into text and shared through a send intent. Play events reduce raw progress to coarse buckets
 * through two helpers, so the trackers receive a few fixed strings.
 */
package fm.leaf.android.music.analytics;

import android.content.Context;
import android.net.Uri;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.amplitude.api.Amplitude;
import com.crashlytics.android.answers.Answers;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.ParseUser;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.model.Artist;
import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.model.Playlist;
import fm.leaf.android.music.model.Video;
import fm.leaf.android.music.model.parse.Song;
import fm.leaf.android.music.util.LogUtils;

import io.branch.referral.Branch;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONObject;

public class AnalyticsTracker {

    /**
     * Set once by the constructor and read only by trackPlaySongEvent; the static methods use the
     * application's base context instead, and the instance trackPlaySong uses its own context
     * parameter.
     */
    private Context context;

    /**
     * Public and static, so all callers share it; this class only appends to it, one entry per
     * call of track, and reads it in getFirebaseEventsString to build the shared text.
     */
    public static List<FirebaseEvent> firebaseEvents = new ArrayList<>();

    /**
     * An instance is needed only for the two non-static play methods; trackPlaySongEvent is the
     * only one that reads the stored context.
     */
    public AnalyticsTracker(Context context) {
        this.context = context;
    }

    /*
    START SONG EVENT
     */
    public static void trackStartSongEvent(MediaAsset mediaAsset, String source){
        // StreamingSource is the fixed label "YT" here rather than a value read from the asset;
        // the caller's source string is passed through unchanged as Source.
        String eventName = "StartSong";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("StreamingSource","YT");
        attributes.put("StreamingId", mediaAsset.getStreamingId());
        attributes.put("Title", mediaAsset.getTitle());
        attributes.put("Artist", mediaAsset.getArtistName());
        attributes.put("Source", source);

        // Static methods with no Context parameter fetch the base context from the LeafApplication
        // singleton, so they depend on that instance already existing when they are called.
        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);
    }

    /*
   EXPLORE APPEARED EVENT
    */
    public static void trackExploreAppearedEvent(){
        // The map starts empty, so after track the event carries only UserId when a Parse user is
        // logged in, and no attributes at all otherwise.
        String eventName = "ExploreAppear";
        HashMap<String, String> attributes = new HashMap<>();

        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);
    }

    /*
    DEFERRED APP LINK EVENT
     */
    public static void trackDeferredAppLink(Uri uri){
        String eventName = "DeferredAppLink";
        HashMap<String, String> attributes = new HashMap<>();
        // uri must be non-null, because toString is called on it directly; the event records its
        // full string form.
        attributes.put("Uri", uri.toString());

        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);
    }

    /*
    SHARE SONG EVENT
     */
    public static void trackShareSongEvent(MediaAsset mediaAsset){
        String eventName = "ShareSong";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("StreamingSource","YT");
        attributes.put("StreamingId", mediaAsset.getStreamingId());
        attributes.put("Title", mediaAsset.getTitle());
        attributes.put("Artist", mediaAsset.getArtistName());
        // Source is the constant "Unknown" here, while trackStartSongEvent and
        // trackAddSongToPlaylistEvent take it from the caller.
        attributes.put("Source", "Unknown");

        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);
    }

    /*
    SHARE ARTIST EVENT
     */
    public static void trackShareArtistEvent(Artist artist, String artistProfileImageStatus){
        String eventName = "ShareArtist";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("ObjectId", artist.getObjectId());
        attributes.put("Name",artist.getTitle());
        // The caller's image status string is stored as Status without any mapping; a null status
        // is simply dropped by track.
        attributes.put("Status", artistProfileImageStatus);
        attributes.put("Source", "Unknown");

        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);
    }

    /*
   SHARE PLAYLIST EVENT
    */
    public static void trackSharePlaylistEvent(Playlist playlist, String playListProfileImageStatus){
        String eventName = "SharePlaylist";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("ObjectId", playlist.getObjectId());
        attributes.put("Name", playlist.getTitle());
        attributes.put("Status",playListProfileImageStatus);
        attributes.put("Source", "Unknown");

        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);
    }

    /*
   FOLLOW PLAYLIST EVENT
    */
    public static void trackFollowPlaylistEvent(Playlist playlist){
        String eventName = "FollowPlaylist";
        HashMap<String, String> attributes = new HashMap<>();
        // Unlike trackUnFollowPlaylistEvent, this follow event has no Source attribute.
        attributes.put("ObjectId", playlist.getObjectId());
        attributes.put("Name", playlist.getTitle());
        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);
    }

    /*
UNFOLLOW PLAYLIST EVENT
 */
    public static void trackUnFollowPlaylistEvent(Playlist playlist, String source){
        String eventName = "UnFollowPlaylist";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("ObjectId", playlist.getObjectId());
        attributes.put("Name", playlist.getTitle());
        attributes.put("Source", source);
        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);
    }

    /*
  ARTIST APPEARED EVENT
   */
    public static void trackArtistAppearedEvent(String objectId, String name, String status, String type, String source) {
        String eventName = "ArtistAppear";
        HashMap<String, String> attributes = new HashMap<>();
        // All five values come straight from the caller; any null among them is removed in track,
        // so the event can reach the trackers with fewer keys.
        attributes.put("ObjectId", objectId);
        attributes.put("Name", name);
        attributes.put("Status", status);
        attributes.put("Type", type);
        attributes.put("Source", source);

        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);
    }
    /*
    PLAYLIST APPEARED EVENT
     */
    public static void trackPlaylistAppearedEvent(Playlist playlist, String status, String source) {
        String eventName = "PlaylistAppear";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("ObjectId", playlist.getObjectId());
        attributes.put("Name", playlist.getTitle());
        attributes.put("Status", status);
        attributes.put("Source", source);

        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);
    }

    /*
          SEARCH EVENT
           */
    public static void trackSearchEvent(String term) {
        String eventName = "Search";
        HashMap<String, String> attributes = new HashMap<>();
        // The term is sent as given; an empty term still reaches Facebook, Firebase, Amplitude and
        // Branch but is stripped before Answers by removeAttributesIfInvalid.
        attributes.put("Term", term);


        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);
    }
    /*
      AUTOCOMPLETE SELECTED EVENT
       */
    public static void trackAutocompleteEvent(String objectId, String name) {
        String eventName = "SelectAutoComplete";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("Title",name);
        attributes.put("ObjectId", objectId);
        // Type is fixed to "Artist" whatever was selected, whereas the Context overload
        // trackSelectAutocomplete takes the type from its caller.
        attributes.put("Type", "Artist");

        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);
    }

    /*
   BUY PRODUCT EVENT
    */
    public static void trackBuyProduct(String store, String productId , String objectId) {
        String eventName = "BuyProduct";
        HashMap<String, String> attributes = new HashMap<>();
        // The store string goes under Name, and Entity and Type are constants, so every event from
        // this overload reads as a song bought for the artist with the given objectId.
        attributes.put("Name", store);
        attributes.put("ProductId", productId);
        attributes.put("Entity", "Artist");
        attributes.put("ObjectId", objectId);
        attributes.put("Type", "Song");

        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);
    }
    /*
    ADD SONG EVENT
     */
    public static void trackAddSongToPlaylistEvent(MediaAsset mediaAsset, String source){
        String eventName = "AddSong";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("StreamingSource","YT");
        attributes.put("StreamingId", mediaAsset.getStreamingId());
        attributes.put("Title", mediaAsset.getTitle());
        attributes.put("Artist", mediaAsset.getArtistName());
        attributes.put("Source", source);

        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);
    }
    /*
          PLAY PLAYLIST EVENT
           */
    public static void trackPlayPlaylist(Playlist playlist, String source){
        String eventName = "PlayPlaylist";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("Name", playlist.getTitle());
        attributes.put("ObjectId", playlist.getObjectId());
        // The caller's source is stored under the key Status, not Source.
        attributes.put("Status", source);

        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);
    }

    /*
     NAVIGATION EVENT

      */
    public static void trackSelectItem(String source, String component, String entity){
        // All three values are caller strings stored unchanged; this and trackSelectPlayer share
        // the navigation heading but use different event names and keys.
        String eventName = "SelectItem";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("Source", source);
        attributes.put("Component", component);
        attributes.put("Entity", entity);

        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);
    }

    /*
   NAVIGATION EVENT

    */
    public static void trackSelectPlayer(String action, String source){
        String eventName = "SelectPlayer";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("Action", action);
        attributes.put("Source", source);

        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);
    }

    // Maps a video quality level to its analytics label.
    public static String getQualityLabel(String quality){
        // Matching ignores case, so "SMALL" gives "Small" and "Large" gives "HighDefinition"; any
        // other value, such as "medium", gives "Auto". quality must be non-null because
        // equalsIgnoreCase is called on it.
        return quality.equalsIgnoreCase("small") ? "Small" : quality.equalsIgnoreCase("large") ? "HighDefinition" : "Auto";
    }

    /**
     * Computes completion from playStatus and duration itself, while the other PlaySong overloads
     * receive a ready percentage.
     */
    public static void trackPlaySong(MediaAsset mediaAsset, double playStatus, double duration){
        String eventName = "PlaySong";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("StreamingSource","YT");
        attributes.put("StreamingId", mediaAsset.getStreamingId());
        attributes.put("Title", mediaAsset.getTitle());
        attributes.put("Artist", mediaAsset.getArtistName());

        // Example: playStatus 90 and duration 240 give 37.5, which the int cast truncates to 37
        // and the bucket turns into "50"; TimeRange from 90 is "300". With duration 0, 0/0 is NaN
        // and casts to 0 ("0"), while a positive playStatus gives Infinity, which casts to
        // Integer.MAX_VALUE ("100").
        double percentage = (playStatus/duration)*100;
        attributes.put("PercentageCompletion", getPercentageCompletionValue((int) percentage));
        attributes.put("TimeRange", getTimeRangeValue(playStatus));

        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);
    }

    /**
     * Reports only the bucketed label from getQualityLabel, never the raw quality string.
     */
    public static void trackChangeQuality(String quality){
        String eventName = "ChangeQuality";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("Quality", getQualityLabel(quality));

        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);
    }

    /*
        SELECT LIBRARY EVENT

         */
    public static void trackSelectLibraryEvent(String type){
        String eventName = "SelectLibrary";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("Type", type);

        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);
    }
    /*
    QUEUE APPEARED EVENT

     */
    public static void trackQueueAppearedEvent(){
        // This and the next four events carry no attributes of their own, only UserId when a user
        // is logged in.
        String eventName = "QueueAppear";
        HashMap<String, String> attributes = new HashMap<>();

        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);
    }

    /*
  REMOVE SONG FROM QUEUE EVENT

   */
    public static void trackRemoveSongFromQueueEvent(){
        String eventName = "RemoveSongFromQueue";
        HashMap<String, String> attributes = new HashMap<>();

        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);

    }

    /*
   MOVE SONG IN QUEUE EVENT

    */
    public static void trackMoveSongInQueueEvent(){
        String eventName = "MoveSongInQueue";
        HashMap<String, String> attributes = new HashMap<>();

        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);

    }

    /*
    CREATE PLAYLIST EVENT

     */
    public static void trackCreatePlaylistEvent(){
        String eventName = "CreatePlaylist";
        HashMap<String, String> attributes = new HashMap<>();

        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);

    }
    /*
   DELETE PLAYLIST EVENT

    */
    public static void trackDeletePlaylistEvent(){
        String eventName = "DeletePlaylist";
        HashMap<String, String> attributes = new HashMap<>();

        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);

    }
    /*
   DELETE SONG FROM PERSONAL PLAYLIST EVENT
    */
    public static void trackDeleteSongFromPlaylistEvent(MediaAsset mediaAsset){
        // Source is the constant "PersonalPlaylist", unlike trackDeleteSong, which sends no Source
        // at all.
        String eventName = "DeleteSong";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("StreamingSource","YT");
        attributes.put("StreamingId", mediaAsset.getStreamingId());
        attributes.put("Title", mediaAsset.getTitle());
        attributes.put("Artist", mediaAsset.getArtistName());
        attributes.put("Source", "PersonalPlaylist");

        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);
    }
    /*
      FOLLOW a profile EVENT

       */
    public static void trackFollowArtistEvent(Artist artist, String profileSource){
        // The caller's profileSource is stored under Type, the same key the unfollow event uses.
        String eventName = "FollowArtist";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("ObjectId", artist.getObjectId());
        attributes.put("Name", artist.getTitle());
        attributes.put("Type", profileSource);

        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);

    }
    /*
 UN - FOLLOW a profile EVENT

  */
    public static void trackUnFollowArtistEvent(Artist artist, String profileSource){
        String eventName = "UnFollowArtist";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("ObjectId", artist.getObjectId());
        attributes.put("Name", artist.getTitle());
        attributes.put("Type", profileSource);

        track(LeafApplication.getInstance().getBaseContext(), eventName, attributes);

    }

    /*
    EVENTS OF THE OLDER SCREENS (common/AbstractPlayerAwareActivity and the activities on it),
    tracked with the context they are given. Their Parse models are model.parse.*.
     */

    /*
    SHARE PLAYLIST EVENT, from a row or the player; owner tells whether the user created it
     */
    public static void trackSharePlaylist(Context context, String title, String objectId, boolean owner) {
        // The owner flag becomes the string "Owner" or "NotOwner" under Status; the other
        // SharePlaylist overloads use Following or NotFollowing or a caller string instead.
        String eventName = "SharePlaylist";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("ObjectId", objectId);
        attributes.put("Name", title);
        attributes.put("Status", owner ? "Owner" : "NotOwner");

        track(context, eventName, attributes);
    }

    /*
    SHARE PLAYLIST EVENT, from the playlist screen
     */
    public static void trackSharePlaylist(Context context, fm.leaf.android.music.model.parse.Playlist playlist, boolean following) {
        String eventName = "SharePlaylist";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("ObjectId", playlist.getObjectId());
        attributes.put("Name", playlist.getName());
        // Here Status reports whether the user follows the playlist, using the Parse playlist's
        // getName for Name.
        attributes.put("Status", following ? "Following" : "NotFollowing");

        track(context, eventName, attributes);
    }

    /*
    SHARE SONG EVENT; credits are the song's artist
     */
    public static void trackShareSong(Context context, String streamingId, String title, String credits) {
        // Unlike trackShareSongEvent, this overload sets no Source key.
        String eventName = "ShareSong";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("StreamingSource", "YT");
        attributes.put("StreamingId", streamingId);
        attributes.put("Title", title);
        attributes.put("Artist", credits);

        track(context, eventName, attributes);
    }

    public static void trackShareSong(Context context, Video video) {
        // Unpacks the video's fields and delegates, so both ShareSong overloads from the older
        // screens produce the same four keys.
        trackShareSong(context, video.getStreamingId(), video.getTitle(), video.getArtistName());
    }

    /*
    OPEN DEEP LINK EVENT; type is the kind of screen the link opens
     */
    public static void trackOpenDeepLink(Context context, Intent intent, String type) {
        String eventName = "OpenDeepLink";
        HashMap<String, String> attributes = new HashMap<>();
        // The intent must carry data, since getData().toString() is called without a null check.
        attributes.put("Uri", intent.getData().toString());
        attributes.put("Type", type);

        track(context, eventName, attributes);
    }

    /**
     * No Status or Source is set, unlike trackPlayPlaylist(Playlist, String), which stores its
     * source under Status.
     */
    public static void trackPlayPlaylist(Context context, fm.leaf.android.music.model.parse.Playlist playlist) {
        String eventName = "PlayPlaylist";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("Name", playlist.getName());
        attributes.put("ObjectId", playlist.getObjectId());

        track(context, eventName, attributes);
    }

    /*
    FOLLOW or UNFOLLOW PLAYLIST EVENT
     */
    public static void trackFollowPlaylist(Context context, fm.leaf.android.music.model.parse.Playlist playlist, boolean following) {
        // One method serves both actions: the flag picks the event name, while the attributes stay
        // the same for both.
        String eventName = following ? "FollowPlaylist" : "UnFollowPlaylist";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("ObjectId", playlist.getObjectId());
        attributes.put("Name", playlist.getName());

        track(context, eventName, attributes);
    }

    public static void trackPlaylistAppear(Context context, fm.leaf.android.music.model.parse.Playlist playlist, String status) {
        String eventName = "PlaylistAppear";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("ObjectId", playlist.getObjectId());
        attributes.put("Name", playlist.getName());
        attributes.put("Status", status);

        track(context, eventName, attributes);
    }

    /*
    COLLECTION APPEARED EVENT; type is "Artist" or "Playlist"
     */
    public static void trackCollectionAppear(Context context, String objectId, String title, String type) {
        String eventName = "CollectionAppear";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("ObjectId", objectId);
        attributes.put("Name", title);
        attributes.put("Type", type);

        track(context, eventName, attributes);
    }

    /*
    ARTIST APPEARED EVENT; type is "Leaf" for a curated artist, "iTunes" otherwise
     */
    public static void trackArtistAppear(Context context, fm.leaf.android.music.model.parse.Artist artist, String type, boolean following) {
        // The following flag becomes "Following" or "NotFollowing", and type is stored as given.
        String eventName = "ArtistAppear";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("ObjectId", artist.getObjectId());
        attributes.put("Name", artist.getName());
        attributes.put("Status", following ? "Following" : "NotFollowing");
        attributes.put("Type", type);

        track(context, eventName, attributes);
    }

    /*
    FOLLOW or UNFOLLOW ARTIST EVENT
     */
    public static void trackFollowArtist(Context context, fm.leaf.android.music.model.parse.Artist artist, String type, boolean following) {
        // As with playlists, the flag chooses between the FollowArtist and UnFollowArtist event
        // names; Type is kept as given.
        String eventName = following ? "FollowArtist" : "UnFollowArtist";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("ObjectId", artist.getObjectId());
        attributes.put("Name", artist.getName());
        attributes.put("Type", type);

        track(context, eventName, attributes);
    }

    /*
    BUY PRODUCT EVENT, a store song
     */
    public static void trackBuyProduct(Context context, String productId, String name) {
        // Sets no ObjectId or Entity, unlike the three-argument trackBuyProduct, so events from
        // the two overloads have different key sets.
        String eventName = "BuyProduct";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("ProductId", productId);
        attributes.put("Name", name);
        attributes.put("Type", "Song");

        track(context, eventName, attributes);
    }

    /*
    ADD SONG EVENT
     */
    public static void trackAddSong(Context context, Song song) {
        String eventName = "AddSong";
        // The song's own streaming source is used here rather than the fixed "YT" of the
        // MediaAsset methods.
        track(context, eventName, songAttributes(song));
    }

    /*
    DELETE SONG EVENT, a song taken out of the queue
     */
    public static void trackDeleteSong(Context context, Song song) {
        String eventName = "DeleteSong";
        // Shares songAttributes with trackAddSong, so both events carry the same four keys.
        track(context, eventName, songAttributes(song));
    }

    /**
     * Returns a fresh mutable map on every call; this matters because track puts UserId into it
     * and removes nulls from it.
     */
    private static HashMap<String, String> songAttributes(Song song) {
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("StreamingSource", song.getStreamingSource());
        attributes.put("StreamingId", song.getStreamingId());
        attributes.put("Title", song.getTitle());
        attributes.put("Artist", song.getArtistName());
        return attributes;
    }

    public static void trackCreatePlaylist(Context context) {
        // A new HashMap is passed instead of an immutable empty map because track writes into the
        // map it receives.
        track(context, "CreatePlaylist", new HashMap<String, String>());
    }

    public static void trackDeletePlaylist(Context context) {
        track(context, "DeletePlaylist", new HashMap<String, String>());
    }

    public static void trackChangeQuality(Context context, String quality) {
        String eventName = "ChangeQuality";
        HashMap<String, String> attributes = new HashMap<>();
        // Same mapping as the static trackChangeQuality, but sent with the caller's context.
        attributes.put("Quality", getQualityLabel(quality));

        track(context, eventName, attributes);
    }

    /*
    PLAY SONG EVENT, when a song stops playing: currentTime in seconds, currentPercentage of the song
     */
    public static void trackPlaySong(Context context, String streamingId, String title, String artistName, double currentTime, int currentPercentage) {
        // The caller supplies seconds and a ready percentage; for example, 420 seconds at 60
        // percent gives TimeRange "900" and PercentageCompletion "75".
        String eventName = "PlaySong";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("StreamingSource", "YT");
        attributes.put("StreamingId", streamingId);
        attributes.put("Title", title);
        attributes.put("Artist", artistName);
        attributes.put("TimeRange", getTimeRangeValue(currentTime));
        attributes.put("PercentageCompletion", getPercentageCompletionValue(currentPercentage));

        track(context, eventName, attributes);
    }

    public static void trackSearch(Context context, String term) {
        String eventName = "Search";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("Term", term);

        track(context, eventName, attributes);
    }

    public static void trackSelectAutocomplete(Context context, String title, String objectId, String type) {
        String eventName = "SelectAutoComplete";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("Title", title);
        attributes.put("ObjectId", objectId);
        attributes.put("Type", type);

        track(context, eventName, attributes);
    }

    /*
    SELECT TRENDING EVENT: the artist's objectId or the song's streamingId, and its type
     */
    public static void trackSelectTrending(Context context, String id, String type) {
        String eventName = "SelectTrending";
        HashMap<String, String> attributes = new HashMap<>();
        // id holds either an artist objectId or a song streamingId, so the type is needed to tell
        // which kind it is.
        attributes.put("Id", id);
        attributes.put("Type", type);

        track(context, eventName, attributes);
    }

    /*
    SELECT CAROUSEL EVENT, an element of an explore row at its index
     */
    public static void trackSelectCarousel(Context context, int index, String title, String objectId, String type) {
        String eventName = "SelectCarousel";
        HashMap<String, String> attributes = new HashMap<>();
        // The int index is converted to a string here, while trackSelectSlideShow takes its index
        // already as a string.
        attributes.put("Index", String.valueOf(index));
        attributes.put("Title", title);
        attributes.put("ObjectId", objectId);
        attributes.put("Type", type);

        track(context, eventName, attributes);
    }

    /*
    SELECT SLIDESHOW EVENT, a slide at its index
     */
    public static void trackSelectSlideShow(Context context, String index, String title, String objectId, String type) {
        String eventName = "SelectSlideShow";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("Index", index);
        attributes.put("Title", title);
        attributes.put("ObjectId", objectId);
        attributes.put("Type", type);

        track(context, eventName, attributes);
    }

    /*
    PLAY SONG EVENT
     */
    public void trackPlaySongEvent(MediaAsset mediaAsset, String source){
        // Uses the context stored by the constructor and sends no time or completion buckets, only
        // the four song keys.
        String eventName = "PlaySong";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("StreamingSource","YT");
        attributes.put("StreamingId", mediaAsset.getStreamingId());
        attributes.put("Title", mediaAsset.getTitle());
        attributes.put("Artist", mediaAsset.getArtistName());

        track(context, eventName, attributes);
    }

    /*
    PLAY SONG EVENT with time range and completion
     */
    public void trackPlaySong(Context context, MediaAsset mediaAsset, double timeRange, int percentageCompletion){
        // An instance method whose context parameter hides the stored field, so the field plays no
        // part here.
        String eventName = "PlaySong";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("StreamingSource","YT");
        attributes.put("StreamingId", mediaAsset.getStreamingId());
        attributes.put("Title", mediaAsset.getTitle());
        // Artist is added only when it is non-null and non-empty, which keeps an empty name out of
        // every tracker and not only out of Answers.
        if(mediaAsset.getArtistName()!=null && !mediaAsset.getArtistName().isEmpty()) {
                attributes.put("Artist", mediaAsset.getArtistName());
        }
        attributes.put("TimeRange", getTimeRangeValue(timeRange));
        attributes.put("PercentageCompletion", getPercentageCompletionValue(percentageCompletion));

        track(context, eventName, attributes);
    }

    /*
    Calculate the percentage of completion bucket (0, 25, 50, 75 or 100)
     */
    private static String getPercentageCompletionValue(int percentageCompletion) {
        // Starts at "100", so any value above 75 keeps that default. Examples: 0 gives "0", 10
        // gives "25", 26 gives "50", 75 gives "75" and 80 gives "100"; a negative value passes the
        // <=25 test and gives "25".
        String percentageCompletionValue = "100";

        if(percentageCompletion == 0) {
            percentageCompletionValue = "0";
        }else if (percentageCompletion <=25) {
            percentageCompletionValue = "25";
        } else if (percentageCompletion <=50) {
            percentageCompletionValue = "50";
        } else if (percentageCompletion <=75) {
            percentageCompletionValue = "75";
        }
        return percentageCompletionValue;
    }

    /*
    Calulate the time range in which the song was played
     */
    private static String getTimeRangeValue(double timeRangeValue) {
        // Starts at "3600+" for anything above an hour. Examples: 120 gives "300", 300 gives
        // "300", 1000 gives "1800", 3600 gives "3600" and 4000 gives "3600+"; a negative value
        // gives "300".
        String timeRange ="3600+";

        if(timeRangeValue <=300) {
            timeRange = "300";
        }else if (timeRangeValue <=900) {
            timeRange = "900";
        } else if (timeRangeValue <=1800) {
           timeRange = "1800";
        } else if (timeRangeValue <=3600) {
            timeRange = "3600";
        }
        return timeRange;
    }

    /**
     * Tracks an event and the map with the information related.
     * @param context the current context
     * @param name the name of the event
     * @param attributes The map that holds the information related to the event
     */
    private static void track(Context context, String name, HashMap<String, String> attributes){

        //Add the userId if there is
        if(ParseUser.getCurrentUser() != null) {
            // UserId is added before nulls are removed, so a null user objectId is dropped
            // together with any other null value. Removing nulls changes the caller's map in
            // place.
            addUserIdAttributes(attributes);
        }
        // Remove all null values
        attributes.values().removeAll(Collections.singleton(null));

        // This logged event is a separate object from the one stored in firebaseEvents at the end,
        // so the two timestamps can differ by the time the SDK calls take.
        LogUtils.logDebugAnalytics(new FirebaseEvent(name,attributes).toString());
        //Track the generic event for all analytic trackers
        trackGenericFabricEvent(name, attributes);
        // Answers is called first and gets a filtered copy; Facebook, Firebase, Amplitude and
        // Branch all receive this same map, empty values included.
        trackGenericFacebookEvent(context, name, attributes);
        trackGenericFirebaseEvent(context, name, attributes);
        trackGenericAmplitudeEvent(name, attributes);
        trackGenericBranchEvent(context, name,  attributes);
        // The stored event keeps a reference to the caller's map, not a copy, so its printed
        // attributes are those held by that map when it is printed.
        firebaseEvents.add(new FirebaseEvent(name,attributes));
    }

    private static void addUserIdAttributes(HashMap<String, String> attributes) {
        // Calls getCurrentUser again, so it relies on the non-null check made in track just
        // before.
        attributes.put("UserId", ParseUser.getCurrentUser().getObjectId());
    }

    /**
     * Tracks a generic event for Fabric/Crashlytics
     * @param name the name of the event
     * @param attributes The map that holds the information related to the event
     */
    private static void trackGenericFabricEvent(String name, HashMap<String, String> attributes) {
        // The only SDK helper that checks for null arguments; the others use name and attributes
        // directly.
        if(name!=null && attributes!=null){
            // Answers receives only entries whose key and value are both non-empty; the original
            // map is left untouched.
            HashMap<String, String> validatedAttributes =  removeAttributesIfInvalid (attributes);
            Answers.getInstance().logCustom(
                    HashMapAttributesConverter.convertMapToCustomEvent(name, validatedAttributes));
        }
    }

    /**
     *
     * Tracks a generic event for Facebook Analytics
     * @param context the current context
     * @param name the name of the event
     * @param attributes The map that holds the information related to the event
     */
    private static void trackGenericFacebookEvent(Context context, String name, HashMap<String, String> attributes) {
        Bundle parameters = HashMapAttributesConverter.convertHashMapToBundle(attributes);
        // Each event is logged with a value-to-sum of 1.0, so summing that value counts the
        // occurrences.
        AppEventsLogger.newLogger(context).logEvent(name, 1.0, parameters);
    }

    /**
     * Tracks a generic event for Amplitude Analytics
     * @param name the name of the event
     * @param attributes The map that holds the information related to the event
     */
    private static void trackGenericAmplitudeEvent(String name, HashMap<String, String> attributes) {
        // The JSONObject is built from the map entries; since track has already removed nulls,
        // every value is a string.
        JSONObject jsonAttributes = new JSONObject(attributes);
        Amplitude.getInstance().logEvent(name, jsonAttributes);
    }

    /**
     * Tracks a generic event for Branch Analytics
     * @param context the current context
     * @param name the name of the event
     * @param attributes The map that holds the information related to the event
     */
    private static void trackGenericBranchEvent(Context context, String name, HashMap<String, String> attributes) {
        JSONObject jsonAttributes = new JSONObject(attributes);
        // The event name is the action and the attribute JSON is passed as its metadata.
        Branch.getInstance(context).userCompletedAction(name, jsonAttributes);
    }

    /**
     * Tracks a generic event for Firebase Analytics
     * @param context the current context
     * @param name the name of the event
     * @param attributes The map that holds the information related to the event
     */
    private static void trackGenericFirebaseEvent(Context context, String name, HashMap<String, String> attributes) {
        Bundle bundle =  HashMapAttributesConverter.convertHashMapToBundle(attributes);
        // Firebase gets the same Bundle conversion as Facebook, without the 1.0 value.
        FirebaseAnalytics.getInstance(context).logEvent(name, bundle);
    }

   /**
    * Builds a new map and leaves the input unchanged. Example: {Title:"", Artist:"X", Term:null}
    * gives {Artist:"X"}.
    */
   private static HashMap<String, String> removeAttributesIfInvalid(HashMap<String,String> attributes) {
       HashMap<String,String> result = new HashMap<>();
       Iterator<Map.Entry<String, String>> it = attributes.entrySet().iterator();
       while (it.hasNext()) {
           Map.Entry<String, String> pair = it.next();
           String key = pair.getKey();
           String value = pair.getValue();
           if(key!=null && !key.isEmpty()&& value!=null && !value.isEmpty()){
               result.put(key,value);
           }
       }
       return result;
   }

    /**
     * One line per recorded event in insertion order, each followed by a newline; an empty list
     * gives an empty string.
     */
    public static String getFirebaseEventsString(){
        StringBuffer buffer = new StringBuffer();
        for (FirebaseEvent e: firebaseEvents) {
           buffer.append(e.toString()).append("\n");
        }
        return buffer.toString();
    }

    /**
     * Packs the whole event log into the body of a send intent and lets the user choose an app
     * through the system chooser.
     */
    public static void sendEventsEmails(Context context) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // This MIME type, together with the recipient, subject and text extras, makes the chooser
        // offer email-style apps.
        sendIntent.setType("vnd.android.cursor.dir/email");
        String to[] = {"events@analytics.example"};
        sendIntent.putExtra(Intent.EXTRA_EMAIL, to);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
        sendIntent.putExtra(Intent.EXTRA_TEXT, getFirebaseEventsString());
        context.startActivity(Intent.createChooser(sendIntent, "Send email..."));
    }

    /**
     * Holds one event's name, a reference to its attribute map and its creation time in
     * milliseconds; toString gives the log line format, and compareTo orders events by creation
     * time.
     */
    static class FirebaseEvent implements Comparable<FirebaseEvent>{
        String name;
        HashMap<String,String> attributes;
        long timeStamp;

        public FirebaseEvent(String name, HashMap<String,String> attrs){
            this.name = name;
            attributes = attrs;
            // The timestamp is taken at construction, not when the event is printed.
            timeStamp = System.currentTimeMillis();
        }

        private String formatTimestamp(){
            Date date = new Date(timeStamp);
            // The pattern gives the date, a 24-hour time and milliseconds, using the device's
            // default time zone; a new formatter is built on each call.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            String formattedDate = sdf.format(date);
            return formattedDate;
        }

        private String getAttributesString(){
            StringBuffer stringBuffer = new StringBuffer();
            // A TreeSet sorts the keys alphabetically, so equal maps always print in the same
            // order whatever the HashMap's iteration order is.
            SortedSet<String> keys = new TreeSet<>(attributes.keySet());
            for (String key : keys) {
                String value = attributes.get(key);
                stringBuffer.append(key).append(":").append(value).append(",");
            }
            // Drops the trailing comma; on an empty map the index would be -1 and throw, so this
            // must only run for a non-empty map, which toString checks first.
            return stringBuffer.deleteCharAt(stringBuffer.length()-1).toString();
        }

        @Override
        public String toString() {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(formatTimestamp()).append(",");
            // Example: a Search event with {Term:rock, UserId:u1} prints as
            // timestamp,Search,Term:rock,UserId:u1; with no attributes it prints as
            // timestamp,Search.
            if(attributes.isEmpty()){
                stringBuffer.append(name);
            }else{
                stringBuffer.append(name).append(",");
                stringBuffer.append(getAttributesString());
            }
            return stringBuffer.toString();
        }

        @Override
        public int compareTo(@NonNull FirebaseEvent o) {
            // Orders events from older to newer creation time; two events created in the same
            // millisecond compare as equal.
            return Long.valueOf(timeStamp).compareTo(o.timeStamp);
        }
    }
}
