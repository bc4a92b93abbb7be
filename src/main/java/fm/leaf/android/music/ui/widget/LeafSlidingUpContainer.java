/*
 * Player panel meant to sit inside a SlidingUpPanelLayout, whose slide and state callbacks it
 * receives. The small container, shown when collapsed, holds a play/pause button, a thin progress
 * bar, a title and credits. The big container holds a two-page ViewPager, a player page and a
 * related page, supplied by LeafSlidingUpPagerAdapter. Playback updates from outside go both to
 * the small views and to whichever adapter pages currently exist. Sliding crossfades between the
 * two containers depending on the offset and direction, and a set of flags keeps each fade from
 * restarting. collapse and expand switch the containers directly and disable those crossfades
 * until the panel reports its next collapsed or expanded state.
 */
package fm.leaf.android.music.ui.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.model.event.PlayerEvents;
import fm.leaf.android.music.util.UIUtils;

import java.util.List;

public class LeafSlidingUpContainer extends RelativeLayout implements SlidingUpPanelLayout.PanelSlideListener {

    /**
     * Last slideOffset seen while crossfades were enabled. It is compared with the next offset to
     * tell the slide direction, and is reset to 0 on collapse.
     */
    private float offset;

    private LeafSlidingUpPagerAdapter adapter;
    private FrameLayout container;
    private LinearLayout bigContainer;

    private RelativeLayout smallContainer;
    private LeafPlayPauseButton playButtonSmall;
    private AppCompatSeekBar progressBar;
    private ImageView videoPlayerHolder;
    private TextView assetTitleTextView;
    private TextView assetCreditsTextView;

    /**
     * -1 means no duration is known yet. updateCurrentTime ignores ticks while totalSeconds is -1.
     */
    private int totalSeconds = -1;
    private int currentSeconds = -1;
    /**
     * When true, onPanelSlide crossfades the containers. collapse and expand set it false, and
     * each COLLAPSED or EXPANDED state sets it true again.
     */
    private boolean animate;
    private Animation fadeoutBigContainerAnimation;
    private Animation fadeoutSmallContainerAnimation;
    /**
     * These two flags are always set to opposite values by the slide handler. Each fade can
     * therefore start once per change of direction instead of on every slide callback.
     */
    private boolean animatingSmallContainer;
    private boolean animatingBigContainer;

    public LeafSlidingUpContainer(Context context) {
        this(context, null);
    }

    public LeafSlidingUpContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeafSlidingUpContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // During this inflate, container is still null, so the overridden addView attaches the
        // inflated layout to this view itself.
        LayoutInflater.from(context).inflate(R.layout.player_sliding_container, this);

        // From this point on, addView sends children into this inner frame. Children declared
        // inside this view in XML are added after the constructor, so they land in the frame and
        // not beside it.
        container = (FrameLayout) findViewById(R.id.container);

        bigContainer = (LinearLayout) findViewById(R.id.big_container);
        smallContainer = (RelativeLayout) findViewById(R.id.small_container);
        playButtonSmall = (LeafPlayPauseButton) findViewById(R.id.play_button_small);
        progressBar = (AppCompatSeekBar) findViewById(R.id.progress_bar);
        // Mutating first gives this seek bar its own thumb drawable state, so zero alpha hides
        // only this thumb and not others sharing the same drawable.
        progressBar.getThumb().mutate().setAlpha(0);
        videoPlayerHolder = (ImageView) findViewById(R.id.video_player_holder);
        assetTitleTextView = (TextView) findViewById(R.id.asset_title);
        assetCreditsTextView = (TextView) findViewById(R.id.asset_credits);
        createAnimations();

