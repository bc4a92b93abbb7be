/*
 * Fetch-result event for a MyArtistsContentContainer; status and triggeredBy keep their null and
 * empty defaults until assigned.
 */
package fm.leaf.android.music.model.event;

import fm.leaf.android.music.user.artist.model.MyArtistsContentContainer;

public class MyArtistsFetchedEvent extends DataFetchingResultEvent<MyArtistsContentContainer>{

    public MyArtistsFetchedEvent(MyArtistsContentContainer results){
        super();
        this.results = results;
    }
}
