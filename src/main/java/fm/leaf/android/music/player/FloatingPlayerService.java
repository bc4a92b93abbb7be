/*
 * Runs a video player as an overlay window on top of other apps, with playback in a WebView driven
 * by JavaScript calls and with controls, a queue list and a quality panel in one inflated layout.
 * Other components reach it through the binder of PlayerMessageManager. Their responses (play,
 * next, previous, queue changes, time updates, page events) update the views and call playVideo,
 * and state changes are reported back through the same messenger. videoPlayerState tracks the
 * window mode (0 hidden, 1 normal, 2 minimized, 3 full screen) and videoPlayingState tracks
 * playback (0 loading or stopped, 1 playing, 2 paused). Each resize method sets the overlay's
 * LayoutParams and, once the page is ready, the page player's size. A minimized player moves to
 * one of four corners by animating two Rebound springs whose updates rewrite the window's x and y.
 */
package fm.leaf.android.music.player;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;

import fm.leaf.android.music.R;
import fm.leaf.android.music.model.Video;
import fm.leaf.android.music.player.event.FloatingPlayerOnTouchListener;
import fm.leaf.android.music.player.event.HomePressedReceiver;
import fm.leaf.android.music.player.event.MinimizePlayerTouchListener;
import fm.leaf.android.music.player.event.OnHomePressedListener;
import fm.leaf.android.music.player.event.PlayerOnSeekBarChangeListener;
import fm.leaf.android.music.player.event.PlayerQualityChangeListener;
import fm.leaf.android.music.player.queue.OnQueueRowActionListener;
import fm.leaf.android.music.player.queue.QueueVideosAdapter;
import fm.leaf.android.music.player.queue.SimpleItemTouchHelperCallback;
import fm.leaf.android.music.ui.widget.LeafButton;
import fm.leaf.android.music.util.ConversionUtils;
import fm.leaf.android.music.util.PlayerUtil;
import fm.leaf.android.music.util.SharedPreferencesManager;
import fm.leaf.android.music.util.UIUtils;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

/**
 * Implements the queue row callbacks, so removals, moves and row buttons from the queue list are
 * handled here against messenger.queueState.
 */
public class FloatingPlayerService extends Service implements OnQueueRowActionListener {

    private static final String TAG = FloatingPlayerService.class.getName();

    /**
     * Number of slots in fadeOutAnimations; fadeOutPlayerButtons fills indices 0 to 2 and
     * cancelFadingOutAnimations walks the same count.
     */
    private static final int VIEWS_TO_FACE_OUT = 3;

    /**
     * Corner codes shared by restorePlayerMinQuadrant, animateMinimizedPlayerToQuadrant and
     * determineQuadrant: 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right.
     */
    public static final int QUADRANT_1 = 1;

    public static final int QUADRANT_2 = 2;

    public static final int QUADRANT_3 = 3;

    public static final int QUADRANT_4 = 4;

    /**
     * Stiffness given to both position springs in initSprings; together with the friction below it
     * sets how quickly a corner snap settles.
     */
    private static double TENSION = 1000;

    private static double DAMPER = 20; //friction

    private ImageButton playPauseButton;

    private SeekBar seekBar;

    private LinearLayout infoPanelLayout;

    private View qualityPanel;

    private WebView webView;

    private RelativeLayout webViewPanelLayout;

    private RelativeLayout closeLayout;

    private TextView timeCurrent, timeTotal;

    private LeafButton qualityButton, fullScreenButton, minimizePlayerButton, shuffleButton, repeatButton;

    private RelativeLayout rootPanelLayout;

    private WindowManager windowManager;

    private ImageView closeLayoutImage;

    private RecyclerView videosQueue;

    private WindowManager.LayoutParams normalSizeParams;

    private WindowManager.LayoutParams minSizeParams;

    private WindowManager.LayoutParams fullScreenSizeParams;

    /**
     * Created in setEventHandlers, and registerReceivers registers it only if it exists, so that
     * call must come later.
     */
    private HomePressedReceiver onHomePressedReceiver;

    /**
     * Shared link to the binder clients; its queueState holds the queue list, current video,
     * current index and playing options read throughout this class.
     */
    PlayerMessageManager messenger;

    /**
     * Only stored by onPlayerSessionStatusChanged and returned by getPlayerSessionStatus; nothing
     * here branches on it.
     */
    private int playerSessionStatus; // any of the player's session status values

    /**
     * Window mode: 0 hidden, 1 normal, 2 minimized, 3 full screen. isVisible,
     * onConfigurationChanged and the delayed button hiding branch on it.
     */
    int videoPlayerState;

    /**
     * Minimized size from initializeDimensions; createVideoPlayerMinParams and the corner targets
     * in animateMinimizedPlayerToQuadrant use it.
     */
    private int minWidth;
    private int minHeight;

    /**
     * Normal player size, 16:9, set by determineComponentSizes after the placeholders from
     * initializeDimensions.
     */
    private int normalWidth;
    private int normalHeight;

    /**
     * Usable display size from Display.getSize, re-read on every configuration change.
     */
    private int displayWidth;
    private int displayHeight;

    /**
     * Full physical display size; on older API levels it is copied from the usable size.
     */
    private int displayRealWidth;
    private int displayRealHeight;

    private boolean isPlayerReady;
    /**
     * Playback state: 0 loading or stopped, 1 playing, 2 paused. Pause only acts from 1 and
     * unpause only from 2, so repeated calls send no duplicate messages.
     */
    int videoPlayingState;
    /**
     * Set while a delayed hide runnable is pending, so hideButtonsPanelWithDelay never stacks a
     * second one.
     */
    private boolean buttonsPanelHidingScheduled;
    /**
     * Set by hidePlayer so the next makePlayerMinSize rebuilds minSizeParams and drops earlier x/y
     * changes.
     */
    private boolean resetMinimizedPlayerPosition;
    private GestureDetector gestureDetector;
    /**
     * -1 means unknown. onCreate sets the time to 0, but the percentage stays -1 until the first
     * progress update, so no tracking report is sent before then.
     */
    private double currentTime = -1;
    private int currentPercentage = -1;
    /**
     * Size waiting to be sent to the page. Resize methods store it while isPlayerReady is false,
     * and onPlayerReady sends it.
     */
    private int heightToUse = 0;
    private int widthToUse = 0;
    private int marginX;
    private int marginY;

