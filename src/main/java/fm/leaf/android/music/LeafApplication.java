/*
 * Boots the app process and then serves as a process-wide holder reached through getInstance.
 * onCreate sets the static instance, initializes image loading, Parse, the Twitter and Facebook
 * sign-in helpers, analytics and in-app messaging, and then builds the player state objects. The
 * class owns the player info, the video queue manager, the explore content, a lazily built Volley
 * queue and the Parse remote config. getParseConfig and getAPIServer return null until
 * fetchParseConfiguration has succeeded, so callers must fetch first.
 */
package fm.leaf.android.music;

import android.support.multidex.MultiDexApplication;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.amplitude.api.Amplitude;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.localytics.android.Localytics;
import com.parse.ConfigCallback;
import com.parse.Parse;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseObject;
import com.parse.ParseTwitterUtils;
import com.parse.ParseUser;

import fm.leaf.android.music.R;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.app.ParseParametersNames;
import fm.leaf.android.music.app.QueueManager;
import fm.leaf.android.music.auth.SmoochHelper;
import fm.leaf.android.music.common.PlayerInfo;
import fm.leaf.android.music.explore.model.ExploreContent;
import fm.leaf.android.music.model.VideoQueueManager;
import fm.leaf.android.music.model.parse.Collection;
import fm.leaf.android.music.model.parse.CollectionItem;
import fm.leaf.android.music.model.parse.ParseArtist;
import fm.leaf.android.music.model.parse.ParseArtistSong;
import fm.leaf.android.music.model.parse.ParsePlaylist;
import fm.leaf.android.music.model.parse.ParsePlaylistSong;
import fm.leaf.android.music.model.parse.ParseSong;
import fm.leaf.android.music.model.parse.ParseUserArtist;
import fm.leaf.android.music.model.parse.ParseUserPlaylist;
import fm.leaf.android.music.util.LeafGenericCallback;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;
import io.smooch.core.Settings;
import io.smooch.core.Smooch;

import java.util.HashMap;
import java.util.Map;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.DeviceId;

import org.greenrobot.eventbus.EventBus;

public class LeafApplication extends MultiDexApplication {
    public static final String TAG = LeafApplication.class.getSimpleName();
    private static final String DEFAULT_PARSE_SERVER = "https://parseapi.back4app.com";
    /**
     * Set at the start of onCreate; getInstance returns null before that.
     */
    private static LeafApplication instance;

    private ExploreContent exploreContent;
    private RequestQueue requestQueue;
    private PlayerInfo playerInfo;
    private VideoQueueManager videoQueueManager;
    /**
     * Written only by a successful fetchParseConfiguration callback and read by getParseConfig and
     * getAPIServer.
     */
    private ParseConfig parseConfig;

    // Only the first song started in a session is tracked as a start-song event.
    private boolean shouldTrackStartSongEvent = true;

    /**
     * Static and null until the end of onCreate.
     */
    public static String packageName;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any SDK setup, so getInstance is non-null for the rest of onCreate.
        instance = this;

        // SimpleDraweeViews need Fresco before any of them is inflated.
        Fresco.initialize(this);

        // Parse goes first because initSmooch reads ParseUser.getCurrentUser, which needs Parse to
        // be initialized.
        initParse();
        initTwitter();
        initFacebook();

        initAnalyticsLibraries();
        initSmooch();

        // The getters for these objects return null until onCreate reaches this point.
        playerInfo = new PlayerInfo();

        videoQueueManager = new VideoQueueManager();

        // Runs after initSmooch, so the Smooch client already exists when its locale is set.
        SmoochHelper.setSmoochUserLocaleInformation(this);

