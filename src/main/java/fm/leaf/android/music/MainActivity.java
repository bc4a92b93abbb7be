/*
 * Hosts the app's screens as fragments stacked in main_layout and a sliding-up player panel, and
 * drives both from event-bus subscriptions. Click, player and queue events arrive through the
 * subscriber methods, which update QueueManager's shuffle and repeat flags, start playback,
 * refresh LeafSlidingUpContainer, and pass changes on to the YouTube player unless the player
 * raised them itself. currentFragment, comesFromTouchEvent and shouldSendOffsetToPlayer are shared
 * between the fragment, click and panel callbacks. Binding to the player waits for the Parse
 * config: if it already exists when onCreate ends, shouldBindOnStart is true; otherwise the
 * ParseConfigurationFetched handler binds once.
 */
package fm.leaf.android.music;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.parse.ParseFacebookUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.app.BaseActivity;
import fm.leaf.android.music.app.LeafBaseFragment;
import fm.leaf.android.music.app.MainTabbedFragment;
import fm.leaf.android.music.app.QueueManager;
import fm.leaf.android.music.app.RelatedVideosDataAccessUtil;
import fm.leaf.android.music.app.RelatedVideosResultsContainer;
import fm.leaf.android.music.app.ShareDelegate;
import fm.leaf.android.music.artist.ArtistFragment;
import fm.leaf.android.music.auth.AuthHomeFragment;
import fm.leaf.android.music.explore.model.ExploreResultItem;
import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.model.event.AuthEvents;
import fm.leaf.android.music.model.event.BottomSheetEvents;
import fm.leaf.android.music.model.event.GeneralEvents;
import fm.leaf.android.music.model.event.PlayerEvents;
import fm.leaf.android.music.model.event.QueueEvents;
import fm.leaf.android.music.player.MediaPlayer;
import fm.leaf.android.music.queue.QueueActivity;
import fm.leaf.android.music.ui.widget.LeafSlidingUpContainer;
import fm.leaf.android.music.ui.widget.LeafSlidingUpPanelLayout;
import fm.leaf.android.music.util.LeafCallback;
import fm.leaf.android.music.util.LogUtils;
import fm.leaf.android.music.util.SharedPreferencesManager;
import fm.leaf.android.music.util.UIUtils;

import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main Activity hosting the {@link MainTabbedFragment} and the sliding up
 * player.
 */
