/*
 * Fetch-result event with an ITunesResult payload; status stays null until assigned, so
 * wasSuccessful is false.
 */
package fm.leaf.android.music.model.event;

import fm.leaf.android.music.artist.store.model.ITunesResult;

public class ArtistStoreFetchedEvent extends DataFetchingResultEvent<ITunesResult>{

    public ArtistStoreFetchedEvent(ITunesResult results){
        super();
        this.results = results;
    }
}
