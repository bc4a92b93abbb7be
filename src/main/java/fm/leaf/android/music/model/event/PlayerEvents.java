/*
 * Event holders for the player: requests to play one asset or a list, changes of current asset,
 * related-asset picks, play, pause, next and previous requests, state markers, times in whole
 * seconds, touch and slide-offset updates, mode changes and quality picks. Each holder with fields
 * takes its values in the constructor and exposes them as public fields. The list event chains its
 * two shorter constructors into the five-argument one, which is the only place a non-zero player
 * source can be set.
 */
package fm.leaf.android.music.model.event;

import android.view.MotionEvent;

import fm.leaf.android.music.model.MediaAsset;

import java.util.List;

public class PlayerEvents {

    public static class PlayMediaAssetEvent{
        public MediaAsset asset;

        /**
         * The constructor always sets 0; the public field can still be changed afterward.
         */
        public int source;

        public PlayMediaAssetEvent(MediaAsset asset) {
            this.asset = asset;
            this.source = 0;
        }
    }

    public static class PlayMediaAssetListEvent{
        public List<MediaAsset> artistsAssets;
        public int position;

        /**
         * Origin of the play request, taken from the constructor's String argument named source.
         */
        public String eventSource;

        /**
         * Integer player source, distinct from eventSource; the shorter constructors both fix it
         * at 0.
         */
        public int source;
        public boolean shuffle;

        /**
         * Plays a list of tracks and sets the source to 0.
         */
        public PlayMediaAssetListEvent(String source, List<MediaAsset> assets, int position) {
            // Delegates with player source 0 and shuffle off.
            this(source, assets, position, 0, false);
        }

        /**
         * Plays a list of tracks and sets the source to 0.
         */
        public PlayMediaAssetListEvent(String source, List<MediaAsset> assets, int position, boolean shuffle) {
            // Delegates with player source 0 but keeps the caller's shuffle flag.
            this(source, assets, position, 0, shuffle);
        }


        /**
         * @param source  : Source of the event (where did the call to play list come from)
         * @param source2 : Player source of the tracks
         */
        public PlayMediaAssetListEvent(String source, List<MediaAsset> assets, int position, int source2, boolean shuffle) {
            // Keeps a reference to the caller's list rather than a copy, so later changes to that
            // list show through here; position is not checked against its size.
            this.artistsAssets = assets;
            this.source = source2;
            this.position = position;
            this.shuffle = shuffle;
            this.eventSource = source;
        }
    }

    public static class CurrentMediaAssetChanged{
        public MediaAsset mediaAsset;

        public CurrentMediaAssetChanged(MediaAsset mediaAsset) {
            this.mediaAsset = mediaAsset;
        }
    }

    public static class RelatedMediaAssetSelected {
        public MediaAsset mediaAsset;

        public RelatedMediaAssetSelected(MediaAsset mediaAsset) {
            this.mediaAsset = mediaAsset;
        }
    }

    public static class RelatedMediaAssetMoreButtonSelected {
        public int position;

        public RelatedMediaAssetMoreButtonSelected(int position) {
            this.position = position;
        }
    }

    public static class PlayEvent {
    }

    public static class PauseEvent {
    }

    public static class TotalDurationReceivedEvent {

        public int seconds;

        public TotalDurationReceivedEvent(int timeInSeconds) {
            this.seconds = timeInSeconds;
        }
    }

    public static class SeekToEvent {

        public int seconds;

        public SeekToEvent(int timeInSeconds) {
            this.seconds = timeInSeconds;
        }
    }

    public static class RequestNextVideoEvent {

    }

    public static class RequestPreviousVideoEvent {

    }

    public static class CurrentTimeReceivedEvent {

        public int seconds;

        public CurrentTimeReceivedEvent(int seconds) {
            this.seconds = seconds;
        }
    }

    public static class PlayerPausedEvent {

    }

    public static class PlayerPlayingEvent {

    }

    public static class PlayerUnStartedEvent {

    }

    public static class PlayerBufferingEvent {

    }

    public static class PlayerEndedEvent {

    }

    public static class PlayerTouchEvent {

        /**
         * Stores the MotionEvent reference as passed, not a copy.
         */
        public MotionEvent event;

        public PlayerTouchEvent(MotionEvent event) {
            this.event = event;
        }
    }

    public static class LeafSlidingPlayerOffsetChangedEvent {

        public float percentage;

        public LeafSlidingPlayerOffsetChangedEvent(float percentage) {
            this.percentage = percentage;
        }
    }

    public static class PlayerModeChangedEvent{
        /**
         * Raw int mode; no constants for it are defined in this file.
         */
        public int mode;

        public PlayerModeChangedEvent(int newMode) {
            this.mode = newMode;
        }
    }

    public static class MinimizeClickedOnFullScreen {

    }

    public static class PlayerQualityOptionSelectedEvent {

        public int viewId;

        public PlayerQualityOptionSelectedEvent(int viewId) {
            this.viewId = viewId;
        }
    }
}
