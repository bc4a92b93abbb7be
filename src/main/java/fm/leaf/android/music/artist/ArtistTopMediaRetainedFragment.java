/*
 * Retained fragment that loads an artist's content by the objectId argument and reports the
 * outcome as an ArtistTopMediaAssetsFetchedEvent through the base class's success and fail
 * triggers.
 */
package fm.leaf.android.music.artist;

import fm.leaf.android.music.app.LeafBaseRetainedFragment;
import fm.leaf.android.music.artist.model.ArtistContentContainer;
import fm.leaf.android.music.model.event.ArtistTopMediaAssetsFetchedEvent;
import fm.leaf.android.music.util.LeafCallback;

public class ArtistTopMediaRetainedFragment extends LeafBaseRetainedFragment {

    @Override
    public void retrieveContent() {
        String artistId = getArguments().getString("objectId");
        ArtistDataAccessUtil.fetchContent(getContext(), artistId, new LeafCallback<ArtistContentContainer>() {
            @Override
            public void onSuccess(ArtistContentContainer artistContentContainer) {
                // Success needs the result, its artist and its media assets all present; anything
                // missing is reported as a failure that still carries the container, which may be
                // null.
                if (artistContentContainer != null && artistContentContainer.getResult() != null
                        && artistContentContainer.getResult().getArtist() != null && artistContentContainer.getResult().getMediaAssets() != null) {
                    triggerSuccessEvent(new ArtistTopMediaAssetsFetchedEvent(artistContentContainer));
                } else {
                    triggerFailEvent(new ArtistTopMediaAssetsFetchedEvent(artistContentContainer));
                }
            }

            @Override
            public void onError(Exception e) {
                // A request error carries no container, so the event is built with null and the
                // exception is passed alongside it.
                triggerFailEvent(new ArtistTopMediaAssetsFetchedEvent(null), e);
            }
        });
    }
}
