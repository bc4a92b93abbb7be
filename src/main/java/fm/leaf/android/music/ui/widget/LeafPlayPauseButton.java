/*
 * Play/pause button whose label and click action follow the integer player state given to
 * onPlayerStateChanged. Clicking it can report a select-player analytics event and post a
 * PlayEvent or PauseEvent on the application event bus. The three click behaviours are stored as
 * listener fields and swapped with setOnClickListener, so at most one is active at a time. A new
 * button shows the icon_pause text and ignores clicks until the first state change.
 */
package fm.leaf.android.music.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.model.event.PlayerEvents;

public class LeafPlayPauseButton extends LeafButton {

    /**
     * Empty listener used to swallow clicks in states where no player command should be sent.
     */
    OnClickListener nothing = new OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    OnClickListener play = new OnClickListener() {
        @Override
        public void onClick(View view) {
            AnalyticsTracker.trackSelectPlayer("Play", "App");
            LeafApplication.getEventBus().post(new PlayerEvents.PlayEvent());
        }
    };

    OnClickListener pause = new OnClickListener() {
        @Override
        public void onClick(View view) {
            AnalyticsTracker.trackSelectPlayer("Pause", "App");
            LeafApplication.getEventBus().post(new PlayerEvents.PauseEvent());
        }
    };

    /**
     * The one- and two-argument constructors funnel here with null attributes and defStyle 0.
     * LeafButton's init still runs, so the font is set before the label is written.
     */
    public LeafPlayPauseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPlayButtonsAsPaused();
        setPlayButtonsClickVoidListener();
    }

    public LeafPlayPauseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeafPlayPauseButton(Context context) {
        this(context, null);
    }

    /**
     * The states map as follows. -1 and 0 show icon_pause and ignore clicks. 1 shows icon_pause
     * and posts PauseEvent on click. 2 shows icon_play and posts PlayEvent on click. 3 only
     * disables clicks and keeps whatever text was last shown. Any other value leaves both label
     * and listener unchanged.
     */
    public void onPlayerStateChanged(int playerState) {
        switch (playerState) {
            case -1:
                setPlayButtonsAsPaused();
                setPlayButtonsClickVoidListener();
                break;
            case 0:
                setPlayButtonsAsPaused();
                setPlayButtonsClickVoidListener();
                break;
            case 1:
                setPlayButtonsAsPaused();
                setPlayButtonsClickPauseListener();
                break;
            case 2:
                setPlayButtonsAsPlaying();
                setPlayButtonsClickPlayListener();
                break;
            case 3:
                setPlayButtonsClickVoidListener();
                break;
        }
    }

    private void setPlayButtonsAsPaused() {
        setText(getContext().getString(R.string.icon_pause));
    }

    private void setPlayButtonsClickPlayListener() {
        setOnClickListener(play);
    }

    private void setPlayButtonsClickVoidListener() {
        setOnClickListener(nothing);
    }

    private void setPlayButtonsClickPauseListener() {
        setOnClickListener(pause);
    }

    private void setPlayButtonsAsPlaying() {
        setText(getContext().getString(R.string.icon_play));
    }
}
