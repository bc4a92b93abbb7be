package fm.leaf.android.music.app;

import android.support.multidex.MultiDexApplication;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.localytics.android.Localytics;
import com.parse.Parse;
import com.parse.ParseFacebookUtils;
import com.parse.ParseObject;
import com.parse.ParseTwitterUtils;
import com.parse.ParseUser;

import fm.leaf.android.music.R;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.auth.SmoochHelper;
import fm.leaf.android.music.common.PlayerInfo;
import fm.leaf.android.music.explore.model.ExploreContent;
import fm.leaf.android.music.model.VideoQueueManager;
import fm.leaf.android.music.model.parse.Artist;
import fm.leaf.android.music.model.parse.ArtistSong;
import fm.leaf.android.music.model.parse.Collection;
import fm.leaf.android.music.model.parse.CollectionItem;
import fm.leaf.android.music.model.parse.Playlist;
import fm.leaf.android.music.model.parse.PlaylistSong;
import fm.leaf.android.music.model.parse.Song;
import fm.leaf.android.music.model.parse.UserArtist;
import fm.leaf.android.music.model.parse.UserPlaylist;

import io.fabric.sdk.android.Fabric;
import io.smooch.core.Settings;
import io.smooch.core.Smooch;

import java.util.HashMap;
import java.util.Map;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.DeviceId;

/**
 * App-wide singleton for shared state. The instance is set in onCreate, so getInstance returns
 * null before the framework runs onCreate.
 */
public class LeafApplication extends MultiDexApplication {
    private static final String TAG = LeafApplication.class.getSimpleName();
    private static LeafApplication instance;

    private ExploreContent exploreContent;
    private RequestQueue requestQueue;
    private PlayerInfo playerInfo;
    private VideoQueueManager videoQueueManager;

    public static String packageName;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Parse is initialised first because Parse's Twitter and Facebook helpers require it, and
        // initSmooch reads the current Parse user.
        initParse();
        initTwitter();
        initFacebook();

        initAnalyticsLibraries();
        initSmooch();

        playerInfo = new PlayerInfo();

        videoQueueManager = new VideoQueueManager();

        SmoochHelper.setSmoochUserLocaleInformation(this);

        // This static stays null until onCreate reaches this last step.
        packageName = getApplicationContext().getPackageName();
    }

    private void initAnalyticsLibraries() {
        Fabric.with(this, new Answers());
        AppEventsLogger.activateApp(this);
        Countly.sharedInstance().init(this, getString(R.string.countly_site),
                getString(R.string.countly_key), null, DeviceId.Type.ADVERTISING_ID);
        Localytics.autoIntegrate(this);
    }

    private void initSmooch() {
        Settings settings = new Settings(getString(R.string.smooch_token));
        // The Smooch user id is bound only when a Parse user is already signed in at startup.
        // Later sign-ins go through onUserLoggedIn instead.
        if (ParseUser.getCurrentUser() != null)
            settings.setUserId(ParseUser.getCurrentUser().getObjectId());
        Smooch.init(this, settings);
    }

    private void initTwitter() {
        ParseTwitterUtils.initialize(getString(R.string.twitter_consumer_key),
                getString(R.string.twitter_secret));
        // Crashlytics gets its own Fabric.with call here, and Answers is registered separately in
        // initAnalyticsLibraries.
        Crashlytics crashlyticsKit = new Crashlytics();
        Fabric.with(this, crashlyticsKit);
    }

    /**
     * A null or empty value is dropped without saving. The flag picks which map gets the pair, and
     * the other map is passed empty. Each call saves one attribute.
     */
    public void saveCountlyUserAttribute(String key, String value, boolean custom) {
        if (value == null || value.isEmpty())
            return;
        final Map<String, String> userDetails = new HashMap<>();
        final Map<String, String> customUserDetails = new HashMap<>();
        if (custom) {
            customUserDetails.put(key, value);
        } else {
            userDetails.put(key, value);
        }
        Countly.sharedInstance().userData.setUserData(userDetails, customUserDetails);
        Countly.sharedInstance().userData.save();
    }

    private void initFacebook() {
        FacebookSdk.sdkInitialize(getApplicationContext());

        // required to initialise facebook login on parse
        ParseFacebookUtils.initialize(this);

        AppLinkData.fetchDeferredAppLinkData(this,
                new AppLinkData.CompletionHandler() {
                    // This runs asynchronously and may receive null when no deferred link exists,
                    // so both the data and its URI are checked.
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        if (appLinkData != null && appLinkData.getTargetUri() != null)
                            AnalyticsTracker.trackDeferredAppLink(appLinkData.getTargetUri());
                    }
                });
    }

    public void onUserLoggedIn() {
        SmoochHelper.setSmoochUserSessionInformation(this);
    }

    private void initParse() {
        // Subclasses must be registered before Parse.initialize, or queries return plain
        // ParseObjects.
        ParseObject.registerSubclass(UserArtist.class);
        ParseObject.registerSubclass(UserPlaylist.class);
        ParseObject.registerSubclass(Collection.class);
        ParseObject.registerSubclass(CollectionItem.class);
        ParseObject.registerSubclass(Playlist.class);
        ParseObject.registerSubclass(Song.class);
        ParseObject.registerSubclass(Artist.class);
        ParseObject.registerSubclass(PlaylistSong.class);
        ParseObject.registerSubclass(ArtistSong.class);

        // The local datastore has to be enabled before Parse.initialize.
        Parse.enableLocalDatastore(this);
        Parse.initialize(new Parse.Configuration.Builder(this).server("https://parseapi.back4app.com").build());
    }

    public static synchronized LeafApplication getInstance() {
        return instance;
    }

    public ExploreContent getExploreContent() {
        return exploreContent;
    }

    public void setExploreContent(ExploreContent exploreContent) {
        this.exploreContent = exploreContent;
    }

    /**
     * The queue is created on first use, so no Volley threads start until a request is added.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // The shared tag lets every queued request be cancelled together with cancelAll.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public PlayerInfo getPlayerInfo() {
        return playerInfo;
    }

    public VideoQueueManager getVideoQueueManager() {
        return videoQueueManager;
    }

}