    /**
     * Running fade-outs of the three corner buttons, kept so minimizing can cancel them.
     */
    private final Animation[] fadeOutAnimations = new Animation[VIEWS_TO_FACE_OUT];
    private PlayerUserActionHandler actionHelper;
    private boolean addToPlaylistsActivityOpen = false;

    /**
     * Lets display open the normal size only on the first portrait showing; later showings start
     * minimized.
     */
    boolean firstTimeBeingDisplayed = true;
    QueueVideosAdapter videosAdapter;
    public Spring mSpringY;
    public Spring mSpringX;
    private SpringSystem mSpringSystem;
    /**
     * Last corner the minimized player went to. It starts at 4 to match the bottom-right gravity
     * in createVideoPlayerMinParams.
     */
    private int minPlayerLatestQuadrant = 4;

    @Override
    public void onCreate() {

        super.onCreate();

        // The messenger exists before anything else because onBind, the adapter and the state
        // messages below all use it.
        messenger = new PlayerMessageManager(this);

        marginX = (int) getResources().getDimension(R.dimen.player_minimized_corner_x_margin);
        marginY = (int) getResources().getDimension(R.dimen.player_minimized_corner_y_margin);

        videoPlayerState = 0;
        videoPlayingState = 0;
        isPlayerReady = false;
        currentTime = 0;

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // Order matters: display size feeds both dimension steps; views must be inflated before
        // the WebView and listeners use them; min sizes must exist before the window params;
        // setEventHandlers creates the home receiver that registerReceivers then registers.
        initSprings();
        determineDisplaySize();
        initializeDimensions();
        inflateComponents();
        setupWebView();
        // Overwrites the normal-size placeholders set by initializeDimensions; the minimized size
        // from that step is kept.
        determineComponentSizes();
        createCloseComponent();
        createVideoPlayerParams();
        setEventHandlers();
        registerReceivers();
        setupQualityControllers();
        initRecyclerView();

        // Created last, so the click handlers that check actionHelper for null do nothing if they
        // fire during setup.
        actionHelper = new PlayerUserActionHandler(this);

        // The overlay is attached hidden in normal mode; display makes it visible when playVideo
        // first runs.
        rootPanelLayout.setVisibility(View.INVISIBLE);
        playerSessionStatus = 0;

        // Adding the root layout to the window manager so it's displayed over most of the content
        windowManager.addView(rootPanelLayout, normalSizeParams);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients talk to this service only through the messenger's binder.
        return messenger.getIncomingBinder();
    }

    public int getVideoPlayerState() {
        return videoPlayerState;
    }

    @Override
    public void onDestroy() {
        // The page is paused before being replaced with a blank page, so playback stops before the
        // content goes away.
        if (webView != null) {
            //Will pause the video
            webView.loadUrl("javascript:pauseVideo()");
            webView.loadUrl("about:blank");
        }
        // Both overlay windows added in onCreate are removed here, followed by the home receiver.
        if (rootPanelLayout != null) {
            windowManager.removeView(rootPanelLayout);
        }

        if (closeLayout != null) {
            windowManager.removeView(closeLayout);
        }

        unregisterReceivers();

        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind when clients bind again, instead of
        // onBind.
        return true;
    }

    /**
     * Initialization Methods
     */

    private void setOnHomePressedListener(OnHomePressedListener listener) {
        onHomePressedReceiver = new HomePressedReceiver(listener);
    }

