/*
 * Fetch-result event holding an ArtistContentContainer; the no-argument super call leaves status
 * null, so wasSuccessful reports false until set.
 */
package fm.leaf.android.music.model.event;

import fm.leaf.android.music.artist.model.ArtistContentContainer;

public class ArtistTopMediaAssetsFetchedEvent extends DataFetchingResultEvent<ArtistContentContainer> {

    public ArtistTopMediaAssetsFetchedEvent(ArtistContentContainer results){
        super();
        this.results = results;
    }
}
