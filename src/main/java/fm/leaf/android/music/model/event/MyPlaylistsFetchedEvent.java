/*
 * Fetch-result event for a MyPlaylistsContentContainer; status stays null, so wasSuccessful is
 * false until it is set.
 */
package fm.leaf.android.music.model.event;

import fm.leaf.android.music.user.playlist.model.MyPlaylistsContentContainer;

public class MyPlaylistsFetchedEvent extends DataFetchingResultEvent<MyPlaylistsContentContainer>{

    public MyPlaylistsFetchedEvent(MyPlaylistsContentContainer results){
        super();
        this.results = results;
    }
}
