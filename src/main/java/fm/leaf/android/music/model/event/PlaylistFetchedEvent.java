/*
 * Fetch-result event for a PlaylistContentContainer; status and exception are left null by
 * construction.
 */
package fm.leaf.android.music.model.event;

import fm.leaf.android.music.playlist.model.PlaylistContentContainer;

public class PlaylistFetchedEvent extends DataFetchingResultEvent<PlaylistContentContainer>{

    public PlaylistFetchedEvent(PlaylistContentContainer results){
        super();
        this.results = results;
    }
}
