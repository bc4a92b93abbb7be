/*
 * Shows a video player in its own floating window: a layout inflated from R.layout.player_main,
 * holding a WebView that runs a JavaScript player plus buttons, title, time labels and a seek bar,
 * is added straight to the WindowManager. The constructor measures the display, works out the
 * minimized and normal sizes, inflates and wires the views, configures the WebView and builds the
 * window geometries for normal, minimized and full-screen modes. The makePlayer…Size methods
 * resize the inner views, tell the page its new size through setScreenSize and pass that mode's
 * LayoutParams to addPlayerToWindowManager. Playback commands reach the page as javascript: URLs,
 * while the YoutubePlayer supplies the current mode and readiness and receives seek and touch
 * events. A size chosen before the player is ready is kept in widthToUse/heightToUse, which
 * setPlayerSize later sends.
 */
package fm.leaf.android.music.player.youtube.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import fm.leaf.android.music.R;
import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.player.youtube.QualityViewHelper;
import fm.leaf.android.music.ui.widget.LeafButton;
import fm.leaf.android.music.ui.widget.LeafRepeatButton;
import fm.leaf.android.music.ui.widget.LeafShuffleButton;
import fm.leaf.android.music.util.ConversionUtils;
import fm.leaf.android.music.util.LogUtils;
import fm.leaf.android.music.util.SharedPreferencesManager;
import fm.leaf.android.music.util.UIUtils;

import java.lang.reflect.Method;
import java.util.Calendar;

public class YoutubePlayerViewManager {

    /**
     * Longest gap in milliseconds between ACTION_DOWN and ACTION_UP in full-screen mode that still
     * counts as a tap and brings the controls back.
     */
    private static final int MAX_CLICK_DURATION = 200;
    /**
     * Static, so all instances share it; resize increments it on each call and acts only while it
     * is below 5000000.
     */
    static int done = 0;
    WindowManager windowManager;
    /**
     * Geometry of the minimized window, sized minWidth x minHeight; hide and unHide change its
     * flags, which take effect only when makePlayerMinSize next passes it to the WindowManager.
     */
    WindowManager.LayoutParams minSizeParams;
    WindowManager.LayoutParams fullScreenSizeParams;
    /**
     * Geometry last applied while moving between normal and minimized size; resetAnimationsParams
     * sets it back to the normal geometry, and movePlayer and resizeD replace it on each step.
     */
    WindowManager.LayoutParams animationsParams;
    /**
     * On API 17 and later, displayWidth/displayHeight are the usable size from getSize and
     * displayRealWidth/displayRealHeight the full size from getRealSize; on older versions only
     * the first pair is set.
     */
    int displayWidth;
    int displayHeight;
    RelativeLayout rootPanelLayout;
    boolean animating;
    /**
     * True while a delayed hide of the controls is pending, so repeated taps queue at most one.
     */
    private boolean buttonsPanelHidingScheduled;
    private YoutubePlayer player;
    private WebView webView;
    private GestureDetector gestureDetector;
    /**
     * Time of the last ACTION_DOWN seen in full-screen mode, used to measure the tap length.
     */
    private long startClickTime;
    private LeafButton minimizePlayerButton, fullScreenButton, qualityButton, playPauseButton;
    private View qualityPanel, bottomContainer;
    private int displayRealWidth, displayRealHeight;
    /**
     * Page size in pixels chosen most recently; sent at once when the player is ready, otherwise
     * held until setPlayerSize sends it.
     */
    private int heightToUse = 0;
    private int widthToUse = 0;
    private TextView titleTextView, currentTimeTextView, totalTimeTextView;
    private RelativeLayout webViewPanelLayout;
    private LeafShuffleButton shuffleButton;
    private LeafRepeatButton repeatButton;
    private SeekBar progressBar;
    private RadioGroup qualityOptions;
    /**
     * minWidth/minHeight come from UIUtils.getYoutubePlayerDimensions; normalWidth is the shorter
     * usable display side, and normalHeight ends up as the player_normal_height dimension.
     */
    private int minWidth, minHeight, normalWidth, normalHeight;
    /**
     * Geometry of the normal window: the full real display width, normalHeight tall, placed
     * normalY below the top.
     */
    WindowManager.LayoutParams normalSizeParams;
    private int normalY;
    /**
     * One listener is shared by every control button, so the caller tells them apart by the view
     * it receives.
     */
    private View.OnClickListener onClickListener;