    private void initRecyclerView() {
        videosQueue.setLayoutManager(new LinearLayoutManager(this));
        videosAdapter = new QueueVideosAdapter(this, messenger);
        videosQueue.setAdapter(videosAdapter);

        // Swipe and drag gestures on queue rows go through SimpleItemTouchHelperCallback to the
        // adapter.
        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(videosAdapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(videosQueue);
    }

    private void registerReceivers() {
        if (onHomePressedReceiver != null) {
            // ACTION_CLOSE_SYSTEM_DIALOGS is the broadcast sent when system dialogs are dismissed,
            // for example when home is pressed.
            registerReceiver(onHomePressedReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    private void unregisterReceivers() {
        if (onHomePressedReceiver != null) {
            unregisterReceiver(onHomePressedReceiver);
        }
    }

    /**
     * Player Status & Making the player visible on all screens
     */
    private boolean isVisible() {
        // Any mode other than 0 counts as shown, minimized included.
        return videoPlayerState != 0;
    }

    public boolean isReady() {
        return isPlayerReady;
    }

    /**
     * In landscape the player always opens full screen. In portrait it opens at normal size only
     * the first time and minimized after that. For example, a second video started in portrait
     * sets state 2 and calls makePlayerMinSize.
     */
    public void display() {
        rootPanelLayout.setVisibility(View.VISIBLE);
        if (isLandscape()) {
            videoPlayerState = 3;
            makePlayerFullScreenSize(false);
        } else if (firstTimeBeingDisplayed) {
            firstTimeBeingDisplayed = false;
            videoPlayerState = 1;
            makePlayerNormalSize(false);
        } else {
            videoPlayerState = 2;
            makePlayerMinSize();
        }
    }

    /**
     * Seeking Video Section
     */

    public void seekVideo(double timeInSeconds) {
        // The seconds value is concatenated into the script; 42.5 becomes seekTo(42.5).
        webView.loadUrl("javascript:seekTo(" + timeInSeconds + ")");
    }

    /**
     * From Maximized to Normal Size
     */
    public void makePlayerNormalSize(boolean portraitMode) {
        // Mode 1 is reported before the layout changes; display also sets the mode, but the other
        // callers rely on this method setting it.
        messenger.sendUpdatePlayerSateMessage(1);
        videoPlayerState = 1;

        // The controls are shown, and the 8-second delayed hide is queued again so they fade
        // later.
        displayPlayerButtons();
        hide(closeLayout);
        hideButtonsPanelWithDelay();
        webView.requestFocus();
        // Before the page is ready, the size is kept in widthToUse/heightToUse and sent later by
        // onPlayerReady.
        if (isPlayerReady) {
            webView.loadUrl("javascript:setScreenSize(" + normalWidth + "," + normalHeight + ")");
        } else {
            widthToUse = normalWidth;
            heightToUse = normalHeight;
        }
        webView.setLayoutParams(new RelativeLayout.LayoutParams(normalWidth, normalHeight));
        webViewPanelLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, normalHeight));

        normalSizeParams.gravity = Gravity.TOP | Gravity.LEFT;
        normalSizeParams.x = 0;
        normalSizeParams.y = 0;
        // Half the gap between real and usable height is taken off. For example, real 1920 and
        // usable 1794 give 1794 - 63 = 1731.
        normalSizeParams.height = (displayHeight - ((displayRealHeight - displayHeight) / 2));
        normalSizeParams.width = displayWidth;
        // After a rotation back to portrait, the orientation lock left by full screen is released.
        if (portraitMode) {
            normalSizeParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }

        addPlayerToWindowManager(normalSizeParams);

        rootPanelLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    private void addPlayerToWindowManager(ViewGroup.LayoutParams params) {
        // Adding a view that already has a parent throws, so an attached panel gets its params
        // updated instead.
        if (rootPanelLayout.getParent() == null) {
            windowManager.addView(rootPanelLayout, params);
        } else {
            windowManager.updateViewLayout(rootPanelLayout, params);
        }
    }

    /**
     * Each stored fade is cancelled and reset, so none keeps running on buttons that are now
     * hidden or shown again.
     */
    private void cancelFadingOutAnimations() {
        for (int i = 0; i < VIEWS_TO_FACE_OUT; i++) {
            if (fadeOutAnimations[i] != null) {
                fadeOutAnimations[i].cancel();
                fadeOutAnimations[i].reset();
            }
        }
    }

    public void restorePlayerMinQuadrant(){
        // Both offsets start at marginX.
        minSizeParams.x = marginX;
        minSizeParams.y = marginX;

        // The stored corner becomes the window gravity, so x and y are read as offsets from that
        // corner of the screen. Values outside 1 to 4 leave the gravity as it was.
        switch (minPlayerLatestQuadrant){
            case FloatingPlayerService.QUADRANT_1:
                minSizeParams.gravity = Gravity.LEFT | Gravity.TOP;
                break;

            case FloatingPlayerService.QUADRANT_2:
                minSizeParams.gravity = Gravity.RIGHT | Gravity.TOP;
                break;

            case FloatingPlayerService.QUADRANT_3:
                minSizeParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;

            case FloatingPlayerService.QUADRANT_4:
                minSizeParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
        }
    }

    /**
     * From Maximized to Minimized
     */
    public void makePlayerMinSize() {
        // Mode 2 is reported first. The window shrinks to the min size, and the page gets the same
        // size now if ready, otherwise in onPlayerReady.
        messenger.sendUpdatePlayerSateMessage(2);

        hide(closeLayout);

        cancelFadingOutAnimations();

        // Once the player has been hidden, the min params are rebuilt so the corner placement
        // starts fresh.
        if (resetMinimizedPlayerPosition) {
            resetMinimizedPlayerPosition = false;
            createVideoPlayerMinParams();
        }

        // Reapplies the last corner chosen by animateMinimizedPlayerToQuadrant.
        restorePlayerMinQuadrant();

        hidePlayerButtons();

        webViewPanelLayout.setLayoutParams(new RelativeLayout.LayoutParams(minWidth, minHeight));
        webView.setLayoutParams(new RelativeLayout.LayoutParams(minWidth, minHeight));

        webView.requestFocus();

        minSizeParams.height = minHeight;
        minSizeParams.width = minWidth;

        if (isPlayerReady){
            webView.loadUrl("javascript:setScreenSize(" + minWidth + "," + minHeight + ")");
        }else{
            widthToUse = minWidth;
            heightToUse = minHeight;
        }

        webView.setPadding(0,0,0,0);

        videoPlayerState = 2;

        addPlayerToWindowManager(minSizeParams);

        rootPanelLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * From Normal to Full Screen Size
     */
    public void makePlayerFullScreenSize(boolean isUserRotated) {

        // Mode 3 is set before the messenger is told, and before the sizes are worked out.
        videoPlayerState = 3;

        // When the usable display is still taller than wide, the real sides are swapped so the
        // player is sized for landscape. Real 1080x1920 gives width 1920 and height 1080, and the
        // info panel height is then taken off the height.
        if (displayHeight > displayWidth) {
            //noinspection SuspiciousNameCombination
            heightToUse = displayRealWidth;
            //noinspection SuspiciousNameCombination
            widthToUse = displayRealHeight;
        } else {
            heightToUse = displayRealHeight;
            widthToUse = displayRealWidth;
        }

        int infoLayoutsHeight = (int) UIUtils.getDimension(getApplicationContext(), R.dimen.player_info_panels_buttons_height);
        heightToUse -= infoLayoutsHeight;
        webView.requestFocus();

        // A rotation by the user leaves the orientation free. Otherwise the window forces sensor
        // landscape to turn the device view.
        if (isUserRotated) {
            fullScreenSizeParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } else {
            fullScreenSizeParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }

        messenger.sendUpdatePlayerSateMessage(3);

        // Unlike the other sizes, nothing is stored for later here; widthToUse/heightToUse already
        // hold the full-screen size that onPlayerReady sends.
        if (isPlayerReady){
            webView.loadUrl("javascript:setScreenSize(" + widthToUse + "," + heightToUse + ")");
        }

        webView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webViewPanelLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webViewPanelLayout.setLayoutParams(new RelativeLayout.LayoutParams(widthToUse, heightToUse));

        // Immersive sticky flags hide the status and navigation bars while full screen; the other
        // modes restore SYSTEM_UI_FLAG_VISIBLE.
        int newUiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        fullScreenSizeParams.x = 0;
        fullScreenSizeParams.y = 0;
        fullScreenSizeParams.gravity = Gravity.TOP | Gravity.LEFT;

        // Spring positions are reset to the top-left origin used here, so the next corner
        // animation starts from it.
        mSpringX.setCurrentValue(0);
        mSpringY.setCurrentValue(0);

        rootPanelLayout.setSystemUiVisibility(newUiOptions);

        addPlayerToWindowManager(fullScreenSizeParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The display size is re-read first, so the mode changes and corner maths below use the
        // new orientation's dimensions.
        determineDisplaySize();

        // Normal goes full screen on landscape, and full screen returns to normal on portrait.
        // Both pass true, so the orientation is left unlocked.
        if (videoPlayerState == 1) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                makePlayerFullScreenSize(true);
            }
        } else if (videoPlayerState == 3) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                makePlayerNormalSize(true);
            }
        } else if (videoPlayerState == 2) {
            // A minimized player moves to whichever corner its current screen position is closest
            // to.
            int[] location = new int[2];
            rootPanelLayout.getLocationOnScreen(location);

            int quadrant = determineQuadrant(location[0], location[1], minSizeParams.width, minSizeParams.height);
            animateMinimizedPlayerToQuadrant(quadrant);
        }
    }

    /**
     * Quality Options
     */

    public void onQualityButtonClicked(View v) {
        // The quality panel opens only while a video is loaded, and is raised above the other
        // children.
        if (messenger.queueState.currentVideo != null) {
            show(qualityPanel);
            qualityPanel.bringToFront();
        }
    }

    public void onQualityCancelButtonClicked(View v) {
        hide(qualityPanel);
    }

    /**
     * Fullscreen Button
     *
     * @param v component which triggered the call
     */
    public void onFullScreenButtonClicked(View v) {
        if (actionHelper != null) {
            actionHelper.onFullScreenButtonClicked();
        }
    }

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    /**
     * Customized Player Events
     */
    public void onPlayerReady() {
        // The pending size and the ready message go out through post, so loadUrl runs on the
        // WebView's UI thread.
        isPlayerReady = true;
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:setScreenSize(" + widthToUse + "," + heightToUse + ")");
                messenger.sendPlayerIsReadyMessage();
            }
        });
    }

    public void onPlayerPaused() {
        // Only a playing video becomes paused, so repeated pause events send the messages once.
        if (videoPlayingState == 1) {
            videoPlayingState = 2;
            messenger.sendVideoPausedMessage();
            messenger.sendUpdatePlayerPlayingSateMessage(2);
            playPauseButton.setImageResource(R.drawable.ic_play_arrow_white_36dp);
        }
    }

    public void onPlayerEnded(){
        // The next video is requested only when the queue holds more than one.
        if (messenger.queueState.videos.size() > 1){
            messenger.sendNextVideoMessage();
        }
    }

    public void onPlayerPlaying() {

        // Repeated playing events are ignored once the state is 1.
        if (videoPlayingState != 1) {
            videoPlayingState = 1;
            messenger.queueState.currentVideo.setIsPaused(false);
            playPauseButton.setImageResource(R.drawable.ic_pause_white_36dp);
            messenger.sendUpdatePlayerPlayingSateMessage(1);
            messenger.sendVideoUnpausedMessage();
        }
    }

    /**
     * Previous Video Messages
     */
    public void onPreviousButtonClicked(View v) {
        // Ignored while the queue is empty.
        if (actionHelper != null && messenger.queueState.videos.size() > 0) {
            actionHelper.onPreviousButtonClicked();
        }
    }

    /**
     * Play Button Action
     *
     * @param v component which triggered the call
     */
    public void onPlayButtonClicked(View v) {
        if (actionHelper != null) {
            actionHelper.onPlayButtonClicked();
        }
    }

    /**
     * Next Video Messages
     */
    public void onNextButtonClicked(View v) {
        if (actionHelper != null && messenger.queueState.videos.size() > 0) {
            actionHelper.onNextButtonClicked();
        }
    }

    public void sendPlayVideoTrackingInformation() {
        if (messenger.queueState.currentVideo != null) {
            // Nothing is reported until both the time and the percentage have been set by progress
            // updates.
            if (currentTime != -1 && currentPercentage != -1) {
                messenger.sendOnVideoFinished(currentTime, currentPercentage);
            }
        }
    }

    public void onNextVideoMessageResponse(Video video) {
        // Resetting currentTime makes playVideo start the new video at 0 seconds.
        currentTime = 0;
        playVideo(video);
    }

    public void onQueueChanged(List<Video> originalVideos) {
        // Replaces the adapter's list contents in place with the new queue, then recolours the
        // mode buttons and scrolls the current index to the top.
        videosAdapter.getVideos().clear();
        videosAdapter.getVideos().addAll(originalVideos);
        videosAdapter.notifyDataSetChanged();
        resetPlayingModeButtons();
        scrollTo(messenger.queueState.currentVideoIndex);
    }

    void scrollTo(int position){
        LinearLayoutManager llm = (LinearLayoutManager) videosQueue.getLayoutManager();
        // An offset of 0 puts the row at the top edge of the list.
        llm.scrollToPositionWithOffset(position, 0);
    }

    public void onPlayVideoMessageResponse(Video video) {
        currentTime = 0;
        playVideo(video);
        videosAdapter.notifyDataSetChanged();
    }

    public void onPreviousVideoMessageResponse(Video video) {
        currentTime = 0;
        playVideo(video);
    }

    public void onVideoTimeUpdated(double currentTime) {
        // A time of 0 is ignored, so the shown time and progress are not set back to zero; updates
        // that come with no current video are dropped as well.
        if (currentTime != 0 && messenger.queueState.currentVideo != null) {
            this.currentTime = currentTime;
            updateProgressBarPercentage();
            updateCurrentTimeTextView();
        }
    }

    public void onQueuedVideoSelected(View view) {
        if (actionHelper != null) {
            actionHelper.onQueuedVideoSelected(view);
        }
    }

    public PlayerMessageManager getMessenger() {
        return messenger;
    }

    /**
     * Pause Video Messages
     */
    public void pauseVideo() {
        // Unlike onPlayerPaused, this also tells the page to pause, and only does so when the
        // state is 1.
        if (videoPlayingState == 1) {
            videoPlayingState = 2;
            messenger.sendUpdatePlayerPlayingSateMessage(2);
            messenger.sendVideoPausedMessage();
            playPauseButton.setImageResource(R.drawable.ic_play_arrow_white_36dp);
            webView.loadUrl("javascript:pauseVideo()");
        }
    }

    private void updateCurrentTimeTextView() {
        String val = ConversionUtils.convertSeconds(currentTime);
        timeCurrent.setText(val);
    }

    /**
     * Puts the progress bar at 0 and the current time at the initial-time string, without changing
     * currentTime.
     */
    void resetTimeTextViews() {
        seekBar.setProgress(0);
        timeCurrent.setText(getResources().getString(R.string.player_initial_time));
    }

    private void updateProgressBarPercentage() {
        double totalInSeconds = messenger.queueState.currentVideo.getTotalSeconds();
        // Truncated whole percentage: 90 s of 240 s gives 37.5, shown as 37.
        currentPercentage = (int) ((currentTime / totalInSeconds) * 100);
        seekBar.setProgress(currentPercentage);
    }

    private void playVideo(Video video) {
        // State 0 marks loading until the page reports playing and onPlayerPlaying sets 1.
        videoPlayingState = 0;
        playPauseButton.setImageResource(R.drawable.ic_pause_white_36dp);
        seekBar.setProgress(0);
        timeCurrent.setText(getResources().getString(R.string.player_initial_time));
        timeTotal.setText(video.getDuration());

        // The first video played makes the overlay visible in the mode display picks.
        if (!isVisible()) {
            display();
        }

        hideButtonsPanelWithDelay();
        String streamingId = video.getStreamingId();

        String globalQuality = SharedPreferencesManager.readVideoQuality(this);
        String localQuality = SharedPreferencesManager.readChosenVideoQuality(this);

        String videoQuality = localQuality; // = "default"

        // If the chosen quality is "default", the stored global quality is sent
        // instead.
        if (localQuality.equalsIgnoreCase("default")){
            videoQuality = globalQuality;
        }

        // currentTime is the start offset. Callers that switch videos set it to 0 first, while
        // onQualityChanged keeps it, so the same video reloads at its current position.
        webView.loadUrl("javascript:loadVideoById('" + streamingId + "'," + currentTime + ",'" + videoQuality + "')");
    }

    /**
     * A null coordinate is left as it is, and width and height apply only when positive, so a
     * spring can move one axis without touching the size.
     */
    public void updateViewLayout(Integer x, Integer y, Integer w, Integer h) {
        if (rootPanelLayout != null) {
            // Works on the panel's current layout params and pushes them back through
            // addPlayerToWindowManager.
            WindowManager.LayoutParams temp = (WindowManager.LayoutParams) rootPanelLayout.getLayoutParams();
            if (temp != null) {
                if (x != null) {
                    temp.x = x;
                }
                if (y != null) {
                    temp.y = y;
                }

                if (w != null && w > 0) {
                    temp.width = w;
                }

                if (h != null && h > 0) {
                    temp.height = h;
                }

                addPlayerToWindowManager(temp);
            }
        }
    }

    /**
     * SPRINGS Functions
     */
    private void initSprings() {

        // Each spring drives one window coordinate; its listener sends every in-between value
        // through updateViewLayout, truncated to an int.
        mSpringSystem = SpringSystem.create();
        mSpringY = mSpringSystem.createSpring();
        mSpringY.addListener(new SpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                updateViewLayout(null, (int) value, null, null);
            }

            @Override
            public void onSpringAtRest(Spring spring) {

            }

            @Override
            public void onSpringActivate(Spring spring) {

            }

            @Override
            public void onSpringEndStateChange(Spring spring) {

            }
        });

        mSpringX = mSpringSystem.createSpring();
        mSpringX.addListener(new SpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                updateViewLayout((int) value, null, null, null);
            }

            @Override
            public void onSpringAtRest(Spring spring) {

            }

            @Override
            public void onSpringActivate(Spring spring) {

            }

            @Override
            public void onSpringEndStateChange(Spring spring) {

            }
        });
        // Both springs share tension 1000 and friction 20.
        SpringConfig springConfig = new SpringConfig(TENSION, DAMPER);
        mSpringY.setSpringConfig(springConfig);
        mSpringX.setSpringConfig(springConfig);
    }

    public void onKeyboardOpen(){
        // Only a minimized player moves, always to the top-right corner.
        if (videoPlayerState == 2){
            animateMinimizedPlayerToQuadrant(QUADRANT_2);
        }
    }

    /**
     * 1, 2, 3 , 4
     * @param newQuadrant Destination Quadrant
     */
    public void animateMinimizedPlayerToQuadrant(int newQuadrant){
        int[] location = new int[2];
        rootPanelLayout.getLocationOnScreen(location);

        // Stored so restorePlayerMinQuadrant reapplies this corner on the next minimize.
        minPlayerLatestQuadrant = newQuadrant;

        switch (newQuadrant){
            case QUADRANT_1: {
                mSpringX.setEndValue(0 + marginX);
                mSpringY.setEndValue(0 + marginX);
                break;
            }

            case QUADRANT_2: {
                // Right-side targets leave room for the margin and the player's width. With a
                // width of 1080, a margin of 16 and a min width of 475, this is 1080 - 16 - 475 =
                // 589.
                mSpringX.setEndValue(displayWidth - marginX - minWidth);
                mSpringY.setEndValue(0 + marginX);
                break;
            }

            case QUADRANT_3: {
                mSpringX.setEndValue(0 + marginX);
                // Bottom targets do the same vertically, using marginY and minHeight.
                mSpringY.setEndValue(displayHeight - marginY - minHeight);
                break;
            }

            case QUADRANT_4: {
                mSpringX.setEndValue(displayWidth - marginX - minWidth);
                mSpringY.setEndValue(displayHeight - marginY - minHeight);
                break;
            }

        }
    }

    /**
     * Reloads the current video without resetting currentTime, so it resumes at the same point in
     * the new quality.
     */
    public void onQualityChanged(String quality) {
        messenger.sendOnQualityChanged(quality);
        hide(qualityPanel);
        playVideo(messenger.queueState.currentVideo);
    }

    /**
     * From a Pending State to Play state only
     */
    public void displayAndUnPausePlayer() {
        // unPauseVideo acts only from playing state 2, the state hideAndPausePlayer leaves behind.
        this.display();
        this.unPauseVideo();
    }

    public void setAddToPlaylistsActivityOpen(boolean isOpen){
        addToPlaylistsActivityOpen = isOpen;
    }

    public void unPauseVideo() {
        if (videoPlayingState == 2) {
            videoPlayingState = 1;
            messenger.sendUpdatePlayerPlayingSateMessage(1);
            messenger.sendVideoUnpausedMessage();
            hideButtonsPanelWithDelay();
            playPauseButton.setImageResource(R.drawable.ic_pause_white_36dp);
            webView.loadUrl("javascript:playVideo()");
        }
    }

    /**
     * Inflates the player layout and looks up its views
     */
    @SuppressLint("InflateParams")
    private void inflateComponents() {
        //Get the root panel layout
        rootPanelLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.player_floating, null);
        infoPanelLayout = (LinearLayout) rootPanelLayout.findViewById(R.id.info_panel_buttons);
        webView = (WebView) rootPanelLayout.findViewById(R.id.webView);
        webViewPanelLayout = (RelativeLayout) rootPanelLayout.findViewById(R.id.wv_panel);
        minimizePlayerButton = (LeafButton) rootPanelLayout.findViewById(R.id.min_player_button);
        playPauseButton = (ImageButton) rootPanelLayout.findViewById(R.id.play_button);
        seekBar = (SeekBar) rootPanelLayout.findViewById(R.id.seekBar);
        timeCurrent = (TextView) rootPanelLayout.findViewById(R.id.time_current);
        timeTotal = (TextView) rootPanelLayout.findViewById(R.id.time_total);
        videosQueue = (RecyclerView) rootPanelLayout.findViewById(R.id.videosQueue);
        shuffleButton = (LeafButton) rootPanelLayout.findViewById(R.id.shuffleButton);
        repeatButton = (LeafButton) rootPanelLayout.findViewById(R.id.repeatButton);
        qualityButton = (LeafButton) rootPanelLayout.findViewById(R.id.quality_button);
        fullScreenButton = (LeafButton) rootPanelLayout.findViewById(R.id.fullscreen_button);
    }

    /**
     * Hide buttons in Mx2 with delay
     */
    public void hideButtonsPanelWithDelay() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The mode is read when the runnable runs 8 seconds later. Normal and full screen
                // fade the buttons; any other mode hides them at once.
                if (videoPlayerState == 1 || videoPlayerState == 3) {
                    fadeOutPlayerButtons();
                } else {
                    hidePlayerButtons();
                }
                buttonsPanelHidingScheduled = false;
            }
        };

        // Only one hide is pending at a time, and the flag clears when the runnable runs.
        if (!buttonsPanelHidingScheduled) {
            new Handler().postDelayed(runnable, 8000);
            buttonsPanelHidingScheduled = true;
        }
    }

    private void fadeOutPlayerButtons() {
        // Stored so cancelFadingOutAnimations can stop these fades when the player is minimized.
        fadeOutAnimations[0] = UIUtils.fadeOutView(minimizePlayerButton);
        fadeOutAnimations[1] = UIUtils.fadeOutView(qualityButton);
        fadeOutAnimations[2] = UIUtils.fadeOutView(fullScreenButton);
    }

    /**
     * hide also clears any animation on each view.
     */
    public void hidePlayerButtons() {
        hide(minimizePlayerButton);
        hide(qualityButton);
        hide(seekBar);
        hide(fullScreenButton);
    }

    /**
     * show only changes visibility; a fade cut short is dealt with by cancelFadingOutAnimations.
     */
    public void displayPlayerButtons() {
        show(minimizePlayerButton);
        show(qualityButton);
        show(seekBar);
        show(fullScreenButton);
    }

    /**
     * Load Webview and inject Javascript methods
     */

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Scripted calls can then start playback without a tap.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        webSettings.setJavaScriptEnabled(true);
        AndroidInterface androidInterface = new AndroidInterface(this);
        // Page scripts reach the AndroidInterface object under the name AndroidFunction.
        webView.addJavascriptInterface(androidInterface, "AndroidFunction");
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebChromeClient(new WebChromeClient());
        final WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true blocks every navigation inside the WebView. A URL containing
                // youtube also minimizes the player and opens with ACTION_VIEW in a new task,
                // which a service context needs to start an activity.
                if (url != null) {
                    if (url.contains("youtube")) {
                        Uri uri = Uri.parse(url);
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        makePlayerMinSize();
                        startActivity(browserIntent);
                    }
                }

                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }
        };

        webView.setWebViewClient(webViewClient);

        WebSettings settings = webView.getSettings();
        // Overview mode with a wide viewport fits the page to the WebView width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setFocusable(true);
        // The JavaScript functions called throughout this class belong to this page.
        webView.loadUrl("https://player.example/android");
        webView.setBackgroundColor(Color.BLACK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
    }

    private void determineComponentSizes() {
        // The normal width is the shorter usable side and the height is 0.5625 of it; a 1080-pixel
        // side gives 607.
        if (getDeviceDefaultOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            if (displayHeight > displayWidth) {
                normalWidth = displayWidth;
                normalHeight = (int) (normalWidth * 0.5625);
            } else {
                normalWidth = displayHeight;
                normalHeight = (int) (normalWidth * 0.5625);
            }
        } else {
            if (displayHeight > displayWidth) {
                normalWidth = displayWidth;
                normalHeight = (int) (normalWidth * 0.5625);
            } else {
                normalWidth = displayHeight;
                normalHeight = (int) (normalWidth * 0.5625);
            }
        }
    }

    private void determineDisplaySize() {
        Display display = windowManager.getDefaultDisplay();
        // From API 17, getRealSize includes the system bars, while getSize does not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point size = new Point();
            display.getSize(size);
            displayWidth = size.x;
            displayHeight = size.y;
            display.getRealSize(size);
            displayRealWidth = size.x;
            displayRealHeight = size.y;
        } else {
            // On this path the real width and height are taken to be the display width and height.
            try {
                // Older devices try hidden raw-size methods by reflection; if they fail, the
                // usable size from getWidth/getHeight is used.
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                displayWidth = (Integer) mGetRawW.invoke(display);
                displayHeight = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                displayWidth = display.getWidth();
                displayHeight = display.getHeight();
                Log.e("Display Info", "Couldn't use reflection to get the real display metrics.");
            }
            displayRealWidth = displayWidth;
            displayRealHeight = displayHeight;
        }
    }

    /**
     * Window Manager initializers
     */
    private void createVideoPlayerParams() {
        // Normal params read displayWidth and min params read minWidth/minHeight, so both
        // dimension steps must run first.
        createVideoPlayerNormalParams();
        createVideoPlayerMinParams();
        createVideoPlayerFullScreenParams();
    }

    private void createVideoPlayerFullScreenParams() {
        fullScreenSizeParams =
                PlayerUtil.createWindowManagerParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        fullScreenSizeParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        fullScreenSizeParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations;
        // FLAG_ALT_FOCUSABLE_IM keeps it from interacting with the input method.
        fullScreenSizeParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        fullScreenSizeParams.x = 0;
        fullScreenSizeParams.y = 0;
    }

    private void createVideoPlayerNormalParams() {
        // Height stays WRAP_CONTENT until makePlayerNormalSize sets an exact value.
        normalSizeParams = PlayerUtil.createWindowManagerParams();
        normalSizeParams.x = 0;
        normalSizeParams.y = 0;
        normalSizeParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        normalSizeParams.width = displayWidth;
    }

    private void createVideoPlayerMinParams() {
        minSizeParams = PlayerUtil.createWindowManagerParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Starts in the bottom-right corner, offset by marginX on both axes.
        minSizeParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        minSizeParams.height = minHeight;
        minSizeParams.width = minWidth;
        minSizeParams.x = marginX;
        minSizeParams.y = marginX;
    }

    /**
     * Check for orientation
     */
    private int getDeviceDefaultOrientation() {
        Configuration config = getResources().getConfiguration();
        int rotation = windowManager.getDefaultDisplay().getRotation();
        // Gives the device's natural orientation: a landscape configuration at rotation 0 or 180,
        // or a portrait one at 90 or 270, means the device is naturally landscape.
        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && config.orientation == Configuration.ORIENTATION_LANDSCAPE)
                || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && config.orientation == Configuration.ORIENTATION_PORTRAIT)) {
            return Configuration.ORIENTATION_LANDSCAPE;
        } else {
            return Configuration.ORIENTATION_PORTRAIT;
        }
    }

    private void createCloseComponent() {
        // The close target sits centred as a phone-type overlay that is not focusable; it is added
        // hidden and only its getters expose it.
        closeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.player_close_panel, null);
        closeLayoutImage = (ImageView) closeLayout.findViewById(R.id.closeImage);

        int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        WindowManager.LayoutParams closeLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE, flags, PixelFormat.TRANSLUCENT);
        closeLayoutParams.gravity = Gravity.CENTER;
        closeLayout.setVisibility(View.INVISIBLE);

        WindowManager.LayoutParams temp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        temp.gravity = Gravity.CENTER;
        windowManager.addView(closeLayout, temp);
    }

    /**
     * Compares the space on each side: x = 100 and w = 475 on a 1080 display leave 505 on the
     * right, so 100 < 505 means left. Ties go right or bottom, and quadrant 4 is also the
     * fallback.
     */
    public int determineQuadrant(int x, int y, int w, int h) {
        boolean leftValue = false;
        boolean rightValue = false;
        boolean bottomValue = false;
        boolean topValue = false;
        if (isLandscape()) {
            // In landscape the height is added to x and the width to y.
            if (x < (displayWidth - (x + h))) {
                leftValue = true;
            } else {
                rightValue = true;
            }
            if (y < (displayHeight - (y + w))) {
                topValue = true;
            } else {
                bottomValue = true;
            }
        } else {
            if (x < (displayWidth - (x + w))) { //left
                leftValue = true;
            } else { // right
                rightValue = true;
            }
            if (y < (displayHeight - (y + h))) { // top
                topValue = true;
            } else { // bottom
                bottomValue = true;
            }
        }
        if (leftValue && topValue) {
            return QUADRANT_1;
        } else if (rightValue && topValue) {
            return QUADRANT_2;
        } else if (leftValue && bottomValue) {
            return QUADRANT_3;
        } else {
            return QUADRANT_4;
        }
    }

    /**
     * Every Event Handler is Assigned Here
     */
    private void setEventHandlers() {

        // Seek bar changes go to PlayerOnSeekBarChangeListener.
        seekBar.setOnSeekBarChangeListener(new PlayerOnSeekBarChangeListener(this));

        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the seek bar can be dragged only while a
                // video is playing.
                return videoPlayingState != 1;
            }

        });

        setOnHomePressedListener(new OnHomePressedListener() {

            @Override
            public void onHomePressed() {
                // Home and long home presses hide and pause the player only when it is shown.
                if (videoPlayerState != 0) {
                    hideAndPausePlayer();
                }
            }

            @Override
            public void onHomeLongPressed() {
                if (videoPlayerState != 0) {
                    hideAndPausePlayer();
                }
            }
        });

        // Shared with the touch listeners through getGestureDetector; single tap ups are reported
        // as handled.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent ev) {
                return true;
            }
        });

        // Dragging the minimize button and touching the video go to their own listeners, which
        // receive this service.
        minimizePlayerButton.setOnTouchListener(new MinimizePlayerTouchListener(this));

        webView.setOnTouchListener(new FloatingPlayerOnTouchListener(this));
    }

    /**
     * Useful Methods
     */

    public static void hide(View v) {
        // Animations are cleared too, so a running fade does not act on the hidden view.
        v.setVisibility(View.GONE);
        v.clearAnimation();
    }

    private static void show(View v) {
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Player Usage
     */
    public void closePlayer() {
        // After hiding, reports playing state 0 and mode 0 to clients.
        hidePlayer();
        messenger.sendClosePlayerMessage();
        messenger.sendUpdatePlayerPlayingSateMessage(0);
        messenger.sendUpdatePlayerSateMessage(0);
    }

    public void hideAndPausePlayer() {
        // hidePlayer sets playing state 0; this sets it to 2 so a later unPauseVideo can resume
        // the same video.
        hidePlayer();
        videoPlayingState = 2;
        videoPlayerState = 0;
        messenger.sendUpdatePlayerPlayingSateMessage(2);
        messenger.sendUpdatePlayerSateMessage(0);
        messenger.sendPlayerHiddenMessage();
    }

    public void hidePlayer() {
        // Pauses the page, marks the min position for reset and hides the panel. The window stays
        // attached.
        webView.loadUrl("javascript:pauseVideo()");
        videoPlayingState = 0;
        resetMinimizedPlayerPosition = true;
        videoPlayerState = 0;
        rootPanelLayout.setVisibility(View.INVISIBLE);
    }

    public RelativeLayout getRootPanelLayout() {
        return rootPanelLayout;
    }

    private void initializeDimensions() {
        // Placeholders, replaced by determineComponentSizes during onCreate.
        normalHeight = 200;
        normalWidth = 355;

        // Minimized height is 15% of the longer side and width 44% of the shorter, in either
        // orientation: 1920x1080 gives 288 by 475.
        if (displayHeight > displayWidth) {
            minHeight = (int) (0.15 * displayHeight);
            minWidth = (int) (0.44 * displayWidth);
        } else {
            minHeight = (int) (0.15 * displayWidth);
            minWidth = (int) (0.44 * displayHeight);
        }
    }

    public boolean isLandscape() {
        return getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void setupQualityControllers() {
        // Getting the saved preference
        String selectedOption = SharedPreferencesManager.readChosenVideoQuality(this);

        if (selectedOption.equalsIgnoreCase("default")) {

            // Without a chosen quality, the small one is used on an active non Wi-Fi network
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A null active network counts as not mobile, leaving the global quality unchanged.
            boolean isNotWifi = activeNetwork != null && activeNetwork.getType() != ConnectivityManager.TYPE_WIFI;
            if (isNotWifi) {

                SharedPreferencesManager.writeVideoQuality(this, "small");
            }
        }

        qualityPanel = rootPanelLayout.findViewById(R.id.qualityPanel);

        RadioGroup options = (RadioGroup) qualityPanel.findViewById(R.id.qualityOptions);

        // Values other than small, default and large leave no option checked.
        if (selectedOption.equalsIgnoreCase("small")) {
            options.check(R.id.qualityOptionsLow);
        } else if (selectedOption.equalsIgnoreCase("default")) {
            options.check(R.id.qualityOptionsAuto);
        } else if (selectedOption.equalsIgnoreCase("large")) {
            options.check(R.id.qualityOptionsHD);
        }

        // The listener is set after the saved choice is checked, so restoring it does not fire a
        // change.
        options.setOnCheckedChangeListener(new PlayerQualityChangeListener(this));
    }

    @Override
    public void onVideoRemoved(int position) {
        // Removes from the shared queue first, then sends code 25 with the position and lets
        // actionHelper react.
        messenger.queueState.videos.remove(position);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        messenger.sendOutgoingMessage(25, bundle);
        actionHelper.onVideoRemoved(position);
    }

    @Override
    public void onVideosMoved(int fromPosition, int toPosition) {
        // Swaps the two entries in the shared queue, then sends code 24 with both positions.
        Collections.swap(messenger.queueState.videos, fromPosition, toPosition);
        Bundle bundle = new Bundle();
        bundle.putInt("position1", fromPosition);
        bundle.putInt("position2", toPosition);
        messenger.sendOutgoingMessage(24, bundle);
    }


    /**
     * Add to Playlist Button Action
     *
     * @param v component which triggered the call
     */
    public void onAddToPlaylistButtonClicked(View v) {
        // The flag stops a second playlist screen from opening; a click while one is open
        // minimizes the player instead. setAddToPlaylistsActivityOpen clears it.
        if (!addToPlaylistsActivityOpen){
            if (messenger.queueState.currentVideo != null) {
                addToPlaylistsActivityOpen = true;
                actionHelper.addVideoToPlaylist(messenger.queueState.currentVideo);
            }
        }else{
            makePlayerMinSize();
        }
    }

    @Override
    public void onAddToPlaylist(Video video) {
        // Same guard as the button, but it adds the row's video, and it still needs a current
        // video to be set.
        if (!addToPlaylistsActivityOpen){
            if (messenger.queueState.currentVideo != null) {
                addToPlaylistsActivityOpen = true;
                actionHelper.addVideoToPlaylist(video);
            }
        }else{
            makePlayerMinSize();
        }
    }

    @Override
    public void onShare(Video video) {
        // A null video is ignored.
        if (video != null){
            actionHelper.shareVideo(video);
        }
    }

    /**
     * Share Button Action
     *
     * @param v component which triggered the call
     */
    public void onShareButtonClicked(View v) {
        // Sharing needs a current video.
        if (messenger.queueState.currentVideo != null) {
            actionHelper.onShareButtonClicked();
        }
    }

    /**
     * Repeat Mode Button Action (Panel MX2)
     *
     * @param v component which triggered the call
     */
    public void onRepeatButtonClickedPanel(View v) {
        if (messenger.queueState.currentVideo != null) {
            actionHelper.onRepeatClicked(v);
        }
    }

    private void resetPlayingModeButtons() {
        checkQueueStatusButtons();
    }

    private void checkQueueStatusButtons() {
        // Active modes use the brand colour. Repeat-all is checked before repeat-one, so it wins
        // when both are on, and only repeat-one changes the label.
        if (messenger.queueState.playingOptions.isShuffleOn()) {
            shuffleButton.setTextColor(ContextCompat.getColor(this, R.color.brand_main));
        } else {
            shuffleButton.setTextColor(ContextCompat.getColor(this, R.color.info_panel_button_color));
        }

        if (messenger.queueState.playingOptions.isRepeatOn()) {
            repeatButton.setTextColor(ContextCompat.getColor(this, R.color.brand_main));
            repeatButton.setText(getString(R.string.repeat));
        } else if (messenger.queueState.playingOptions.isRepeatSongOn()) {
            repeatButton.setTextColor(ContextCompat.getColor(this, R.color.brand_main));
            repeatButton.setText(getString(R.string.repeat1));
        } else {
            repeatButton.setTextColor(ContextCompat.getColor(this, R.color.info_panel_button_color));
            repeatButton.setText(getString(R.string.repeat));
        }
    }
    /**
     * Shuffle Mode Button Action (Panel MX2)
     * @param v component which triggered the call
     */
    public void onShuffleButtonClickedPanel(View v) {
        // Shuffling needs a current video.
        if (messenger.queueState.currentVideo != null) {
            actionHelper.onShuffleClicked(v);
        }
    }

    /**
     * Getters & Setters
     */
    public int getDisplayWidth() {
        return displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public RelativeLayout getCloseLayout() {
        return closeLayout;
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }

    public ImageView getCloseLayoutImage() {
        return closeLayoutImage;
    }

    public WindowManager.LayoutParams getMinSizeParams() {
        return minSizeParams;
    }

    /**
     * Stored for getPlayerSessionStatus only.
     */
    public void onPlayerSessionStatusChanged(int newStatus) {
        playerSessionStatus = newStatus;
    }

    public int getPlayerSessionStatus() {
        return playerSessionStatus;
    }
}
