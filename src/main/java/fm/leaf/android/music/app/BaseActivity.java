/*
 * Base screen that connects each activity to the shared video player. onCreate builds the
 * MediaPlayersContext and analytics tracker and registers the screen, notification and
 * connectivity receivers. onStart subscribes to the event bus and restores and binds the player.
 * onStop unsubscribes and then either unbinds, when this activity launched another through its
 * startActivity overrides, or hides and pauses the player. Play, pause, seek, next and previous
 * requests arrive as bus events and each checks the network first. startPlaying holds an asset
 * until the ServiceBoundStatus event reports the player bound. isScreenLocked decides whether the
 * player notification shows buttons.
 */
package fm.leaf.android.music.app;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.ParseConfig;
import com.parse.ParseUser;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.artist.ArtistDataAccessUtil;
import fm.leaf.android.music.artist.ArtistFragment;
import fm.leaf.android.music.auth.AuthHomeFragment;
import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.model.event.PlayerEvents;
import fm.leaf.android.music.model.event.PlayerServiceEvents;
import fm.leaf.android.music.model.parse.ParseArtist;
import fm.leaf.android.music.model.parse.ParseSong;
import fm.leaf.android.music.player.MediaPlayersContext;
import fm.leaf.android.music.player.notification.NotificationPlayerReceiver;
import fm.leaf.android.music.player.notification.NotificationPlayerService;
import fm.leaf.android.music.player.youtube.ConnectivityChangeReceiver;
import fm.leaf.android.music.playlist.PlaylistFragment;
import fm.leaf.android.music.search.SearchDataHelper;
import fm.leaf.android.music.user.addto.AddToPlaylistActivity;
import fm.leaf.android.music.util.LeafCallback;
import fm.leaf.android.music.util.LogUtils;
import fm.leaf.android.music.util.SharedPreferencesManager;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity
        implements EventBusSubscriber, ScreenStatusReceiver.Listener {

    /**
     * Null until setupBottomSheet runs; shouldUnHidePlayer treats null as no open sheet.
     */
    protected BottomSheetDelegate bottomSheetDelegate;
    /**
     * Created in onCreate; every player action in this class goes through it.
     */
    protected MediaPlayersContext mediaPlayersContext;
    protected AnalyticsTracker analyticsTracker;
    protected ConnectivityChangeReceiver connectivityChangeReceiver;
    protected NotificationPlayerReceiver notificationPlayerReceiver;
    protected ScreenStatusReceiver screenStatusReceiver;


    /**
     * Written only by onScreenLocked and onScreenUnlocked; read when choosing whether the
     * notification shows buttons.
     */
    private boolean isScreenLocked;

    /**
     * When false, restorePlayer does nothing at all: no unhide, no resume, no bind.
     */
    protected boolean shouldBindOnStart = true;
    /**
     * Set only from ServiceBoundStatus events and cleared by unbind; bind() itself leaves it false
     * until that event arrives.
     */
    private boolean isBound = false;

    /**
     * The asset asked for while not bound, played when the ServiceBoundStatus event comes.
     */
    private MediaAsset assetToPlayWhenBound;

    /**
     * Read from the application object when the activity is constructed, before onCreate runs.
     */
    protected QueueManager queueManager = LeafApplication.getInstance().getQueueManager();

    protected boolean shouldHidePlayerOnStop;

    /**
     * When false, shouldUnHidePlayer always returns false and onDestroy leaves the notification
     * service running.
     */
    protected boolean shouldUnHidePlayerOnStart = true;

    // Used to control whether this is a user navigation, in which case the player should be unbound
    // Or this is not user driven navigation (e.g. screen lock, phone call) and we don't want to
    // unbind the players
    protected boolean shouldUnBindOnNextOnStop;

    /**
     * True only when onStop paused a playing player, so restorePlayer resumes that pause and not
     * one the user made.
     */
    protected boolean playerWasPausedOnStop = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.AppTheme);

        mediaPlayersContext = new MediaPlayersContext(this);

        analyticsTracker = new AnalyticsTracker(getBaseContext());

        // createReceivers does nothing in this class and runs before the receivers are registered.
        createReceivers();
        registerReceivers();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribing before restorePlayer lets a ServiceBoundStatus event that follows the bind
        // request reach onEvent.
        subscribeToEventBus();

        restorePlayer();
    }

    /**
     * Order on start: unhide the player and show its notification, resume a pause made by onStop,
     * then request binding.
     */
    protected void restorePlayer() {

        if (shouldBindOnStart) {

            if (shouldUnHidePlayer()) {
                mediaPlayersContext.unHideYTPlayer();

                // The single-argument form passes isPlaying true; buttons depend on
                // isScreenLocked.
                startPlayerNotificationService(true);
            }

            // Both conditions are needed: the player must be paused now and onStop must have been
            // the one that paused it.
            if (mediaPlayersContext.isYoutubePlayerPaused() && playerWasPausedOnStop) {
                playerWasPausedOnStop = false;

                mediaPlayersContext.unPauseYTPlayer();
            }


            // Does nothing while isBound is still true from an earlier ServiceBoundStatus event.
            bind();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        unSubscribeFromEventBus();

        // True only after a startActivity override ran with no onResume since. A screen lock or a
        // call leaves it false, so the player is kept bound and is only hidden and paused.
        if (shouldUnBindOnNextOnStop) {
            unbind();
        } else {

            if (!mediaPlayersContext.isYoutubePlayerHidden()) {
                mediaPlayersContext.hideYTPlayer();
            }

            // Example: a video is playing when the screen locks; it is paused and the flag is set,
            // and restorePlayer resumes it on the next start.
            if (mediaPlayersContext.isYoutubePlayerPlaying()) {

                playerWasPausedOnStop = true;

                mediaPlayersContext.pauseYTPlayer();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared here so that a later onStop caused by something other than navigation from this
        // screen keeps the player bound.
        shouldUnBindOnNextOnStop = false;
    }

    @Override
    public void onDestroy() {

        // unbind is guarded by isBound, so destroying an unbound activity does not touch the
        // player.
        unbind();

        unregisterReceivers();

        // A screen shown above the player (it hides it) leaves the notification to the one below.
        if (shouldUnHidePlayerOnStart) {
            stopPlayerNotificationService();
        }

        super.onDestroy();
    }

    protected void createReceivers() {
        ;
    }

    /**
     * Each register method creates a fresh receiver and stores it in its field, which
     * unregisterReceivers then reads.
     */
    protected void registerReceivers() {

        registerScreenReceiver();

        registerPlayerNotificationReceiver();

        registerConnectivityReceiver();
    }

    private void registerConnectivityReceiver() {
        connectivityChangeReceiver = new ConnectivityChangeReceiver();

        registerReceiver(connectivityChangeReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void registerPlayerNotificationReceiver() {
        notificationPlayerReceiver = new NotificationPlayerReceiver(this);

        IntentFilter filter = new IntentFilter(NotificationPlayerService.PLAYER_NOTIFICATION);
        // The notification's buttons broadcast as this app, so no other app needs to reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(notificationPlayerReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(notificationPlayerReceiver, filter);
        }
    }

    private void registerScreenReceiver() {
        screenStatusReceiver = new ScreenStatusReceiver(this);

        // Screen off and user present are the only two broadcasts this receiver is registered for.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenStatusReceiver, filter);
    }

    protected void unregisterReceivers() {
        // A single try covers all three calls; if one throws IllegalArgumentException, any
        // receivers after it are not unregistered.
        try {
            if (connectivityChangeReceiver != null) {
                this.unregisterReceiver(connectivityChangeReceiver);
            }
            if (notificationPlayerReceiver != null) {
                this.unregisterReceiver(notificationPlayerReceiver);
            }
            if (screenStatusReceiver != null) {
                this.unregisterReceiver(screenStatusReceiver);
            }
        } catch (IllegalArgumentException ex) {
            LogUtils.logException(ex);
        }
    }

    /**
     * Must run after onCreate, because the delegate's constructor reads mediaPlayersContext, which
     * is null before then.
     */
    protected void setupBottomSheet() {
        bottomSheetDelegate = new BottomSheetDelegate(this);
    }

    public void setupToolbar(Toolbar toolbar) {

    }

    public void replaceFragment(LeafBaseFragment nextFragment) {
        ;
    }

    /**
     * Both overloads are empty in this class, so startAuthenticationFlow and the playlist and
     * artist helpers change the screen only where an override exists.
     */
    public void replaceFragment(LeafBaseFragment nextFragment, String currentFragmentName) {
    }

    /**
     * Posts events instead of calling the player directly, so OnPlayEvent and OnPauseEvent apply
     * the network check and update the notification. Any state other than the two checked does
     * nothing.
     */
    public void togglePlay(String source) {
        // 2 = paused, 1 = playing
        if (mediaPlayersContext.getYoutubePlayer().getInfo().getState() == 2) {
            AnalyticsTracker.trackSelectPlayer("Play", source);

            LeafApplication.getEventBus().post(new PlayerEvents.PlayEvent());

        } else if (mediaPlayersContext.getYoutubePlayer().getInfo().getState() == 1) {
            AnalyticsTracker.trackSelectPlayer("Pause", source);

            LeafApplication.getEventBus().post(new PlayerEvents.PauseEvent());
        }
    }

    /**
     * Example: the player is hidden, unhiding on start is allowed, a sheet is open, and the
     * previous mode is not 0. The result is false, so a minimized player stays hidden while the
     * sheet is open.
     */
    private boolean shouldUnHidePlayer() {

        boolean shouldUnHidePlayer;

        final boolean isBottomSheetOpen = bottomSheetDelegate != null
                && bottomSheetDelegate.isBottomSheetOpen();

        // 0 = normal (not minimized) mode
        final boolean isPlayerInNormalMode =
                mediaPlayersContext.getYoutubePlayer().getInfo()
                        .getPreviousModeBeforeHiding()
                        == 0;

        final boolean isPlayerHidden = mediaPlayersContext.isYoutubePlayerHidden();

        if (isPlayerHidden && shouldUnHidePlayerOnStart) {

            if (isBottomSheetOpen) {
                shouldUnHidePlayer = isPlayerInNormalMode;
            } else {
                shouldUnHidePlayer = true;
            }

        } else {
            shouldUnHidePlayer = false;
        }

        return shouldUnHidePlayer;
    }


    /**
     * Seeks only when online; otherwise it shows the no-internet toast and the position is left
     * unchanged.
     */
    @Subscribe
    public void OnSeekEvent(PlayerEvents.SeekToEvent seekToEvent) {

        if (isNetworkAvailable()) {
            AnalyticsTracker.trackSelectPlayer("Scrub", "App");

            mediaPlayersContext.seek(seekToEvent.seconds);
        } else {
            displayNoInternetMessage();
        }
    }

    @Subscribe
    public void OnPlayEvent(PlayerEvents.PlayEvent playEvent) {

        if (isNetworkAvailable()) {
            // The notification is started as playing before play() is called; pause uses the
            // reverse order below.
            startPlayerNotificationService(true);

            mediaPlayersContext.play();
        } else {
            displayNoInternetMessage();
        }
    }

    @Subscribe
    public void OnPauseEvent(PlayerEvents.PauseEvent pauseEvent) {

        if (isNetworkAvailable()) {
            mediaPlayersContext.pause();

            startPlayerNotificationService(false);
        } else {
            displayNoInternetMessage();
        }
    }

    /**
     * Any navigation started through this override marks the next onStop to unbind the player.
     */
    @Override
    public void startActivity(Intent intent) {

        shouldUnBindOnNextOnStop = true;

        super.startActivity(intent);
    }

    /**
     * Hides the player before leaving the screen; goToAddToPlaylistScreen uses this overload, and
     * onActivityResult unhides the player for request 102.
     */
    public void startActivity(Intent intent, boolean shouldHidePlayer) {

        if (shouldHidePlayer) {
            mediaPlayersContext.hideYTPlayer();
        }

        shouldUnBindOnNextOnStop = true;

        super.startActivity(intent);
    }

    /**
     * Sets player_url on the given bundle and only calls bindPlayers when isBound is false.
     */
    protected void bind(Bundle args) {
        args.putString("player_url", this.getPlayerUrl());
        if (!isBound) {
            mediaPlayersContext.bindPlayers(args);
        }
    }

    protected void bind() {
        if (!isBound) {
            Bundle args = new Bundle();
            // The chosen video quality is read from preferences on every bind, so a changed
            // setting applies at the next bind.
            args.putString(BundleConstants.BUNDLE_QUALITY,
                    SharedPreferencesManager.readChosenVideoQuality(this));
            args.putString("player_url", this.getPlayerUrl());

            bind(args);
        }
    }

    /**
     * Uses the remote config value, or the built-in address when the config is missing or the key
     * is null or empty.
     */
    private String getPlayerUrl() {
        ParseConfig parseConfig = LeafApplication.getInstance().getParseConfig();
        if (parseConfig != null) {
            String playerUrl = parseConfig.getString("player_url");
            if (playerUrl == null || playerUrl.isEmpty()) {
                playerUrl = "https://player-host.example/player.html";
            }
            return playerUrl;
        } else {
            return "https://player-host.example/player.html";
        }
    }

    protected void unbind() {
        // The guard makes repeated calls harmless: only the first call after a bound event unbinds
        // the players.
        if (isBound) {
            mediaPlayersContext.unbindPlayers();
            isBound = false;
        }
    }

    @Override
    public void unSubscribeFromEventBus() {
        LeafApplication.getEventBus().unregister(this);
    }

    @Override
    public void subscribeToEventBus() {
        LeafApplication.getEventBus().register(this);
    }

    public void displayPositiveInfoMessageToast(String message) {
        displayMessageToast(message, true);
    }

    public void displayNegativeInfoMessageToast(String message) {
        displayMessageToast(message, false);
    }

    /**
     * Same look as the negative toast: both pass false and so get the error background.
     */
    public void displayErrorMessageToast(String message) {
        displayMessageToast(message, false);
    }

    private void displayMessageToast(String message, boolean isPositive) {

        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent; the view is handed to the Toast with setView.
        View layout = inflater.inflate(R.layout.toast, null);

        if (isPositive) {
            layout.setBackground(
                    ContextCompat.getDrawable(this, R.drawable.toast_background_info));
        } else {
            layout.setBackground(
                    ContextCompat.getDrawable(this, R.drawable.toast_background_error));
        }

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(message);

        // Prepare the toast
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    @Subscribe
    public void onEvent(PlayerServiceEvents.ServiceBoundStatus streamingServiceBoundStatus) {
        // The flag takes whatever value the event carries, so an event with bound false also marks
        // this activity unbound.
        isBound = streamingServiceBoundStatus.bound;

        if (isBound && assetToPlayWhenBound != null) {
            // The pending asset is cleared before playing, so a second bound event does not play
            // it twice. Example: startPlaying(a) while unbound stores a and binds; the bound event
            // then plays a once.
            MediaAsset mediaAsset = assetToPlayWhenBound;
            assetToPlayWhenBound = null;
            startPlaying(mediaAsset);
        }
    }

    @Subscribe
    public void onEvent(final PlayerEvents.RequestNextVideoEvent e) {

        if (isNetworkAvailable()) {
            // Playback starts only when next() returns true; otherwise the queue moves and nothing
            // plays.
            boolean startPlaying = queueManager.next();

            if (startPlaying) {
                startPlaying();
            }
        } else {
            displayNoInternetMessage();
        }
    }

    @Subscribe
    public void onEvent(PlayerEvents.RequestPreviousVideoEvent e) {

        if (isNetworkAvailable()) {
            // Unlike next, playback always starts after previous().
            queueManager.previous();

            startPlaying();
        } else {
            displayNoInternetMessage();
        }

    }

    public void startPlaying() {

        // Plays whatever asset the queue currently points at.
        MediaAsset currentMediaAsset = QueueManager.getCurrentMediaAsset();

        startPlaying(currentMediaAsset);
    }

    public void startPlaying(final MediaAsset mediaAsset) {

        // When not bound, this requests binding and mediaAsset plays once bound.
        if (isBound) {

            // Subscribers learn of the new asset before playback is requested.
            LeafApplication.getEventBus()
                    .post(new PlayerEvents.CurrentMediaAssetChanged(mediaAsset));

            mediaPlayersContext.play(mediaAsset);

            startPlayerNotificationService(true);
        } else {
            assetToPlayWhenBound = mediaAsset;
            bind();
        }
    }

    public BottomSheetDelegate getBottomSheetDelegate() {

        return bottomSheetDelegate;
    }

    public MediaPlayersContext getMediaPlayersContext() {
        return mediaPlayersContext;
    }

    /**
     * Pops one fragment per press and finishes the activity once the back stack is empty;
     * super.onBackPressed is never called.
     */
    @Override
    public void onBackPressed() {

        FragmentManager fragmentManager = getSupportFragmentManager();

        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        if (backStackEntryCount == 0) {
            finish();
        } else {
            fragmentManager.popBackStack();
        }
    }

    public void goToAddToPlaylistScreen(MediaAsset assetToAdd, String source) {

        if (isNetworkAvailable()) {

            // A static flag on the target activity blocks a second launch while one request is
            // pending; it is set before the intent starts.
            if (!AddToPlaylistActivity.isRequestToOpen()) {

                if (isUserAuthenticated()) {
                    AddToPlaylistActivity.setIsRequestToOpen(true);

                    Intent addToPlaylistIntent = new Intent(this, AddToPlaylistActivity.class);

                    addToPlaylistIntent.putExtra(BundleConstants.BUNDLE_ASSET, assetToAdd);
                    addToPlaylistIntent.putExtra(BundleConstants.BUNDLE_ANALYTICS_SOURCE, source);

                    startActivity(addToPlaylistIntent, true);


                } else {
                    // A signed-out user gets the authentication screen instead of the playlist
                    // picker.
                    startAuthenticationFlow();
                }
            }
        } else {
            displayNoInternetMessage();
        }
    }

    protected void startAuthenticationFlow() {

        replaceFragment(AuthHomeFragment.newInstance(), "Authentication");
    }

    protected boolean isUserAuthenticated() {

        // A current user without an objectId counts as not authenticated.
        return ParseUser.getCurrentUser() != null
                && ParseUser.getCurrentUser().getObjectId() != null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 102 = request code of the add to playlist screen
        if (requestCode == 102) {
            mediaPlayersContext.unHideYTPlayer();
        }
    }

    public void startPlayerNotificationService(boolean displayButtons, boolean isPlaying) {
        // Reads the static current asset of the queue; the extra keys match BUNDLE_ASSET,
        // BUNDLE_DISPLAY_BUTTONS and BUNDLE_IS_PLAYING in BundleConstants.
        MediaAsset currentMediaAsset = QueueManager.getCurrentMediaAsset();

        // The notification shows the current asset, so there is none without one.
        if (currentMediaAsset != null) {
            Intent intent = new Intent(this, NotificationPlayerService.class);
            intent.putExtra("asset", currentMediaAsset);
            intent.putExtra("displayButtons", displayButtons);
            intent.putExtra("isPlaying", isPlaying);
            startService(intent);
        }
    }

    public void startPlayerNotificationService(boolean isPlaying) {
        // A locked screen gets a notification without buttons; an unlocked one gets buttons.
        if (isScreenLocked) {
            startPlayerNotificationService(false, isPlaying);
        } else {
            startPlayerNotificationService(true, isPlaying);
        }
    }

    public void stopPlayerNotificationService() {
        stopService(new Intent(this, NotificationPlayerService.class));
    }

    @Override
    public void onScreenUnlocked() {
        // Calls the two-argument form directly, so the notification gets buttons and isPlaying
        // true before the flag is cleared.
        startPlayerNotificationService(true, true);

        this.isScreenLocked = false;
    }

    @Override
    public void onScreenLocked() {
        // The flag is set first, but the call below passes its values explicitly: no buttons and
        // not playing.
        this.isScreenLocked = true;

        startPlayerNotificationService(false, false);
    }

    /**
     * Static and based on the application context, so it works without an activity; a null active
     * network counts as offline.
     */
    public static boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager =
                (ConnectivityManager) LeafApplication.getInstance()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void displayNoInternetMessage() {
        displayMessageToast(getString(R.string.no_internet), false);
    }

    protected void readIncomingParameters() {

    }

    protected void onPlaylistDeepLinkReceived(Uri uri) {

        // A missing or empty objectId parameter ignores the link.
        final String objectId = uri.getQueryParameter(BundleConstants.BUNDLE_OBJECT_ID);

        if (objectId != null && !objectId.isEmpty()) {

            // The Handler is bound to the calling thread's looper; navigation to the playlist runs
            // 500 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    goToPlaylistScreen(objectId, "ExternalSource");
                }
            }, 500);
        }
    }

    protected void onVideoDeepLinkReceived(Uri uri) {

        String streamingId = uri.getQueryParameter(BundleConstants.BUNDLE_STREAMING_ID);

        if (streamingId != null && !streamingId.isEmpty()) {

            // The lookup is asynchronous; an error is only logged and a null song is ignored, so
            // the link then does nothing.
            SearchDataHelper.findVideo(streamingId, new LeafCallback<ParseSong>() {

                @Override
                public void onSuccess(ParseSong parseSong) {

                    if (parseSong != null) {

                        final MediaAsset mediaAsset = new MediaAsset(parseSong);

                        // The flag is cleared before tracking, so only the first linked song
                        // counts as a start event until the flag is set again.
                        if (LeafApplication.getInstance().isShouldTrackStartSongEvent()) {
                            LeafApplication.getInstance().setShouldTrackStartSongEvent(false);

                            AnalyticsTracker.trackStartSongEvent(mediaAsset, "ExternalSource");
                        }

                        // Posted on the event bus instead of played directly, so the subscribed
                        // activity handles it. Like a playlist link it waits 500 ms: the lookup
                        // can return before the player that the screen binds on start is bound.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                LeafApplication.getEventBus()
                                        .post(new PlayerEvents.PlayMediaAssetEvent(mediaAsset));
                            }
                        }, 500);
                    }
                }

                @Override
                public void onError(Exception e) {
                    LogUtils.logException(e);
                }

            });
        }
    }


    protected void onArtistDeepLinkReceived(Uri uri) {

        // Uses the same objectId parameter key as playlist links.
        String artistObjectId = uri.getQueryParameter(BundleConstants.BUNDLE_OBJECT_ID);

        if (artistObjectId != null && !artistObjectId.isEmpty()) {

            ArtistDataAccessUtil.retrieveArtist(artistObjectId, new LeafCallback<ParseArtist>() {

                @Override
                public void onSuccess(ParseArtist parseArtist) {

                    // Builds the artist screen arguments from the fetched object and always marks
                    // the artist as curated.
                    Bundle args = new Bundle();

                    args.putString(BundleConstants.BUNDLE_OBJECT_ID, parseArtist.getObjectId());
                    args.putString(BundleConstants.BUNDLE_TITLE, parseArtist.getName());
                    args.putBoolean(BundleConstants.BUNDLE_IS_ARTIST_CURATED, true);
                    args.putString(BundleConstants.BUNDLE_ITUNES_ID, parseArtist.getITunesId());
                    args.putString(BundleConstants.BUNDLE_ANALYTICS_SOURCE, "ExternalSource");

                    replaceFragment(ArtistFragment.newInstance(args));

                }

                @Override
                public void onError(Exception e) {
                    LogUtils.logException(e);
                }

            });
        }
    }

    protected void goToPlaylistScreen(final String playlistId,
                                      final String analyticsSource) {
        // Offline requests show the toast and open no screen.
        if (isNetworkAvailable()) {

            Bundle playlistFragmentArguments = new Bundle();

            playlistFragmentArguments.putString(BundleConstants.BUNDLE_PLAYLIST_ID, playlistId);

            playlistFragmentArguments.putString(BundleConstants.BUNDLE_SOURCE, analyticsSource);

            replaceFragment(PlaylistFragment.newInstance(playlistFragmentArguments));

        } else {
            displayNoInternetMessage();
        }
    }

}