        container.setBackgroundColor(ContextCompat.getColor(container.getContext(), R.color.transparent));
        animate = true;
        // Needs smallContainer and videoPlayerHolder to be looked up already, which is why it runs
        // after the findViewById calls.
        setSmallContainerHeight(context);
        // Creates the adapter. Every update method that reaches a page depends on it, so it must
        // be done in the constructor.
        setupTable();
        setupClickListeners();
    }

    private void setupClickListeners() {
        // Passes each clickable id to UIUtils.setupViewClickedEvent with this view as the root in
        // which the ids are looked up.
        UIUtils.setupViewClickedEvent(this, R.id.minimize_player_button);
        UIUtils.setupViewClickedEvent(this, R.id.maximize_player_button);
        UIUtils.setupViewClickedEvent(this, R.id.small_container);
        UIUtils.setupViewClickedEvent(this, R.id.quality_button);
    }

    private void setupTable() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        adapter = new LeafSlidingUpPagerAdapter(getContext());
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // Tabs with a custom TextView are recolored on selection changes: white when selected,
        // gray4 when not.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView view = (TextView) tab.getCustomView();
                if (view != null) {
                    view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView view = (TextView) tab.getCustomView();
                if (view != null) {
                    view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.gray4));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });

        assert viewPager != null;

        // Titles are read back by page position, so this order must match the adapter's pages:
        // player at 0, related at 1.
        adapter.addString(R.string.player);
        adapter.addString(R.string.related);

        // With a limit of 1 and only two pages, the ViewPager keeps both pages once it has
        // populated. The adapter's weak references then usually stay filled.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        // Give the TabLayout the ViewPager
        tabLayout.setupWithViewPager(viewPager);
        // Must come after setupWithViewPager, because that call rebuilds the tab list and would
        // discard custom views set earlier.
        setTableCustomViews(tabLayout);
    }

    /**
     * Each tab gets a label built from the adapter's string for that position. A click on the
     * label selects its tab explicitly.
     */
    private void setTableCustomViews(TabLayout tabLayout) {
        int tabCount = tabLayout.getTabCount();
        // Iterate over all tabs and set the custom view
        for (int i = 0; i < tabCount; i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            assert tab != null;
            View tabView = adapter.getTabView(getContext(), i);
            TextView description = (TextView) tabView.findViewById(R.id.tab_description);
            description.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    tab.select();
                }
            });
            tab.setCustomView(tabView);

            // Tab 0 is already selected by setupWithViewPager, so select() here only counts as a
            // reselect. onTabSelected never fires for it, which is why the white color is set by
            // hand.
            if (i == 0) {
                tab.select();
                TextView view = (TextView) tab.getCustomView();
                if (view != null) {
                    view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));
                }
            }
        }
    }

    /**
     * Ticks are ignored until updateTotalTime has set a duration. Progress is in seconds, on the
     * same scale as the seek bar max, so with a total of 240, a tick of 60 fills a quarter of the
     * bar. The player page is used without a null check here, so it must already be instantiated.
     */
    public void updateCurrentTime(int seconds) {
        final LeafSlidingUpPlayerTabView playerTab = adapter.getPlayerTabView();
        if (totalSeconds != -1 && currentSeconds != seconds) {
            playerTab.updateCurrentTime(seconds);
            progressBar.setProgress(seconds);
        }
    }

    /**
     * Sets the seek bar range to 0..seconds and restarts it at 0. The player page is updated only
     * if it exists. The bar is shown but not clickable, so the small bar only displays progress.
     */
    public void updateTotalTime(int seconds) {
        totalSeconds = seconds;
        final LeafSlidingUpPlayerTabView playerTab = adapter.getPlayerTabView();
        if (playerTab != null) {
            playerTab.updateTotalTime(seconds);
        }
        progressBar.setMax(seconds);
        progressBar.setProgress(0);
        progressBar.setClickable(false);
        progressBar.setVisibility(VISIBLE);
    }

    /**
     * Like updateRepeatInformation below, this dereferences the player page directly, so it must
     * be called only after the pager has created that page.
     */
    public void updateShuffleView() {
        final LeafSlidingUpPlayerTabView playerTab = adapter.getPlayerTabView();
        playerTab.updateShuffleButton();
    }

    public void updateRepeatInformation() {
        final LeafSlidingUpPlayerTabView playerTab = adapter.getPlayerTabView();
        playerTab.updateRepeatButton();
    }

    /**
     * Returning both times to -1 makes updateCurrentTime ignore ticks until the next
     * updateTotalTime. A max of 0 empties the bar.
     */
    public void resetTimeFields() {
        // Reset Time fields
        currentSeconds = -1;
        totalSeconds = -1;
        final LeafSlidingUpPlayerTabView playerTab = adapter.getPlayerTabView();
        progressBar.setClickable(false);
        progressBar.setMax(0);
        progressBar.setProgress(0);
        progressBar.setPadding(0,0,0,0);
        // Reapplies the small seek bar drawable together with the zeroed padding, so the bar is
        // drawn in its compact style.
        setProgressBarDrawable();
        if (playerTab != null) {
            playerTab.resetTimeFields();
        }
    }

    public void setProgressBarDrawable() {
        progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.n_small_seek_bar));
    }

    /**
     * A null credits value hides the credits line entirely. An empty string keeps it visible with
     * no text. The player page is used without a null check.
     */
    public void updateVideoInfo(String title, String credits) {
        final LeafSlidingUpPlayerTabView playerTab = adapter.getPlayerTabView();
        playerTab.updateVideoInfo(title, credits);
        assetTitleTextView.setText(title);
        if (credits == null) {
            assetCreditsTextView.setVisibility(GONE);
        } else {
            assetCreditsTextView.setVisibility(VISIBLE);
            assetCreditsTextView.setText(credits);
        }
    }

    /**
     * The small play/pause button always gets the state. The player page gets it only if it
     * currently exists.
     */
    public void updateViews(int playerState) {
        playButtonSmall.onPlayerStateChanged(playerState);
        View playerViews = adapter.getPlayerTabView();
        if (playerViews != null) {
            LeafSlidingUpPlayerTabView playerTab = (LeafSlidingUpPlayerTabView) playerViews;
            playerTab.onPlayerStateChanged(playerState);
        }
    }

    /**
     * Reads the player size from UIUtils as [height, width]. The small container is made tall
     * enough for the player image plus the progress bar under it. For example, a height of 90 and
     * a bar of 4 give 94. The layout param types assume a FrameLayout parent for smallContainer
     * and a LinearLayout parent for the image holder.
     */
    private void setSmallContainerHeight(Context context) {
        int dimens[] = UIUtils.getYoutubePlayerDimensions(context);
        int height = dimens[0];
        int width = dimens[1];

        int progressBarHeight = (int)UIUtils.getDimension(context, R.dimen.progressBarHeight);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height + progressBarHeight);
        smallContainer.setLayoutParams(params);

        LinearLayout.LayoutParams paramsPlayer = new LinearLayout.LayoutParams(width, height);
        videoPlayerHolder.setLayoutParams(paramsPlayer);
    }

    /**
     * container is null only while the constructor inflates the base layout. Every later child is
     * redirected into container.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (container == null) {
            super.addView(child, index, params);
        } else {
            container.addView(child, index, params);
        }
    }

    /**
     * Each fade is created once and reused by startAnimation. Its end listener performs the actual
     * visibility swap: a faded small container gives way to the big one, and a faded big container
     * gives way to the small one.
     */
    private void createAnimations() {
        fadeoutSmallContainerAnimation = createFadeoutAnimation(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideSmallContainer();
                showBigContainer();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fadeoutBigContainerAnimation = createFadeoutAnimation(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideBigContainer();
                showSmallContainer();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Fades alpha from 1 to 0 over the duration given by an integer resource. Without fillAfter,
     * alpha returns to 1 when the fade ends, so the end listener hides the view.
     */
    private Animation createFadeoutAnimation(Animation.AnimationListener animationEndListener) {
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(UIUtils.getInteger(getContext(), R.integer.sliding_view_fadeout_animation_duration));
        fadeOut.setAnimationListener(animationEndListener);
        return fadeOut;
    }

    private void fadeOutSmallContainer() {
        smallContainer.startAnimation(fadeoutSmallContainerAnimation);
    }

    private void fadeOutBigContainer() {
        bigContainer.startAnimation(fadeoutBigContainerAnimation);
    }

    private void hideSmallContainer() {
        UIUtils.hideView(smallContainer);
    }

    private void hideSmallProgressBar() {
        UIUtils.hideView(progressBar);
    }

    private void showSmallProgressBar() {
        UIUtils.showView(progressBar);
    }

    private void showSmallContainer() {
        UIUtils.showView(smallContainer);
    }

    private void hideBigContainer() {
        UIUtils.hideView(bigContainer);
    }

    private void showBigContainer() {
        UIUtils.showView(bigContainer);
    }

    /**
     * Direction comes from comparing the new offset with the last one, and an equal offset counts
     * as moving down. For example, going from 0.05 to 0.15 hides the small progress bar, darkens
     * the background, and, being past 0.1, starts the small container fade. Going back from 0.35
     * to 0.25, the offset is below 0.3, so the big container fades and the small one is shown at
     * once. Nothing runs at offset 0 or while animate is false, and in those cases offset is not
     * updated.
     */
    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        boolean isAnimatingToTheTop = offset < slideOffset;
        boolean isAnimatingToTheBottom = !isAnimatingToTheTop;

        if (slideOffset > 0 && animate) {
            int operations = Math.round(slideOffset * 100);

            if (isAnimatingToTheTop) {
                hideSmallProgressBar();
                container.setBackgroundColor(ContextCompat.getColor(container.getContext(), R.color.gray700));
            }

            // Animating to the top, fade out the small container once past 10%
            if (slideOffset > .1 && isAnimatingToTheTop && !animatingSmallContainer) {
                animatingSmallContainer = true;
                animatingBigContainer = false;
                fadeOutSmallContainer();
            }

            // Animating to the bottom, show the small container below 30%
            if (slideOffset < .3 && isAnimatingToTheBottom && !animatingBigContainer) {
                animatingSmallContainer = false;
                animatingBigContainer = true;
                fadeOutBigContainer();
                // The containers are swapped right away instead of waiting for the fade to end.
                // The fade's end listener later repeats the same hide and show.
                hideBigContainer();
                showSmallContainer();
            }

            offset = slideOffset;
        }
    }

    /**
     * Only the COLLAPSED and EXPANDED states are handled; other panel states change nothing.
     * Collapsing also restores the small progress bar hidden during an upward slide and resets
     * offset, so the next upward slide is detected from 0.
     */
    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                SlidingUpPanelLayout.PanelState newState) {
        if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            animate = true;
            offset = 0;
            hideBigContainer();
            showSmallContainer();
            showSmallProgressBar();
        } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            animate = true;
            showBigContainer();
            hideSmallContainer();
        }
    }

    /**
     * Switches to the collapsed look with no fade. Because animate is set false, slide callbacks
     * will not crossfade until the panel reports COLLAPSED or EXPANDED.
     */
    public void collapse() {
        hideBigContainer();
        showSmallContainer();
        setProgressBarDrawable();
        animate = false;
    }

    public void expand() {
        showBigContainer();
        hideSmallContainer();
        animate = false;
    }

    /**
     * If the related page has not been created, or has been released, the list is dropped and not
     * kept for later.
     */
    public void updateRelatedVideos(List<MediaAsset> related) {
        final LeafSlidingUpRelatedTabView relatedTabViews = adapter.getRelatedVideosTabView();
        if (relatedTabViews != null) {
            relatedTabViews.updateRelatedVideos(related);
        }
    }

    public void selectPlayerTab() {
        // Page 0 is the player page, following the adapter's position order.
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setCurrentItem(0);
    }

    /**
     * Posts a SeekToEvent only when the user releases the thumb, so a drag sends one event and not
     * one per progress change. The progress is in seconds because updateTotalTime sets the bar max
     * to the duration.
     */
    public static class PlayerOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) { }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int seconds = seekBar.getProgress();
            LeafApplication.getEventBus().post(new PlayerEvents.SeekToEvent(seconds));
        }
    }

}