    public YoutubePlayerViewManager(final YoutubePlayer youtubePlayer,
                                    View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        this.player = youtubePlayer;
        windowManager = (WindowManager) youtubePlayer.getSystemService(Context.WINDOW_SERVICE);
        // Runs after the field initializers, so uiHandler, proportions and fadeOutAnimations
        // already exist when init uses them.
        init();
    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs this manager; every
     * runOnUiThread call runs there.
     */
    private Handler uiHandler = new Handler();

    /**
     * Always posts, even on the handler's own thread, so the runnable runs later rather than
     * inline.
     */
    private void runOnUiThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    /**
     * Order matters: the display size feeds the minimized and normal sizes, views must be inflated
     * before they are sized and configured, and determineProportions reads the normal and
     * minimized params built just before it.
     */
    private void init() {
        determineDisplaySize();
        determineMinDimensions();
        determineNormalDimensions();
        inflateComponents();
        setQualityViewDimensions();
        setupWebView();
        createVideoPlayerParams();
        determineProportions();

        setProgressBarChangeListener();
    }

    private void setQualityViewDimensions() {
        // Half the real display height whatever the orientation; a display 1920 tall gives a panel
        // 960 wide.
        int qualityViewWidth = displayRealHeight / 2;

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(qualityViewWidth,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        qualityPanel.setLayoutParams(layoutParams);

    }


    public void setQualityListener() {
        // Quality choices made in the radio group go to the player through
        // PlayerQualityChangeListener.
        qualityOptions.setOnCheckedChangeListener(new PlayerQualityChangeListener(player));
    }

    /**
     * Sends the held widthToUse x heightToUse to the page, posted through the WebView so it runs
     * on that view's thread.
     */
    public void setPlayerSize() {

        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:setScreenSize("
                        + widthToUse + ","
                        + heightToUse + ")");

            }
        });

    }


    /**
     * Only the field changes: resetAnimationsParams reads it on its next call, normalSizeParams
     * keeps its y, and createVideoPlayerNormalParams sets it back to the bar height.
     */
    public void setNormalY(int normalY) {
        this.normalY = normalY;
    }

    public void loadCurrentQualityOption() {
        QualityViewHelper.loadSelectedQualityOption(qualityOptions);
    }

    /**
     * Leaves the window in place but hides the video behind a transparent background, and marks
     * the minimized geometry as neither touchable nor focusable.
     */
    public void hide() {
        webView.setVisibility(View.INVISIBLE);
        webViewPanelLayout.setVisibility(View.INVISIBLE);
        rootPanelLayout.setBackgroundColor(ContextCompat.
                getColor(rootPanelLayout.getContext(), R.color.transparent));
        minSizeParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
    }

    /**
     * Hides only the root layout and leaves the window flags and the WebView as they are.
     */
    public void hideSilent() {
        rootPanelLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Undoes hide, but clears only FLAG_NOT_TOUCHABLE from the minimized flags; the other flags
     * that hide set remain.
     */
    public void unHide() {
        if (rootPanelLayout.getVisibility() == View.INVISIBLE) {
            rootPanelLayout.setVisibility(View.VISIBLE);
        }
        webView.setVisibility(View.VISIBLE);
        minSizeParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        rootPanelLayout.setClickable(true);
        webViewPanelLayout.setVisibility(View.VISIBLE);
        rootPanelLayout.setBackgroundColor(ContextCompat.
                getColor(rootPanelLayout.getContext(), R.color.black));
    }


    public void determineDisplaySize() {
        Display display = windowManager.getDefaultDisplay();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point point = new Point();
            display.getSize(point);
            displayWidth = point.x;
            displayHeight = point.y;

            display.getRealSize(point);
            displayRealWidth = point.x;
            displayRealHeight = point.y;
        } else {
            // Before API 17, the hidden getRawHeight/getRawWidth methods are called through
            // reflection; if that fails, the deprecated getWidth/getHeight are used and the
            // failure is logged.
            Method mGetRawH;
            Method mGetRawW;
            try {
                mGetRawH = Display.class.getMethod("getRawHeight");
                mGetRawW = Display.class.getMethod("getRawWidth");
                displayWidth = (Integer) mGetRawW.invoke(display);
                displayHeight = (Integer) mGetRawH.invoke(display);
            } catch (Exception ex) {
                displayWidth = display.getWidth();
                displayHeight = display.getHeight();
                Log.e("Display Info", "Couldn't use reflection to get the real display metrics.");
            }
        }
    }

    /**
     * Takes the pair from UIUtils the opposite way round for portrait and landscape: for [a, b], a
     * portrait display gets height a and width b, a landscape one height b and width a.
     */
    private void determineMinDimensions() {
        int[] dimensions = UIUtils.getYoutubePlayerDimensions(player);

        if (displayHeight > displayWidth) {
            minHeight = dimensions[0];
            minWidth = dimensions[1];
        } else {
            minHeight = dimensions[1];
            minWidth = dimensions[0];
        }
    }

    @SuppressLint("InflateParams")
    private void inflateComponents() {

        // Inflated with no parent because the layout becomes the root of its own window; its
        // LayoutParams are supplied when it is added to the WindowManager.
        rootPanelLayout = (RelativeLayout) LayoutInflater.from(player).inflate(R.layout.player_main, null);
        webView = (WebView) rootPanelLayout.findViewById(R.id.web_view);
        playPauseButton = (LeafButton) rootPanelLayout.findViewById(R.id.play_pause_button);
        webViewPanelLayout = (RelativeLayout) rootPanelLayout.findViewById(R.id.wv_panel);
        minimizePlayerButton = (LeafButton)
                rootPanelLayout.findViewById(R.id.minimize_player_button);
        qualityButton = (LeafButton)
                rootPanelLayout.findViewById(R.id.quality_button);
        fullScreenButton = (LeafButton)
                rootPanelLayout.findViewById(R.id.exit_full_screen_button);
        qualityPanel = rootPanelLayout.findViewById(R.id.quality_panel);
        titleTextView = (TextView) rootPanelLayout.findViewById(R.id.title_text_view);
        bottomContainer = rootPanelLayout.findViewById(R.id.bottom_container);
        totalTimeTextView = (TextView)
                rootPanelLayout.findViewById(R.id.total_time_text_view);
        currentTimeTextView = (TextView)
                rootPanelLayout.findViewById(R.id.current_time_text_view);
        progressBar = (SeekBar)
                rootPanelLayout.findViewById(R.id.progress_bar);
        shuffleButton = (LeafShuffleButton)
                rootPanelLayout.findViewById(R.id.shuffle_button);
        repeatButton = (LeafRepeatButton)
                rootPanelLayout.findViewById(R.id.repeat_button);
        // The radio group is looked up inside the quality panel, not the root.
        qualityOptions = (RadioGroup) qualityPanel.findViewById(R.id.quality_radio_group);
        setupClickListeners();
    }

    /**
     * The six buttons go through UIUtils.setOnThrottleClickListener, while previous and next get
     * the listener directly.
     */
    private void setupClickListeners() {
        UIUtils.setOnThrottleClickListener(fullScreenButton, onClickListener);
        UIUtils.setOnThrottleClickListener(minimizePlayerButton, onClickListener);
        UIUtils.setOnThrottleClickListener(qualityButton, onClickListener);
        UIUtils.setOnThrottleClickListener(shuffleButton, onClickListener);
        UIUtils.setOnThrottleClickListener(repeatButton, onClickListener);
        UIUtils.setOnThrottleClickListener(playPauseButton, onClickListener);
        setupViewClickListener(R.id.previous_button);
        setupViewClickListener(R.id.next_button);
    }

    private void setupViewClickListener(int id) {
        View view = rootPanelLayout.findViewById(id);
        view.setOnClickListener(onClickListener);
    }

    /**
     * Seeks only when the user lets go of the thumb; the progress is in seconds because
     * updateTotalTimeField sets the maximum to the duration in seconds.
     */
    private void setProgressBarChangeListener() {
        progressBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        int seconds = seekBar.getProgress();
                        player.seek(seconds);
                        // The player is told about the seek after the seek itself is requested.
                        player.sendSeekBarChangeEvent();

                    }
                }
        );
    }


    /**
     * GONE also frees the view's layout space, and clearAnimation removes any animation attached
     * to it.
     */
    public static void hide(View view) {
        view.setVisibility(View.GONE);
        view.clearAnimation();
    }

    private static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Also resets animationsParams, through createVideoPlayerNormalParams, to the new normal
     * geometry.
     */
    private void createVideoPlayerParams() {
        createVideoPlayerNormalParams();
        createVideoPlayerMinParams();
        createVideoPlayerFullScreenParams();
    }

    /**
     * Covers the whole screen with no offset; FLAG_LAYOUT_NO_LIMITS lets the window extend past
     * the screen decorations, and since FLAG_NOT_FOCUSABLE is absent the window can take focus.
     */
    private void createVideoPlayerFullScreenParams() {
        fullScreenSizeParams = PlayerUtil.createWindowManagerParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
        );
        fullScreenSizeParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        fullScreenSizeParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        fullScreenSizeParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        fullScreenSizeParams.x = 0;
        fullScreenSizeParams.y = 0;
    }

    /**
     * Changes only the button label to the play icon; the page is not called.
     */
    public void play() {
        playPauseButton.setText(player.getString(R.string.icon_play));
    }

    /**
     * The normal window spans the real display width and sits just below the top bar, so normalY
     * is the bar height.
     */
    public void createVideoPlayerNormalParams() {
        int topButtonsContainerHeight = (int) UIUtils.getDimension(player, R.dimen.bar_height);
        int playerNormalModeHeight = (int) UIUtils.getDimension(player, R.dimen.player_normal_height);
        // Replaces the 16:9 height from determineNormalDimensions, because init calls this later;
        // normalWidth keeps its 16:9 value.
        normalHeight = playerNormalModeHeight;

        normalY = topButtonsContainerHeight;

        normalSizeParams = PlayerUtil.createWindowManagerParams(
                displayRealWidth, normalHeight);
        normalSizeParams.height = normalHeight;
        normalSizeParams.width = displayRealWidth;
        normalSizeParams.x = 0;
        normalSizeParams.y = normalY;
        resetAnimationsParams();
    }

    /**
     * resizeD accepts only steps that shrink from this geometry, so it must begin at the normal
     * size again each time the player returns to normal.
     */
    private void resetAnimationsParams() {
        animationsParams = PlayerUtil.createWindowManagerParams(
                displayRealWidth, normalHeight);
        animationsParams.height = normalHeight;
        animationsParams.width = displayRealWidth;
        animationsParams.x = 0;
        animationsParams.y = normalY;
        verticalSet = false;
    }

    /**
     * x and y are the real display size minus the minimized size: a 1080 x 1920 display with a 480
     * x 270 player gives x 600 and y 1650.
     */
    private void createVideoPlayerMinParams() {
        minSizeParams = PlayerUtil.createWindowManagerParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
        );
        minSizeParams.height = minHeight;
        minSizeParams.width = minWidth;
        minSizeParams.x = displayRealWidth - minWidth;
        minSizeParams.y = displayRealHeight - minHeight;
    }

    /**
     * In full-screen mode (mode 2), a touch while the quality panel is open only closes it and is
     * consumed; otherwise a tap shorter than MAX_CLICK_DURATION shows the controls and schedules
     * their hiding. In other modes each event goes to player.onTouchEvent, and except for the
     * quality-panel case, events still reach the WebView.
     */
    public void setWebViewTouchListener() {
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consume = true;
                // full screen mode
                if (player.info.getMode() == 2) {
                    // consume stays true here, so every event while the panel is open, down or
                    // move alike, just hides it again.
                    if (qualityPanel.getVisibility() == View.VISIBLE) {
                        hideQualityPanel();
                    } else {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            startClickTime = Calendar.getInstance().getTimeInMillis();
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                            if (clickDuration < MAX_CLICK_DURATION) {
                                player.view.displayFullScreenViews();
                                player.view.hideFullScreenViewsWithDelay();
                            }
                        }
                        consume = false;
                    }
                } else {
                    player.onTouchEvent(event);
                    consume = false;
                }
                return consume;
            }

        });
    }

    /**
     * Change per percent from normal to minimized: x and y offsets in slots 0 and 1, width and
     * height shrinkage in slots 2 and 3. With normal x 0 and minimized x 600, slot 0 holds 6.0.
     */
    private void determineProportions() {
        proportions[0] = (minSizeParams.x - normalSizeParams.x) / 100.0;
        proportions[1] = (minSizeParams.y - normalSizeParams.y) / 100.0;
        proportions[2] = (normalSizeParams.width - minSizeParams.width) / 100.0;
        proportions[3] = (normalSizeParams.height - minSizeParams.height) / 100.0;
    }

    /**
     * Declared after use, but field initializers run before the constructor body, so the array
     * exists when init calls determineProportions.
     */
    private double[] proportions = new double[4];


    public static enum DIRECTION {
        TOP_BOTTOM,
        BOTTOM_TOP
    }

    /**
     * The five fade-outs started by fadeOutFullScreenViews, in fixed slots, so
     * cancelFadingOutAnimations can stop them.
     */
    private final Animation[] fadeOutAnimations = new Animation[5];

    /**
     * For TOP_BOTTOM, percentage runs from 0 to 100: 100 gives the normal geometry and 0 the
     * minimized one, with each value interpolated linearly and passed to movePlayer.
     */
    void resize(DIRECTION direction, float percentage) {
        if (done < 5000000) {
            done++;

            // percentage 100 keeps the normal geometry. With percentage 25 the inverted value is
            // 75, so the x delta of 600 gives newX = 0 + 450, and the width delta of 600
            // (1080 - 480) gives newWidth = 1080 - 450 = 630.
            if (direction == DIRECTION.TOP_BOTTOM) {
                float normalFactorY = (float) normalSizeParams.y * percentage / 100f;

                // The same per-percent deltas as proportions, worked out again here in float.
                final float factorX = (minSizeParams.x - normalSizeParams.x) / 100f;
                final float factorY = (minSizeParams.y - normalSizeParams.y) / 100f;
                final float factorWidth = (normalSizeParams.width - minSizeParams.width) / 100f;
                final float factorHeight = (normalSizeParams.height - minSizeParams.height) / 100f;

                // At percentage 0 the full delta applies, so x, y, width and height land exactly
                // on the minimized values.
                float invertedPercentage = 100.0f - percentage;
                float valueX = invertedPercentage * factorX;
                float valueY = invertedPercentage * factorY;
                float valueWidth = invertedPercentage * factorWidth;
                float valueHeight = invertedPercentage * factorHeight;

                float newX = normalSizeParams.x  + valueX;
                float newY = normalSizeParams.y  + valueY;
                float newWidth = normalSizeParams.width - valueWidth;
                float newHeight = normalSizeParams.height - valueHeight;

                movePlayer(newX, newY, newWidth, newHeight);
            } else {
                final float factorY = (float) minSizeParams.y * percentage / 1f;

                final float factorHeight = (float) minSizeParams.height * percentage / 1f;

                final float factorX = (float) minSizeParams.x * percentage / 1f;
                final float factorWidth = (float) minSizeParams.width * percentage / 1f;
            }
        }
    }

    /**
     * Builds fresh window params each step with the floating-player type and FLAG_NOT_FOCUSABLE,
     * rounds the float geometry, sizes the panel and the WebView to match, tells the page its size
     * and updates the window.
     */
    private void movePlayer(float newX, float newY, float newWidth, float newHeight) {

        animationsParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, PlayerUtil.getFloatingPlayerFlag(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

        // With TOP|LEFT gravity, x and y are offsets from the screen's top-left corner.
        animationsParams.gravity = Gravity.TOP | Gravity.LEFT;
        animationsParams.height = Math.round(newHeight);
        animationsParams.y = Math.round(newY);
        animationsParams.width = Math.round(newWidth);
        animationsParams.x = Math.round(newX);

        // New RelativeLayout.LayoutParams carry no rules, so any positioning rules these views had
        // are replaced along with the size.
        webViewPanelLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                animationsParams.width,
                        animationsParams.height));

        webView.setLayoutParams(new RelativeLayout.LayoutParams(
                animationsParams.width,
                        animationsParams.height));

        webView.requestFocus();
        webView.loadUrl("javascript:setScreenSize(" + animationsParams.width + ","
                + animationsParams.height + ")");
        addPlayerToWindowManager(animationsParams);

    }

    int oldX = 0;

    /**
     * resizeD sets it after its first accepted step, and resetAnimationsParams clears it.
     */
    boolean verticalSet = false;

    /**
     * percentage is a fraction, 1 for normal and 0 for minimized, turned into a 0–100 factor. The
     * width runs from x to the real display's right edge, so that edge stays fixed: 0.75 gives
     * factor 25, and with proportions[0] 6.0, x 150 and width 1080 - 150 = 930.
     */
    void resizeD(float percentage) {

        float factor = (1.0f - percentage) * 100.0f;

        int y = (int) (normalSizeParams.y + factor * proportions[1]);
        final int height = (int) (normalSizeParams.height - factor * proportions[3]);

        int x = (int) (normalSizeParams.x + factor * proportions[0]);
        int width = displayRealWidth - x;

        // A step is applied only if x and y grow and width and height shrink, all strictly,
        // compared with the last applied geometry; a repeated or backward value is ignored until
        // resetAnimationsParams runs.
        if (width < (animationsParams.width)
                && height < (this.animationsParams.height) &&
                x > this.animationsParams.x && y > this.animationsParams.y) {

            oldX = x;

            if (x < oldX) {
            }

            this.animationsParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, PlayerUtil.getFloatingPlayerFlag(),
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

            this.animationsParams.gravity = Gravity.TOP | Gravity.LEFT;
            this.animationsParams.height = height;
            this.animationsParams.y = y;
            this.animationsParams.width = width;
            this.animationsParams.x = x;

            if (!verticalSet) {
                verticalSet = true;
            }

            webViewPanelLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    this.animationsParams.width,
                            this.animationsParams.height));

            webView.setLayoutParams(new RelativeLayout.LayoutParams(
                    this.animationsParams.width,
                            this.animationsParams.height));


            webView.requestFocus();
            webView.loadUrl("javascript:setScreenSize("
                    + animationsParams.width + ","
                    + animationsParams.height + ")");
            addPlayerToWindowManager(animationsParams);
        }
    }


    /**
     * Closes the quality panel and hides the controls, sizes the panel and the WebView to the
     * minimized size and applies minSizeParams with whatever flags hide or unHide last left there.
     */
    void makePlayerMinSize() {
        hideQualityPanel();
        rootPanelLayout.setVisibility(View.VISIBLE);
        hideFullScreenViews();

        webViewPanelLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                minWidth,
                minHeight));

        webView.setLayoutParams(new RelativeLayout.LayoutParams(
                minWidth,
                minHeight));

        webView.requestFocus();
        minSizeParams.height = minHeight;
        minSizeParams.width = minWidth;

        if (player.isPlayerReady()) {
            webView.loadUrl("javascript:setScreenSize("
                    + this.minWidth + ","
                    + this.minHeight + ")");
        } else {
            widthToUse = minWidth;
            heightToUse = minHeight;
        }

        addPlayerToWindowManager(minSizeParams);
    }

    /**
     * addView is used when the root has no parent, as on first display; otherwise the window
     * already exists, and adding it again would throw, so its layout is updated instead.
     */
    private void addPlayerToWindowManager(ViewGroup.LayoutParams params) {
        if (rootPanelLayout.getParent() == null) {
            windowManager.addView(rootPanelLayout, params);
        } else {
            windowManager.updateViewLayout(rootPanelLayout, params);
        }
    }

    /**
     * Lets the page autoplay without a user gesture on API 17 and later, enables JavaScript, DOM
     * storage and the database, turns off caching and sets up the bridge the page uses to call
     * back into Java.
     */
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        webSettings.setJavaScriptEnabled(true);
        AndroidJavascriptInterface androidJavascriptInterface =
                new AndroidJavascriptInterface(this.player.getiFramePlayerListener(), player);
        // The page's script reaches the bridge under the global name AndroidFunction.
        webView.addJavascriptInterface(androidJavascriptInterface, "AndroidFunction");
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient());
        WebViewClient wc = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true drops every navigation the page starts itself, so the WebView
                // stays on the player page; loadUrl calls from this class do not pass through this
                // method.
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {

            }

        };

        webView.setWebViewClient(wc);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setFocusable(true);
        // Opaque black, so any area the video does not cover shows black.
        this.webView.setBackgroundColor(0xff000000);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
    }

    /**
     * Reads the application's current configuration, so it follows rotations made after
     * construction.
     */
    public boolean isLandscape() {
        return player.getApplicationContext().getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void makePlayerFullScreenSize() {
        makePlayerFullScreenSize(false);
    }

    /**
     * After a configuration change the orientation is left to the system; otherwise the
     * full-screen window asks for landscape, either way up, from the sensor.
     */
    private void determineScreenOrientation(boolean comesFromConfigurationChanged) {
        if (comesFromConfigurationChanged) {
            fullScreenSizeParams.screenOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } else {
            fullScreenSizeParams.screenOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }
    }

    /**
     * No else branch is needed: determineScreenDimension has already written the size that
     * setPlayerSize will send later.
     */
    private void resizeWebView() {
        if (player.isPlayerReady()) {
            webView.loadUrl("javascript:setScreenSize("
                    + widthToUse + ","
                    + heightToUse + ")");

        }
    }

    /**
     * Always yields a landscape size: if the display was taller than wide, the real sides are
     * swapped, so a real 1080 x 1920 gives width 1920 and height 1080. The sizes are those
     * measured by the last determineDisplaySize call.
     */
    private void determineScreenDimension() {
        if (displayHeight > displayWidth) {
            heightToUse = displayRealWidth;
            widthToUse = displayRealHeight;
        } else {
            heightToUse = displayRealHeight;
            widthToUse = displayRealWidth;
        }
    }

    public void makePlayerFullScreenSize(boolean comesFromConfigurationChanged) {

        // The controls appear on entry and hide after the usual delay.
        displayFullScreenViews();
        hideFullScreenViewsWithDelay();
        rootPanelLayout.setVisibility(View.VISIBLE);
        determineScreenDimension();
        webView.requestFocus();
        determineScreenOrientation(comesFromConfigurationChanged);
        resizeWebView();
        webView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        webViewPanelLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        // This fixed widthToUse x heightToUse size is the one the panel keeps, replacing the
        // MATCH_PARENT set just before.
        webViewPanelLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                widthToUse,
                heightToUse));

        // Hide the system bars
        fullScreenSizeParams.x = 0;
        fullScreenSizeParams.y = 0;
        fullScreenSizeParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Sticky immersive mode keeps the status and navigation bars hidden and shows them only
        // briefly after a swipe from the edge.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        rootPanelLayout.setSystemUiVisibility(uiOptions);
        addPlayerToWindowManager(fullScreenSizeParams);
    }

    /**
     * The label flips through the posted runnable, and the page's pauseVideo runs 50 ms later on a
     * Handler bound to the calling thread's looper.
     */
    public void pauseVideo() {
        playPlayPauseButton();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:pauseVideo()");
            }
        }, 50);

    }

    /**
     * Shows the pause icon, the label used while the video plays.
     */
    public void pausePlayPauseButton() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playPauseButton.setText(player.getString(R.string.icon_pause));
            }
        });
    }

    public void playPlayPauseButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playPauseButton.setText(player.getString(R.string.icon_play));
            }
        });
    }

    /**
     * The label flips through a post, so the page may get playVideo before the label changes.
     */
    public void playVideo() {
        LogUtils.logDebugAnalytics("xxx playVideo");
        pausePlayPauseButton();
        webView.loadUrl("javascript:playVideo()");
    }

    public void makePlayerNormalSize() {
        makePlayerNormalSize(false);
    }

    /**
     * Closes the quality panel, hides the controls and stops their fade-outs before resizing. The
     * WebView gets normalWidth x normalHeight, while the panel spans the full width; after a
     * configuration change the orientation is released, otherwise screenOrientation keeps whatever
     * value it had.
     */
    public void makePlayerNormalSize(boolean comesFromConfigurationChanged) {
        hideQualityPanel();
        hideFullScreenViews();
        cancelFadingOutAnimations();
        rootPanelLayout.setVisibility(View.VISIBLE);
        webView.requestFocus();


        if (player.isPlayerReady()) {
            webView.loadUrl("javascript:setScreenSize("
                    + normalWidth + ","
                    + normalHeight + ")");
        } else {
            widthToUse = normalWidth;
            heightToUse = normalHeight;
        }

        webView.setLayoutParams(new RelativeLayout.LayoutParams(
                normalWidth,
                normalHeight));

        webViewPanelLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                normalHeight));

        if (comesFromConfigurationChanged) {
            normalSizeParams.screenOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }

        // Done so that a later drag toward the minimized size starts from the normal geometry.
        resetAnimationsParams();

        // Clearing the flags set by full screen brings the system bars back.
        rootPanelLayout.setSystemUiVisibility(0);
        addPlayerToWindowManager(normalSizeParams);
    }

    /**
     * normalWidth is the shorter usable display side and normalHeight 0.5625 of it, cut to an int:
     * 1080 gives 607.
     */
    private void determineNormalDimensions() {

        if (UIUtils.getDeviceDefaultOrientation(player, windowManager)
                == Configuration.ORIENTATION_PORTRAIT) {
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

    /**
     * Pauses and blanks the page first so playback stops, removes the window if it is attached,
     * then destroys the WebView, after which this manager cannot play again.
     */
    public void destroy() {

        if (webView != null) {
            webView.loadUrl("javascript:pauseVideo()");
            webView.loadUrl("about:blank");
        }
        if (rootPanelLayout != null && rootPanelLayout.getParent() != null) {
            windowManager.removeView(rootPanelLayout);
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    public void loadAsset(MediaAsset asset) {
        setVideoTitle(asset);
        String streamingId = asset.getStreamingId();
        // escape the id so it stays inside the JavaScript string literal
        if (streamingId != null) {
            streamingId = streamingId.replace("\\", "\\\\").replace("'", "\\'");
        }
        // readVideoQuality gives the quality used for the network in auto mode, and
        // readChosenVideoQuality the user's pick, which may be "default".
        String defaultQuality = SharedPreferencesManager.readVideoQuality(player.getBaseContext());
        String chosenQuality = SharedPreferencesManager.readChosenVideoQuality(player.getBaseContext());

        // While the choice is auto ("default"), the quality applied for the network is loaded.
        String videoQuality = chosenQuality;
        if (chosenQuality.equalsIgnoreCase("default")) {
            videoQuality = defaultQuality;
        }
        // After escaping, the id abc'd turns into the call loadVideoById('abc\'d','<quality>'), so
        // the quote stays inside the literal.
        webView.loadUrl("javascript:loadVideoById('" + streamingId + "','" + videoQuality + "')");
    }

    /**
     * Shows "Title-Artist", joined by a hyphen with no spaces, or just the title when the artist
     * is null or empty.
     */
    private void setVideoTitle(MediaAsset asset) {
        if (asset.getArtistName() == null || asset.getArtistName().isEmpty()) {
            titleTextView.setText(asset.getTitle());
        } else {
            titleTextView.setText(asset.getTitle() + "-" + asset.getArtistName());
        }
    }

    public void hideQualityPanel() {
        hide(qualityPanel);
    }

    /**
     * Loads any URL into the player WebView; shouldOverrideUrlLoading is not consulted for this
     * call.
     */
    public void loadPlayerWebPage(String url) {
        webView.loadUrl(url);
    }

    /**
     * time is in seconds, the same unit as the seek bar's progress.
     */
    public void seek(int time) {
        webView.loadUrl("javascript:seekTo(" + time + ")");
    }

    /**
     * Stops and resets any fade-outs started by fadeOutFullScreenViews but leaves visibility as it
     * is, so callers hide the views themselves.
     */
    public void cancelFadingOutAnimations() {
        for (int i = 0; i < 5; i++) {
            if (fadeOutAnimations[i] != null) {
                fadeOutAnimations[i].cancel();
                fadeOutAnimations[i].reset();
            }
        }
    }

    public void hideFullScreenViews() {
        hide(minimizePlayerButton);
        hide(qualityButton);
        hide(fullScreenButton);
        hide(titleTextView);
        hide(bottomContainer);
    }

    public void displayFullScreenViews() {
        show(minimizePlayerButton);
        show(qualityButton);
        show(fullScreenButton);
        show(titleTextView);
        show(bottomContainer);
    }

    /**
     * In full-screen mode the controls fade out instead of vanishing, and each animation is kept
     * so it can be cancelled.
     */
    private void fadeOutFullScreenViews() {
        fadeOutAnimations[0] = UIUtils.fadeOutView(minimizePlayerButton);
        fadeOutAnimations[1] = UIUtils.fadeOutView(qualityButton);
        fadeOutAnimations[2] = UIUtils.fadeOutView(fullScreenButton);
        fadeOutAnimations[3] = UIUtils.fadeOutView(bottomContainer);
        fadeOutAnimations[4] = UIUtils.fadeOutView(titleTextView);
    }

    /**
     * After 8 seconds the controls fade out if the player is in full-screen mode at that moment,
     * or are hidden at once otherwise. While one hide is pending, further calls add nothing and do
     * not push it back; the Handler binds to the calling thread's looper.
     */
    public void hideFullScreenViewsWithDelay() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (player.info.getMode() == 2) {
                    fadeOutFullScreenViews();
                } else {
                    hideFullScreenViews();
                }
                // Cleared only when the runnable runs, so the next tap can schedule a new hide.
                buttonsPanelHidingScheduled = false;

            }
        };

        if (!buttonsPanelHidingScheduled) {
            new Handler().postDelayed(r, 8000);
            buttonsPanelHidingScheduled = true;
        }
    }

    /**
     * Setting the maximum to the duration makes seek bar progress count seconds, which
     * onStopTrackingTouch passes to player.seek.
     */
    public void updateTotalTimeField(final int seconds) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setMax(seconds);
                progressBar.setClickable(false);
                String time = ConversionUtils.convertSeconds(seconds);
                totalTimeTextView.setText(time);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    public void updateCurrentTimeFields(final int seconds) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String time = ConversionUtils.convertSeconds(seconds);
                currentTimeTextView.setText(time);
                progressBar.setProgress(seconds);
            }
        });
    }

    /**
     * Puts progress back to 0 and the time labels to their placeholder strings; the maximum from
     * the last updateTotalTimeField stays.
     */
    public void resetTimeFields() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setClickable(false);
                progressBar.setProgress(0);
                totalTimeTextView.setText(player.getString(R.string.player_final_time));
                currentTimeTextView.setText(player.getString(R.string.player_initial_time));
            }
        });
    }

    public void onIsShuffleOn(boolean on) {
        shuffleButton.setIsShuffleMode(on);
    }

    /**
     * The repeat button's widget tracks which repeat state it shows.
     */
    public void onIsRepeatOneOn() {
        repeatButton.onIsRepeatOneOn();
    }

    public void onIsRepeatAllOn() {
        repeatButton.onIsRepeatAllOn();
    }

    public void onIsNoRepeatOn() {
        repeatButton.onIsNoRepeatOn();
    }

    /**
     * bringToFront draws the panel above its siblings; a touch on the WebView in full-screen mode
     * closes it through hideQualityPanel.
     */
    public void displayQualityView() {
        show(qualityPanel);
        qualityPanel.bringToFront();
    }

    /**
     * Hands out the seek bar itself, so callers change the same view that the time updates set.
     */
    public SeekBar getProgressBar() {
        return progressBar;
    }
}
