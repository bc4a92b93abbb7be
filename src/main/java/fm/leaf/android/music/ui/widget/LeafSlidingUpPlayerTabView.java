/*
 * Player panel that binds its child widgets once inflated and offers update methods for play
 * state, elapsed and total time, track title and credits, shuffle and repeat. Callers push state
 * in through these methods; updateTotalTime sets the seek bar's range, which updateCurrentTime
 * then fills in seconds. Shuffle and repeat clicks do not change their buttons directly: they read
 * QueueManager and post events to the application event bus. The buttons only change when
 * updateShuffleButton or updateRepeatButton is called. Every widget field stays null until
 * onFinishInflate runs, so the update methods need a finished inflation first.
 */
package fm.leaf.android.music.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.app.QueueManager;
import fm.leaf.android.music.model.event.QueueEvents;
import fm.leaf.android.music.util.ConversionUtils;
import fm.leaf.android.music.util.UIUtils;

public class LeafSlidingUpPlayerTabView extends RelativeLayout {

    private LeafPlayPauseButton playButtonBig;
    private LeafShuffleButton shuffleButton;
    private LeafRepeatButton repeatButton;

    private TextView totalTimeTextView;
    private TextView currentTimeTextView;
    private TextView assetTitleTextView;
    private TextView assetCreditsTextView;
    private AppCompatSeekBar progressBar;

    public LeafSlidingUpPlayerTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LeafSlidingUpPlayerTabView(Context context) {
        this(context, null);
    }

    public LeafSlidingUpPlayerTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Widgets are looked up in the inflated children; a missing id leaves its field null and
        // fails later at first use.
        playButtonBig = (LeafPlayPauseButton) findViewById(R.id.play_pause_button);
        shuffleButton = (LeafShuffleButton) findViewById(R.id.shuffle_button);
        repeatButton = (LeafRepeatButton) findViewById(R.id.repeat_button);
        totalTimeTextView = (TextView) findViewById(R.id.total_time_text_view);
        currentTimeTextView = (TextView) findViewById(R.id.current_time_text_view);
        UIUtils.setOnThrottleClickListener(shuffleButton, onShuffleClicked);
        UIUtils.setOnThrottleClickListener(repeatButton, onRepeatClicked);

        assetTitleTextView = (TextView) findViewById(R.id.title);
        assetCreditsTextView = (TextView) findViewById(R.id.credits);

        progressBar = (AppCompatSeekBar) findViewById(R.id.progress_bar_big);
        // Seeking is handled by a listener class from LeafSlidingUpContainer, not by this view.
        progressBar.setOnSeekBarChangeListener(new LeafSlidingUpContainer.PlayerOnSeekBarChangeListener());

        setupClickListeners();
    }

    /**
     * These five buttons get their click handling from UIUtils.setupViewClickedEvent; this view
     * adds no handlers of its own for them.
     */
    private void setupClickListeners() {
        UIUtils.setupViewClickedEvent(this, R.id.player_add_to_playlist_button);
        UIUtils.setupViewClickedEvent(this, R.id.player_more_button);
        UIUtils.setupViewClickedEvent(this, R.id.previous_button);
        UIUtils.setupViewClickedEvent(this, R.id.next_button);
        UIUtils.setupViewClickedEvent(this, R.id.open_queue_container);
    }

    public void onPlayerStateChanged(int playerState) {
        playButtonBig.onPlayerStateChanged(playerState);
    }

    /**
     * The same seconds value is both shown as text and used as bar progress, so the max from
     * updateTotalTime must also be in seconds: with a total of 240 and a current time of 60, the
     * bar sits at a quarter.
     */
    public void updateCurrentTime(int seconds) {
        String time = ConversionUtils.convertSeconds(seconds);
        currentTimeTextView.setText(time);
        progressBar.setProgress(seconds);
    }

    /**
     * The max is set before progress is reset, and the bar is made visible in case it was hidden.
     */
    public void updateTotalTime(int seconds) {
        progressBar.setMax(seconds);
        progressBar.setProgress(0);
        progressBar.setClickable(false);
        String time = ConversionUtils.convertSeconds(seconds);
        totalTimeTextView.setText(time);
        progressBar.setVisibility(VISIBLE);
    }

    public void hideSmallProgressBar() {
        UIUtils.hideView(progressBar);
    }

    public void showSmallProgressBar() {
        UIUtils.showView(progressBar);
    }

    /**
     * Max and progress drop to zero so the bar shows empty; the labels come from string resources,
     * and visibility is left unchanged.
     */
    public void resetTimeFields() {
        progressBar.setClickable(false);
        progressBar.setMax(0);
        progressBar.setProgress(0);
        totalTimeTextView.setText(getContext().getString(R.string.player_final_time));
        currentTimeTextView.setText(getContext().getString(R.string.player_initial_time));
    }

    public void updateVideoInfo(String title, String credits) {
        assetTitleTextView.setText(title);
        assetCreditsTextView.setText(credits);
    }

    public void updateShuffleButton() {
        boolean isShuffleOn = QueueManager.isShuffleOn();
        shuffleButton.setIsShuffleMode(isShuffleOn);
    }

    /**
     * Repeat-all is checked first, so if QueueManager reports both modes on, the button shows
     * repeat-all.
     */
    public void updateRepeatButton() {
        if (QueueManager.isRepeatAllOn()) {
            repeatButton.onIsRepeatAllOn();
        } else if(QueueManager.isRepeatOneOn()) {
            repeatButton.onIsRepeatOneOn();
        }
        else {
            repeatButton.onIsNoRepeatOn();
        }
    }

    /**
     * Kept as a field wrapping the public method, so the same toggle runs from a click or a direct
     * call.
     */
    private OnClickListener onShuffleClicked = new OnClickListener() {
        @Override
        public void onClick(View v) {
            onShuffleClicked();
        }
    };
    /**
     * Posts the opposite of the current shuffle state as a sticky event, so a subscriber
     * registering later still receives the latest choice.
     */
    public void onShuffleClicked() {
        AnalyticsTracker.trackSelectPlayer("Shuffle", "App");
        if (QueueManager.isShuffleOn()) {
            LeafApplication.getEventBus().postSticky(new QueueEvents.ShuffleTurned(false));
        } else {
            LeafApplication.getEventBus().postSticky(new QueueEvents.ShuffleTurned(true));
        }
    }

    /**
     * Each click moves one step along the cycle all, one, none, and back to all, judged from
     * QueueManager's current mode. Analytics are sent only when moving to one or to all, and these
     * events are not sticky, unlike the shuffle event.
     */
    private OnClickListener onRepeatClicked = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (QueueManager.isRepeatAllOn()) {
                AnalyticsTracker.trackSelectPlayer("RepeatOne", "App");
                LeafApplication.getEventBus().post(new QueueEvents.IsRepeatOneOn());
            } else if(QueueManager.isRepeatOneOn()) {
                LeafApplication.getEventBus().post(new QueueEvents.IsNoRepeatOn());
            } else  {
                AnalyticsTracker.trackSelectPlayer("RepeatAll", "App");
                LeafApplication.getEventBus().post(new QueueEvents.IsRepeatAllOn());
            }
        }
    };
}
