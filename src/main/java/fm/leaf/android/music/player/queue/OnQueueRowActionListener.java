/*
 * Receives row actions from the queue: reorder and removal by position, and share or
 * add-to-playlist by video.
 */
package fm.leaf.android.music.player.queue;

import fm.leaf.android.music.model.Video;

public interface OnQueueRowActionListener {
    void onVideosMoved(int fromPosition, int toPosition);
    void onVideoRemoved(int position);
    void onShare(Video video);
    void onAddToPlaylist(Video video);
}