        packageName = getApplicationContext().getPackageName();
    }

    private void initAnalyticsLibraries() {
        Fabric.with(this, new Answers());
        AppEventsLogger.activateApp(this);
        // The null device id with the ADVERTISING_ID mode lets Countly derive the device id from
        // the advertising id.
        Countly.sharedInstance().init(this, getString(R.string.countly_site),
                getString(R.string.countly_key), null, DeviceId.Type.ADVERTISING_ID);
        Localytics.autoIntegrate(this);
        // AnalyticsTracker sends every event to Amplitude and Branch too; both drop events until
        // they have a key.
        Amplitude.getInstance().initialize(this, getString(R.string.amplitude_key));
        Branch.getAutoInstance(this, getString(R.string.branch_key));
    }

    private void initSmooch() {
        Settings settings = new Settings(getString(R.string.smooch_token));
        // A user signed in at launch is identified to Smooch by the Parse object id; otherwise
        // Smooch starts without a user id.
        if (ParseUser.getCurrentUser() != null)
            settings.setUserId(ParseUser.getCurrentUser().getObjectId());
        Smooch.init(this, settings);
    }

    private void initTwitter() {
        ParseTwitterUtils.initialize(getString(R.string.twitter_consumer_key),
                getString(R.string.twitter_secret));
        Crashlytics crashlyticsKit = new Crashlytics();
        Fabric.with(this, crashlyticsKit);
    }

    /**
     * Sends one attribute to Countly, placing it in either the standard or the custom map while
     * the other map stays empty. For example, ("tier", "gold", true) sends customUserDetails
     * {tier=gold} and an empty userDetails. Null or empty values return early, so nothing is sent
     * for them.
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

        // The fetch is asynchronous, so the handler may run after onCreate returns; it only tracks
        // a link that has a target URI.
        AppLinkData.fetchDeferredAppLinkData(this,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        if (appLinkData != null && appLinkData.getTargetUri() != null)
                            AnalyticsTracker.trackDeferredAppLink(appLinkData.getTargetUri());
                    }
                });
    }

    /**
     * Sets the Smooch session for a user who signs in after launch, because initSmooch only sees a
     * user who was already signed in.
     */
    public void onUserLoggedIn() {
        SmoochHelper.setSmoochUserSessionInformation(this);
    }

    private void initParse() {
        // Parse requires subclasses to be registered before Parse.initialize so that fetched
        // objects come back as these types.
        ParseObject.registerSubclass(ParseUserArtist.class);
        ParseObject.registerSubclass(ParseUserPlaylist.class);
        ParseObject.registerSubclass(Collection.class);
        ParseObject.registerSubclass(CollectionItem.class);
        ParseObject.registerSubclass(ParsePlaylist.class);
        ParseObject.registerSubclass(ParseSong.class);
        ParseObject.registerSubclass(ParseArtist.class);
        ParseObject.registerSubclass(ParsePlaylistSong.class);
        ParseObject.registerSubclass(ParseArtistSong.class);

        // The leaf.server setting points Parse at another host, e.g. http://127.0.0.1:1337, whose
        // server is mounted under /parse/.
        String server = DEFAULT_PARSE_SERVER;
        // Null in normal runs, which keeps the default host.
        String leafServer = System.getProperty("leaf.server");
        if (leafServer != null) {
            server = leafServer + "/parse/";
        }

        // Parse requires the local datastore to be enabled before initialize.
        Parse.enableLocalDatastore(this);
        Parse.initialize(new Parse.Configuration.Builder(this).server(server).build());
    }

    /**
     * Returns the shared default bus, so every caller posts to and subscribes on the same
     * EventBus.
     */
    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    /**
     * Null until fetchParseConfiguration has succeeded once.
     */
    public ParseConfig getParseConfig() {
        return parseConfig;
    }

    /**
     * Fetches the remote config and keeps it for getParseConfig. The callback runs on the main
     * thread.
     */
    public void fetchParseConfiguration(final LeafGenericCallback callback) {
        // The callback must be non-null because both branches call it. On failure parseConfig
        // keeps its previous value, which is null if no fetch has succeeded yet.
        ParseConfig.getInBackground(new ConfigCallback() {
            @Override
            public void done(ParseConfig config, ParseException e) {
                if (e == null) {
                    parseConfig = config;
                    callback.onSuccess();
                } else {
                    callback.onError(e);
                }
            }
        });
    }

    /**
     * The prefix of every REST endpoint. Null until the remote config has been fetched.
     */
    public String getAPIServer() {
        // Also returns null when the fetched config has no value for the API server key.
        if (parseConfig != null) {
            return parseConfig.getString(ParseParametersNames.API_SERVER_PARAMETER_NAME);
        }
        return null;
    }

    /**
     * Delegates to QueueManager.createInstance on every call.
     */
    public QueueManager getQueueManager() {
        return QueueManager.createInstance();
    }

    /**
     * No code in this class sets the flag back to true after a caller clears it.
     */
    public boolean isShouldTrackStartSongEvent() {
        return shouldTrackStartSongEvent;
    }

    public void setShouldTrackStartSongEvent(boolean shouldTrackStartSongEvent) {
        this.shouldTrackStartSongEvent = shouldTrackStartSongEvent;
    }

    /**
     * The signed-in user's object id, or null when nobody is signed in. (Context already has an
     * int getUserId(), the Android user's id, so this one cannot take that name.)
     */
    public String getSignedInUserId() {
        ParseUser user = ParseUser.getCurrentUser();
        return (user != null) ? user.getObjectId() : null;
    }

    /**
     * Stricter than getSignedInUserId: a current user without an object id counts as
     * unauthenticated.
     */
    public static boolean isUserAuthenticated() {
        ParseUser user = ParseUser.getCurrentUser();
        return user != null && user.getObjectId() != null;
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
     * Built on first use from the application context, so the queue lives as long as the process
     * and not as long as an activity.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // A shared tag lets every queued request be cancelled as a group with cancelAll(TAG).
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
