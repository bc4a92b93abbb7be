/*
 * Keeps the playback queue: tracks in queued order, an optional shuffled ordering, and the index
 * of the current track. Reads go through getVideos, which returns the shuffled list while
 * playingOptions reports shuffle on and the queued list otherwise, so currentVideoIndex refers to
 * whichever list is active. The queue methods empty everything through clearQueue and then fill
 * the queued list. Navigation wraps at both ends, and shuffling or unshuffling keeps the same
 * current track.
 */
package fm.leaf.android.music.model;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.model.parse.ArtistSong;
import fm.leaf.android.music.model.parse.PlaylistSong;
import fm.leaf.android.music.model.parse.Song;
import fm.leaf.android.music.player.queue.PlayingOptionsInfo;
import fm.leaf.android.music.search.model.SearchResultsItem;
import fm.leaf.android.music.util.ConversionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoQueueManager {

    private int currentVideoIndex;
    private List<Video> videos;
    /**
     * Filled only by shuffleQueue, with the current track first and the rest in random order.
     */
    private List<Video> shuffledVideos = new ArrayList<>();
    public PlayingOptionsInfo playingOptions;

    public VideoQueueManager() {
        currentVideoIndex = 0;
        videos = new ArrayList<>();
        playingOptions = new PlayingOptionsInfo();
    }

    /**
     * Also turns off shuffle, repeat and repeat-song, so any queue method that runs it starts from
     * default options.
     */
    public void clearQueue() {
        currentVideoIndex = 0;
        videos.clear();
        shuffledVideos.clear();
        clearPlayingOptions();
    }

    private void clearPlayingOptions() {
        playingOptions.setShuffleOn(false);
        playingOptions.setRepeatOn(false);
        playingOptions.setRepeatSongOn(false);
    }

    public void queue(Video video) {
        // clear shuffle
        LeafApplication.getInstance().getVideoQueueManager().
                playingOptions.setShuffleOn(false);
        clearQueue();
        videos.add(video);
    }

    public void removeVideo(int position) {
        // Removes from the active list only, and currentVideoIndex is not adjusted.
        getVideos().remove(position);
    }

    public void queueSearchResults(String artistName, List<SearchResultsItem> searchResultsList) {
        // clear shuffle
        LeafApplication.getInstance().getVideoQueueManager().
                playingOptions.setShuffleOn(false);
        clearQueue();
        for (SearchResultsItem searchResultsItem : searchResultsList) {
            Video video = new Video(artistName, searchResultsItem.getTitle(), searchResultsItem.getId(),
                    ConversionUtils.convertSeconds(searchResultsItem.getDuration()));
            videos.add(video);
        }
    }

    public void queueArtistsSongs(List<ArtistSong> artistSongs) {
        // Clear shuffle.
        LeafApplication.getInstance().getVideoQueueManager().
                playingOptions.setShuffleOn(false);
        clearQueue();
        for (ArtistSong artistSong : artistSongs) {
            Song song = artistSong.getSong();
            Video video = new Video(song.getArtistName(), song.getTitle(), song.getStreamingId(), song.getDuration());
            videos.add(video);
        }
    }

    public void queueSong(Song song) {
        // Clear shuffle.
        LeafApplication.getInstance().getVideoQueueManager().
                playingOptions.setShuffleOn(false);
        clearQueue();
        String artist = song.getArtistName() == null ? "" : song.getArtistName();
        Video video = new Video(artist, song.getTitle(), song.getStreamingId(), song.getDuration());
        videos.add(video);
    }

    public void queuePlaylistSongs(List<PlaylistSong> artistSongs, boolean isShuffle) {
        LeafApplication.getInstance().getVideoQueueManager().
                playingOptions.setShuffleOn(isShuffle);
        clearQueue();
        for (PlaylistSong artistSong : artistSongs) {
            // Entries with a missing song or any null field are skipped, since Video needs a
            // parseable duration and non-null fields for equals and hashCode.
            if (artistSong != null && artistSong.getSong() != null) {
                Song song = artistSong.getSong();
                if (song.getArtistName() != null && song.getTitle() != null &&
                        song.getStreamingId() != null && song.getDuration() != null) {
                    Video video = new Video(song.getArtistName(), song.getTitle(), song.getStreamingId(), song.getDuration());
                    videos.add(video);
                }
            }
        }
    }

    public void moveToNextVideo() {
        // With repeat-song on, the index stays put. Otherwise it advances and wraps from the last
        // entry to 0: for example, size 3 at index 2 gives 0.
        if (!playingOptions.isRepeatSongOn()) {
            if (currentVideoIndex + 1 == getVideos().size()) {
                currentVideoIndex = 0;
            } else {
                currentVideoIndex += 1;
            }
        }
    }

    public void moveToSpecificVideo(int position) {
        currentVideoIndex = position;
    }

    /**
     * Wraps from the first entry to the last, so index 0 in a queue of 3 becomes 2. Unlike
     * moveToNextVideo, it ignores repeat-song.
     */
    public void moveToPreviousVideo() {
        if (currentVideoIndex - 1 == -1) {
            currentVideoIndex = getVideos().size() - 1;
        } else {
            currentVideoIndex -= 1;
        }
    }

    /**
     * Swaps inside the active list, then finds the playing track again: if the current track is at
     * 1, swap(1, 3) moves the index to 3. indexOf relies on Video.equals, so with two equal
     * entries the first is picked.
     */
    public void swapVideos(int startIndex, int endIndex) {
        Video currentVideo = getVideos().get(currentVideoIndex);
        Collections.swap(getVideos(), startIndex, endIndex);
        currentVideoIndex = getVideos().indexOf(currentVideo);
    }

    /**
     * Skips videos.get(currentVideoIndex), so the index is taken to point into videos and shuffle
     * is expected to be off. For example, [A, B, C, D] at index 2 may become [C, D, A, B] at index
     * 0.
     */
    public void shuffleQueue() {
        Video currentVideo = getCurrentVideo();
        shuffledVideos.clear();
        int videosCount = videos.size();
        for (int i = 0; i < videosCount; i++) {
            if (i != currentVideoIndex) {
                shuffledVideos.add(videos.get(i));
            }
        }
        Collections.shuffle(shuffledVideos);
        shuffledVideos.add(0, currentVideo);
        currentVideoIndex = 0;
        playingOptions.setShuffleOn(true);
    }

    /**
     * Looks up the current track before clearing the flag, because afterwards getCurrentVideo
     * would read the queued list with a shuffled index.
     */
    public void unShuffleQueue() {
        currentVideoIndex = videos.indexOf(getCurrentVideo());
        playingOptions.setShuffleOn(false);
        shuffledVideos.clear();
    }

    public int getQueueSize() {
        List<Video> videos = getVideos();
        return videos != null ? videos.size() : 0;
    }

    public List<Video> getVideos() {
        return playingOptions.isShuffleOn() ? shuffledVideos : videos;
    }

    /**
     * An out-of-range index is reset to 0 here as a side effect. The active list must not be
     * empty, since get(0) would throw.
     */
    public Video getCurrentVideo() {
        List<Video> videos = getVideos();
        Video video;
        if (currentVideoIndex >= 0 && currentVideoIndex < videos.size()) {
            video = videos.get(currentVideoIndex);
        } else {
            currentVideoIndex = 0;
            video = videos.get(0);
        }
        return video;
    }

    /**
     * Matches streaming ids ignoring case and stops at the first hit. If nothing matches, the
     * index is left unchanged.
     */
    public void updateCurrentVideo(String streamingID) {
        int size = getVideos().size();
        boolean found = false;
        for (int x = 0; x < size && !found; x++) {
            Video tempVideo = getVideos().get(x);
            if (tempVideo.getStreamingId().equalsIgnoreCase(streamingID)) {
                found = true;
                currentVideoIndex = x;
            }
        }
    }

    public void pauseCurrentVideo() {
        getCurrentVideo().setIsPaused(true);
    }

    public void unPauseCurrentVideo() {
        getCurrentVideo().setIsPaused(false);
    }

    public void resetCurrentVideoIndex() {
        currentVideoIndex = 0;
    }

    public void setCurrentVideoIndex(int currentVideoIndex) {
        this.currentVideoIndex = currentVideoIndex;
    }

    public int getCurrentVideoIndex() {
        return currentVideoIndex;
    }

}
