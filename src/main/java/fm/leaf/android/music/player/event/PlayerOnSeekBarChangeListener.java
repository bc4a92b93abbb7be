/*
 * Seeks the current video when the user releases the seek bar, taking the bar's progress as a
 * percentage of the video's total seconds.
 */
package fm.leaf.android.music.player.event;

import android.widget.SeekBar;

import fm.leaf.android.music.player.FloatingPlayerService;

public class PlayerOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    FloatingPlayerService service;

    public PlayerOnSeekBarChangeListener(FloatingPlayerService windowPlayerService) {
        this.service = windowPlayerService;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only onStopTrackingTouch acts, so a drag produces one seek on release rather than one
        // per step.
        double percent = (double) seekBar.getProgress();

        // Without a queue state or current video nothing happens.
        if (service.getMessenger().queueState != null && service.getMessenger().queueState.currentVideo != null) {
            double totalSeconds = service.getMessenger().queueState.currentVideo.getTotalSeconds();
            // Example: progress 25 on a 240-second video gives seekTo = 240 * 0.25 = 60.
            double seekTo = totalSeconds * (percent / 100);
            service.seekVideo(seekTo);
        }
    }

}
