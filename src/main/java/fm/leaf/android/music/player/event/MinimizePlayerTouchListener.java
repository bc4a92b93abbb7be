/*
 * Passes every touch on the view to the service's gesture detector and minimizes the player when
 * the detector reports a gesture.
 */
package fm.leaf.android.music.player.event;

import android.view.MotionEvent;
import android.view.View;

import fm.leaf.android.music.player.FloatingPlayerService;

public class MinimizePlayerTouchListener implements View.OnTouchListener {

    private final FloatingPlayerService videoPlayerService;

    public MinimizePlayerTouchListener(FloatingPlayerService windowPlayerService) {
        this.videoPlayerService = windowPlayerService;
    }

    @SuppressWarnings("all")
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (videoPlayerService.getGestureDetector().onTouchEvent(motionEvent)) {
            videoPlayerService.makePlayerMinSize();
        }

        // Returns true for every event, so this listener takes all touches on the view.
        return true;
    }
}