public class MainActivity extends BaseActivity implements SlidingUpPanelLayout.PanelSlideListener,
        MediaPlayer.PlayingStateEventListener {

    /**
     * Slide offsets go to the YouTube player only while this is true. Code-driven expand and
     * collapse clear it first, and onPanelStateChanged sets it again once the panel settles at
     * COLLAPSED or EXPANDED, so only drags stream offsets to the player.
     */
    private boolean shouldSendOffsetToPlayer;

    /**
     * Bound by ButterKnife.bind in onCreate, so these views are null until setContentView and bind
     * have run.
     */
    @BindView(R.id.slidingLayout)
    LeafSlidingUpPanelLayout slidingLayout;

    @BindView(R.id.player_layout)
    LeafSlidingUpContainer leafSlidingUpContainer;

    /**
     * The fragment on top of main_layout. replaceCurrentFragment sets it before committing, and
     * the back stack listener reads it again from the manager after every push or pop.
     */
    private LeafBaseFragment currentFragment;

    /**
     * Set by a click handler that has already minimized or normalized the player before changing
     * the panel state. onPanelStateChanged then only clears it, instead of adjusting the player a
     * second time.
     */
    private boolean comesFromTouchEvent;

    /**
     * Related list from the last successful request in updateCurrentMediaAssetInformation. A
     * bottom sheet event's rowIndex indexes into it; it stays null until the first success.
     */
    private List<MediaAsset> relatedVideos;

    /**
     * Handle from the keyboard listener registration, released in onDestroy.
     */
    private Unregistrar keyboardListener;

    /**
     * Set while the keyboard is shown. onStart treats a value left at true as closed and shows the
     * panel and YouTube player again.
     */
    private boolean isKeyboardOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        ButterKnife.bind(this);

        // A pop shows the screen below again, which the next screen then hides.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                currentFragment = (LeafBaseFragment) getSupportFragmentManager().findFragmentById(R.id.main_layout);
            }
        });

        // On a fresh start the first screens are built from the intent. After recreation the
        // fragment manager has already restored them, so only the reference is read back.
        if (savedInstanceState == null)
            readIncomingParameters();
        else
            currentFragment = (LeafBaseFragment) getSupportFragmentManager().findFragmentById(R.id.main_layout);

        // Cleared here and set again below only when the config already exists. Otherwise the
        // ParseConfigurationFetched handler performs the single bind later.
        shouldBindOnStart = false;

        setupSlidingLayout();

        setupBottomSheet();

        // Sticky events left from earlier on the bus are dropped, so the sticky subscribers here
        // (duration, current asset, minimize) don't replay stale values.
        LeafApplication.getEventBus().removeAllStickyEvents();

        registerKeyboardListener();

        // if the parse config is already available, allow the player to bind in this activity
        if (LeafApplication.getInstance().getParseConfig() != null)
            shouldBindOnStart = true;

    }

    @Override
    protected void readIncomingParameters() {

        Intent i = getIntent();

        if (i != null) {

            // The home screen comes first, also under a deep link's screen, so back returns to it.
            replaceFragment(new MainTabbedFragment(), "HomeFragment");

            // Deep links are matched by substring anywhere in the URI. Data that matches none of
            // the three paths opens nothing on top of the home screen.
            if (i.getData() != null) {
                // launched from deep linking
                Uri data = i.getData();
                String dataPath = data.toString();

                // Branches are tried in order and the first substring match wins. A URI containing
                // "<scheme>://artist" anywhere goes to the artist handler, even after other text.
                String appScheme = getString(R.string.app_scheme);

                if (dataPath.contains(appScheme + "://playlist")) {
                    onPlaylistDeepLinkReceived(data);
                } else if (dataPath.contains(appScheme + "://artist")) {
                    onArtistDeepLinkReceived(data);
                } else if (dataPath.contains(appScheme + "://song")) {
                    onVideoDeepLinkReceived(data);
                }
            }
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Releases the keyboard listener registered in onCreate.
        unregisterKeyboardListener();

    }

    @Override
    public void onStart() {
        super.onStart();

        // If the activity left while the keyboard was open, no closing event was recorded. Without
        // this reset the panel and player would stay hidden after returning.
        if (isKeyboardOpen) {
            isKeyboardOpen = false;

            if (mediaPlayersContext.hasYoutubePlayerBeenOpen()) {
                displayPlayerSlidingView();
                mediaPlayersContext.unHideYTPlayer();
            }
        }
    }

    private void registerKeyboardListener() {
        // While the keyboard is shown, the panel and the YouTube player are hidden, and both are
        // shown again when it closes. Both steps happen only once the YouTube player has been
        // opened, so an empty panel never appears before anything has played.
        keyboardListener = KeyboardVisibilityEvent
                .registerEventListener(this, new KeyboardVisibilityEventListener() {

                    public void onVisibilityChanged(boolean isOpen) {

                        if (isOpen) {

                            isKeyboardOpen = true;

                            if (mediaPlayersContext.hasYoutubePlayerBeenOpen()) {
                                hidePlayerSlidingView();
                                mediaPlayersContext.hideYTPlayer();
                            }

                        } else {
                            isKeyboardOpen = false;

                            if (mediaPlayersContext.hasYoutubePlayerBeenOpen()) {
                                displayPlayerSlidingView();
                                mediaPlayersContext.unHideYTPlayer();
                            }
                        }
                    }
                });
    }

    private void unregisterKeyboardListener() {

        // An IllegalArgumentException from unregister is logged instead of thrown, so onDestroy
        // still finishes.
        try {
            keyboardListener.unregister();
        } catch (IllegalArgumentException ex) {
            LogUtils.logException(ex);
        }

    }

    private void setupSlidingLayout() {

        // Both the container and this activity get every slide offset and state change, so the
        // container can animate its own views while the activity drives the player.
        slidingLayout.addPanelSlideListener(leafSlidingUpContainer);
        slidingLayout.addPanelSlideListener(this);

        slidingLayout.setTouchEnabled(true);
        slidingLayout.setEnabled(true);
    }

    /**
     * Click callback for the search result rows; does nothing.
     */
    public void onSearchMediaAssetRowClicked(View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Passes activity results to ParseFacebookUtils so a Facebook login started through Parse
        // can complete.
        ParseFacebookUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {

        setSupportActionBar(toolbar);

        // The toolbar becomes the action bar with its title hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void displayPlayerSlidingView() {

        // A height above zero makes the mini player visible. isSlidingUpLayoutOpen and
        // updateSlidingUpPlayingInformation test exactly height > 0.
        slidingLayout.setPanelHeight(UIUtils.getCollapsedPlayerHeight(this));

        // this is to recalculate the SlidingUpPanelLayout layout
        LeafApplication.getEventBus().post(new GeneralEvents.SlidingUpLayoutDisplayed());

        slidingLayout.requestLayout();
    }

    private void hidePlayerSlidingView() {
        // A negative height hides the panel and makes the height > 0 checks read as closed.
        slidingLayout.setPanelHeight(-1);

        slidingLayout.requestLayout();
    }

    @Subscribe
    public void onEvent(GeneralEvents.ParseConfigurationFetched e) {

        // Checked again in case the event fires without a config. bindToPlayer's own guard keeps
        // the bind to one call.
        if (LeafApplication.getInstance().getParseConfig() != null)
            bindToPlayer();
    }

    @Override
    public void replaceFragment(LeafBaseFragment newFragment) {
        // A null idState gives the fragment neither a tag nor a back stack name.
        replaceFragment(newFragment, null);
    }

    @Override
    public void replaceFragment(LeafBaseFragment newFragment, String idState) {
        replaceCurrentFragment(newFragment, idState);
    }

    private void replaceCurrentFragment(LeafBaseFragment newFragment, String idState) {

        // A null fragment is ignored and leaves currentFragment unchanged.
        if (newFragment != null) {

            LeafBaseFragment oldFragment = currentFragment;
            // Set before the transaction runs, so events handled before the commit completes
            // already see the new screen.
            currentFragment = newFragment;

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            // The home screen is added without animation, and every other screen slides in and
            // animates out on pop.
            if (!(newFragment instanceof MainTabbedFragment))
                ft.setCustomAnimations(R.anim.animation_enter,
                                       R.anim.animation_exit,
                                       R.anim.animation_nothing,
                                       R.anim.animation_pop_exit);

            // The old screen is hidden, not removed, so it keeps its state and a pop shows it
            // again. Every add, the first one included, goes on the back stack. Example: home then
            // an artist gives a count of 2; back pops to home; at a count of 1, onBackPressed
            // decides instead of popping.
            if (oldFragment != null)
                ft.hide(oldFragment)
                        .add(R.id.main_layout, currentFragment, idState)
                        .addToBackStack(idState)
                        .commit();
            else
                ft.add(R.id.main_layout, currentFragment, idState)
                        .addToBackStack(idState)
                        .commit();

        }
    }

    /**
     * Needs at least one back stack entry, otherwise getBackStackEntryAt(0) throws; onBackPressed
     * calls it only when the count is 1. The lookup works because replaceCurrentFragment uses
     * idState as both the fragment tag and the entry name, so entry 0 named "HomeFragment" finds
     * the home fragment.
     */
    private MainTabbedFragment getMainFragment() {

        FragmentManager.BackStackEntry backEntry =
                getSupportFragmentManager().getBackStackEntryAt(0);
        String stateId = backEntry.getName();

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(stateId);

        return (MainTabbedFragment) fragment;
    }

    @Override
    public void onBackPressed() {

        // Back acts on the player first, then on the last screen, and only then pops the stack.
        if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                || slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {

            // back pressed on top of the expanded player, should minimize it
            // and collapse the sliding
            mediaPlayersContext.minimizePlayer();
            collapseSlidingView();

        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {

            // check if the main fragment is the home fragment
            MainTabbedFragment mainTabbedFragment = getMainFragment();

            if (mainTabbedFragment != null) {

                if (mainTabbedFragment.isHomeTabSelected())
                    // finish the activity
                    finish();
                else
                    mainTabbedFragment.selectHomeTab();

            } else {
                // finish the activity
                finish();
            }

        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    private void collapseSlidingView() {

        // Offset forwarding stops before the animation and is turned on again in
        // onPanelStateChanged when COLLAPSED is reached.
        shouldSendOffsetToPlayer = false;
        leafSlidingUpContainer.collapse();
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    @Subscribe
    public void onEvent(GeneralEvents.ViewClickedEvent e) {

        // Every action except quality, the player more button and minimize/expand requires a
        // network connection and otherwise only shows the no-internet message.
        switch (e.viewId) {

            case R.id.small_container:

                // The player is normalized here, so the flag keeps onPanelStateChanged from
                // normalizing it again when EXPANDED arrives.
                comesFromTouchEvent = true;

                mediaPlayersContext.normalizePlayer();
                expandSlidingView();
                break;

            case R.id.maximize_player_button:

                if (isNetworkAvailable()) {
                    AnalyticsTracker.trackSelectPlayer("FullScreen", "App");
                    mediaPlayersContext.maximizePlayer();
                } else
                    displayNoInternetMessage();

                break;

            case R.id.minimize_player_button:

                comesFromTouchEvent = true;

                mediaPlayersContext.minimizePlayer();
                collapseSlidingView();
                break;

            case R.id.open_queue_container:

                if (isNetworkAvailable()) {
                    openQueue();
                } else
                    displayNoInternetMessage();


                break;

            case R.id.quality_button:

                // The quality sheet is opened for the fragment currently on top.
                bottomSheetDelegate.openQualityBottomSheet(currentFragment);
                break;

            case R.id.next_button:

                if (isNetworkAvailable()) {
                    AnalyticsTracker.trackSelectPlayer("Next", "App");
                    LeafApplication.getEventBus().post
                            (new PlayerEvents.RequestNextVideoEvent());
                } else
                    displayNoInternetMessage();

                break;

            case R.id.previous_button:

                if (isNetworkAvailable()) {
                    AnalyticsTracker.trackSelectPlayer("Previous", "App");
                    LeafApplication.getEventBus().post
                            (new PlayerEvents.RequestPreviousVideoEvent());
                } else
                    displayNoInternetMessage();

                break;

            case R.id.player_more_button:

                bottomSheetDelegate.openMediaAssetBottomSheet(this);
                break;

            case R.id.player_add_to_playlist_button:

                if (isNetworkAvailable()) {
                    goToAddToPlaylistScreen(QueueManager.getCurrentMediaAsset(), "Player");
                } else
                    displayNoInternetMessage();

                break;
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {

        // The YouTube player follows the drag only while the panel is being moved by touch.
        if (shouldSendOffsetToPlayer)
            mediaPlayersContext.getYoutubePlayer().onSlidingUpOffsetChanged(slideOffset);
    }

    private void openQueue() {

        // The static flag in QueueActivity blocks a second launch if the button is tapped again
        // before the first request clears it.
        if (!QueueActivity.isRequestToOpen()) {
            QueueActivity.setIsRequestToOpen(true);
            startActivity(new Intent(this, QueueActivity.class), true);
        }
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
            SlidingUpPanelLayout.PanelState newState) {

        // Reaching COLLAPSED or EXPANDED ends a code-driven animation, so offset forwarding
        // resumes in both cases. A drag (flag false) minimizes or normalizes a visible YouTube
        // player to match the panel. A click-driven change already adjusted the player, so only
        // the flag is reset.
        if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {

            shouldSendOffsetToPlayer = true;

            if (comesFromTouchEvent) {
                // if the state was changed as a consequence of a touch event, only reset the flag
                comesFromTouchEvent = false;
            } else if (mediaPlayersContext.isYoutubePlayerVisible())
                mediaPlayersContext.minimizePlayer();

        } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {

            shouldSendOffsetToPlayer = true;

            if (comesFromTouchEvent) {
                // if the state was changed as a consequence of a touch event, only reset the flag
                comesFromTouchEvent = false;
            } else if (mediaPlayersContext.isYoutubePlayerVisible())
                mediaPlayersContext.normalizePlayer();

        }
    }

    private void updateSlidingUpPlayingInformation(MediaAsset currentMediaAsset) {

        // Time fields are cleared so the previous track's times don't show while the new one
        // loads.
        leafSlidingUpContainer.resetTimeFields();

        // Uses the same height test as isSlidingUpLayoutOpen. A hidden panel (-1) or one never
        // shown is made visible.
        boolean isAlreadyVisible = slidingLayout.getPanelHeight() > 0;

        if (!isAlreadyVisible)
            displayPlayerSlidingView();

        leafSlidingUpContainer.updateVideoInfo(currentMediaAsset
                                                       .getTitle(), currentMediaAsset
                                                       .getArtistName());
    }

    private void updateSlidingUpShuffleInformation() {

        leafSlidingUpContainer.updateShuffleView();
    }

    public boolean isSlidingUpLayoutOpen() {
        return slidingLayout.getPanelHeight() > 0;
    }

    @Subscribe
    public void onEvent(PlayerEvents.PlayMediaAssetListEvent e) {

        if (isNetworkAvailable()) {

            List<MediaAsset> mediaAssets = e.artistsAssets;

            // Shuffle is only switched on here and is never switched off by this event.
            if (e.shuffle) {
                QueueManager.setIsShuffleOn(true);
                mediaPlayersContext.getYoutubePlayer()
                        .sendOnShuffleChanged(true);
            }

            int position = e.position;

            // Runs after the shuffle flag is set, so the button reflects a shuffled start.
            updateSlidingUpShuffleInformation();

            QueueManager.queue(mediaAssets, position);

            // position must be a valid index into artistsAssets, the same one handed to
            // QueueManager.queue.
            MediaAsset currentMediaAsset = mediaAssets.get(position);

            // The start-song event is tracked at most once, until the application flag is set
            // again.
            if (LeafApplication.getInstance().isShouldTrackStartSongEvent()) {

                LeafApplication.getInstance().setShouldTrackStartSongEvent(false);

                AnalyticsTracker.trackStartSongEvent(currentMediaAsset, e.eventSource);
            }

            startPlaying(currentMediaAsset);
        } else
            displayNoInternetMessage();
    }

    @Subscribe
    public void onEvent(QueueEvents.ShuffleTurned e) {

        if (isNetworkAvailable()) {

            // The queue is reordered before the flag changes, and the button is refreshed
            // afterwards from the flag.
            if (e.isOn)
                LeafApplication.getInstance().getQueueManager().shuffle();
            else
                LeafApplication.getInstance().getQueueManager().unShuffle();

            QueueManager.setIsShuffleOn(e.isOn);

            leafSlidingUpContainer.updateShuffleView();

            // When the player raised the change it already knows it, and sending it back would
            // echo the change to the player.
            if (!e.triggeredByPlayer)
                mediaPlayersContext.getYoutubePlayer()
                        .sendOnShuffleChanged(e.isOn);
        } else
            displayNoInternetMessage();
    }

    @Subscribe
    public void onEvent(QueueEvents.IsRepeatAllOn e) {

        if (isNetworkAvailable()) {

            // The two repeat flags stay mutually exclusive. The three events set (repeatOne,
            // repeatAll) to (false, true), (true, false) and (false, false).
            QueueManager.setIsRepeatOne(false);
            QueueManager.setIsRepeatAllOn(true);

            leafSlidingUpContainer.updateRepeatInformation();

            if (!e.triggeredByPlayer)
                mediaPlayersContext.getYoutubePlayer()
                        .sendOnRepeatAllOnToPlayer();
        } else
            displayNoInternetMessage();
    }

    @Subscribe
    public void onEvent(QueueEvents.IsRepeatOneOn e) {

        if (isNetworkAvailable()) {
            QueueManager.setIsRepeatOne(true);
            QueueManager.setIsRepeatAllOn(false);

            leafSlidingUpContainer.updateRepeatInformation();

            if (!e.triggeredByPlayer)
                mediaPlayersContext.getYoutubePlayer()
                        .sendOnRepeatOneOnToPlayer();
        } else
            displayNoInternetMessage();
    }

    @Subscribe
    public void onEvent(QueueEvents.IsNoRepeatOn e) {

        if (isNetworkAvailable()) {
            QueueManager.setIsRepeatOne(false);
            QueueManager.setIsRepeatAllOn(false);

            leafSlidingUpContainer.updateRepeatInformation();

            if (!e.triggeredByPlayer)
                mediaPlayersContext.getYoutubePlayer()
                        .sendOnNoRepeatOnToPlayer();
        } else
            displayNoInternetMessage();
    }

    @Subscribe
    public void onEvent(GeneralEvents.PlaylistClickedEvent e) {

        if (isNetworkAvailable()) {
            goToPlaylistScreen(e.objectId, e.analyticsSource);
        } else
            displayNoInternetMessage();
    }

    @Subscribe
    public void onEvent(GeneralEvents.ArtistClickedEvent e) {

        if (isNetworkAvailable()) {


            // The artist screen reads these keys from its arguments.
            Bundle args = new Bundle();
            args.putString("title", e.title);
            args.putString("objectId", e.objectId);
            args.putString("source", e.analyticsSource);
            args.putBoolean("isCurated", e.isCurated);
            args.putString("iTunesId", e.iTunesId);

            replaceFragment(ArtistFragment.newInstance(args));
        } else
            displayNoInternetMessage();
    }

    @Subscribe
    public void onEvent(GeneralEvents.SlideshowItemClickedEvent e) {

        if (isNetworkAvailable()) {

            ExploreResultItem exploreResultItem = e.item;

            // Items are re-posted as the regular artist, play or playlist events, so their
            // handlers run as they do for any other click. Types other than the three handled are
            // ignored.
            switch (exploreResultItem.getType()) {

                case "artist":

                    AnalyticsTracker.trackSelectItem("Explore", "Slideshow", "Artist");
                    LeafApplication.getEventBus().post(new GeneralEvents.ArtistClickedEvent(exploreResultItem.getInfo()
                            .getObjectId(), exploreResultItem.getInfo().getTitle(), "Explore"));
                    break;

                case "song":

                    AnalyticsTracker.trackSelectItem("Explore", "Slideshow", "Song");

                    MediaAsset asset = MediaAsset.createInstance(exploreResultItem);

                    LeafApplication.getEventBus().post(new PlayerEvents.PlayMediaAssetEvent(asset));

                    if (LeafApplication.getInstance().isShouldTrackStartSongEvent()) {

                        LeafApplication.getInstance().setShouldTrackStartSongEvent(false);

                        AnalyticsTracker.trackStartSongEvent(asset, "Explore");
                    }
                    break;

                case "playlist":

                    AnalyticsTracker.trackSelectItem("Explore", "Slideshow", "Playlist");
                    LeafApplication.getEventBus().post(new GeneralEvents.PlaylistClickedEvent(exploreResultItem.getInfo()
                                                                                                       .getObjectId(), "Explore"));
                    break;
            }
        } else
            displayNoInternetMessage();
    }

    @Subscribe
    public void onEvent(PlayerEvents.PlayMediaAssetEvent e) {

        if (isNetworkAvailable())
            playMediaAsset(e.asset);
        else
            displayNoInternetMessage();
    }

    private void playMediaAsset(MediaAsset asset) {

        // The network is checked again because RelatedMediaAssetSelected also calls this directly.
        if (isNetworkAvailable()) {

            // The single asset is queued before playback starts.
            QueueManager.queue(asset);
            startPlaying(asset);

        } else
            displayNoInternetMessage();
    }

    @Subscribe
    public void OnEvent(PlayerEvents.PlayerTouchEvent e) {
        // Touches raised by the player view are passed to the panel, so dragging on the player
        // moves the panel.
        slidingLayout.dispatchTouchEvent(e.event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerEvents.TotalDurationReceivedEvent e) {

        leafSlidingUpContainer.updateTotalTime(e.seconds);
    }

    @Subscribe
    public void onEvent(PlayerEvents.CurrentTimeReceivedEvent e) {

        leafSlidingUpContainer.updateCurrentTime(e.seconds);
    }

    private void expandSlidingView() {

        shouldSendOffsetToPlayer = false;
        leafSlidingUpContainer.expand();
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    /**
     * Codes follow the YouTube player's state numbers and are passed to updateViews as they are.
     */
    @Override
    @Subscribe
    public void onPlayerPaused(PlayerEvents.PlayerPausedEvent e) {

        // 2: paused
        leafSlidingUpContainer.updateViews(2);
    }

    @Override
    @Subscribe
    public void onPlayerBuffering(PlayerEvents.PlayerBufferingEvent e) {

        // 3: buffering
        leafSlidingUpContainer.updateViews(3);
    }

    @Override
    @Subscribe
    public void onPlayerUnstarted(PlayerEvents.PlayerUnStartedEvent e) {

        // -1: unstarted
        leafSlidingUpContainer.updateViews(-1);
    }

    @Override
    @Subscribe
    public void onPlayerEnded(PlayerEvents.PlayerEndedEvent e) {

        // 0: ended
        leafSlidingUpContainer.updateViews(0);
    }

    @Override
    @Subscribe
    public void onPlayerPlaying(PlayerEvents.PlayerPlayingEvent e) {

        // 1: playing
        leafSlidingUpContainer.updateViews(1);
    }

    @Subscribe
    public void onEvent(PlayerEvents.RelatedMediaAssetSelected e) {

        if (isNetworkAvailable()) {

            // The player tab is selected first, then the asset is queued and played, and its
            // related list is fetched.
            leafSlidingUpContainer.selectPlayerTab();

            playMediaAsset(e.mediaAsset);

            updateCurrentMediaAssetInformation(e.mediaAsset);
        } else
            displayNoInternetMessage();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerEvents.CurrentMediaAssetChanged e) {

        // Sticky, so the current asset is shown even if it changed while this activity was not
        // registered.
        updateCurrentMediaAssetInformation(e.mediaAsset);
    }

    private void updateCurrentMediaAssetInformation(MediaAsset currentMediaAsset) {

        // The request is asynchronous. On success relatedVideos is replaced and shown; on error
        // the old list stays and the error is only logged.
        RelatedVideosDataAccessUtil.getRelatedVideos(MainActivity.this,
                                                     currentMediaAsset.getStreamingId(),
                                                     new LeafCallback<RelatedVideosResultsContainer>() {

                                                         public void onSuccess(RelatedVideosResultsContainer response) {

                                                             relatedVideos = response.getResult()
                                                                     .getRelated();

                                                             leafSlidingUpContainer.updateRelatedVideos(relatedVideos);
                                                         }

                                                         public void onError(Exception error) {

                                                             LogUtils.logException(error);
                                                         }
                                                     });

        // Runs at once, without waiting for the related list, so the title and artist appear right
        // away.
        updateSlidingUpPlayingInformation(currentMediaAsset);

    }

    @Override
    protected void startAuthenticationFlow() {
        // Only a fully EXPANDED player is collapsed before authentication; an ANCHORED one stays
        // as it is.
        if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
            collapseSlidingView();

        super.startAuthenticationFlow();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerEvents.MinimizeClickedOnFullScreen e) {

        // Taken once: left sticky, it would collapse the panel again on every return here.
        LeafApplication.getEventBus().removeStickyEvent(e);

        // Waits 500 ms, then collapses only if the YouTube player is not hidden at that moment,
        // for example by the keyboard.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!mediaPlayersContext.isYoutubePlayerHidden())
                    collapseSlidingView();
            }
        }, 500);
    }

    private void bindToPlayer() {

        // shouldBindOnStart doubles as a done flag, so bind runs at most once here.
        if (!shouldBindOnStart) {
            bind();

            shouldBindOnStart = true;
        }
    }

    @Subscribe
    public void onEvent(BottomSheetEvents.MediaBottomSheetOptionSelectedEvent e) {

        String currentScreen = e.requesterId;

        // Each sheet names the class that opened it, so options chosen in sheets opened by other
        // screens are ignored.
        if (currentScreen.equalsIgnoreCase(getClass().getName())) {

            MediaAsset currentMediaAsset = null;

            // -1 means the upper panel's row; any other value indexes into relatedVideos.
            if (e.rowIndex == -1)
                // the pressed row is in the upper panel,
                // so use the video which is currently queued
                currentMediaAsset = queueManager.getCurrent();
            else {
                // a related video row has been pressed, so we need to swap the
                // information
                MediaAsset relatedVideo = relatedVideos.get(e.rowIndex);

                // The new asset is built from the related row's streaming id and title only.
                currentMediaAsset = new MediaAsset(relatedVideo.getStreamingId(),
                                                   relatedVideo.getTitle());
            }

            // Options other than add-to-playlist and share do nothing here.
            if (e.isAddToPlaylist())
                goToAddToPlaylistScreen(currentMediaAsset, "Player");
            else if (e.isShare())
                ShareDelegate.shareMediaAsset(this, currentMediaAsset);

        }
    }

    @Subscribe
    public void onEvent(PlayerEvents.RelatedMediaAssetMoreButtonSelected e) {

        // Unlike the player's more button, the sheet is opened with the related row's position.
        getBottomSheetDelegate().openMediaAssetBottomSheet(this, e.position);

    }

    @Subscribe
    public void onEvent(AuthEvents.NoSessionFoundEvent e) {

        // The authentication screen is pushed with both tag and back stack name set to
        // "Authentication".
        replaceFragment(AuthHomeFragment.newInstance(), "Authentication");
    }

    @Subscribe
    public void onEvent(PlayerEvents.PlayerQualityOptionSelectedEvent e) {

        // Low maps to "small", HD to "large" and auto to "default".
        String newQuality = "";

        switch (e.viewId) {

            case R.id.quality_low_radio_button:
                newQuality = "small";
                break;
            case R.id.quality_hd_radio_button:
                newQuality = "large";
                break;
            case R.id.quality_auto_radio_button:
                newQuality = "default";
                break;
        }

        AnalyticsTracker.trackChangeQuality(newQuality);

        String currentQuality = SharedPreferencesManager.readVideoQuality(getBaseContext());

        // Choosing the quality already in use is still tracked, but no preferences are written and
        // nothing is sent to the player.
        if (!currentQuality.equalsIgnoreCase(newQuality)) {

            SharedPreferencesManager.writeVideoQuality(getBaseContext(), newQuality);
            SharedPreferencesManager.writeChosenVideoQuality(getBaseContext(), newQuality);

            mediaPlayersContext.getYoutubePlayer().sendQualityChangedMessage(newQuality);
        }
    }

}
