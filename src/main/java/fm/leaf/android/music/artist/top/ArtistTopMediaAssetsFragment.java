/*
 * Shows an artist's top media assets as a list of rows, and plays the tapped row or opens its
 * options. Loading goes through a child work fragment: fetchContent creates it on the first call
 * and asks it to retrieve content on later calls. The result comes back as a sticky
 * ArtistTopMediaAssetsFetchedEvent on the event bus, which is routed to the base class success or
 * failure handlers. On success, processContentFetched passes the container to the parent
 * ArtistFragment and fills the list. A sticky sliding-layout event may append one blank row at the
 * end of the list.
 */
package fm.leaf.android.music.artist.top;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.artist.ArtistBaseAdapter;
import fm.leaf.android.music.artist.ArtistBaseFragment;
import fm.leaf.android.music.artist.ArtistFragment;
import fm.leaf.android.music.artist.ArtistTopMediaRetainedFragment;
import fm.leaf.android.music.artist.model.ArtistContentContainer;
import fm.leaf.android.music.artist.viewholder.ArtistMediaAssetViewHolder;
import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.model.event.ArtistTopMediaAssetsFetchedEvent;
import fm.leaf.android.music.model.event.GeneralEvents;
import fm.leaf.android.music.model.event.PlayerEvents;
import fm.leaf.android.music.util.ImagesUtil;
import fm.leaf.android.music.util.UIUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArtistTopMediaAssetsFragment
        extends ArtistBaseFragment<MediaAsset, ArtistMediaAssetViewHolder, ArtistContentContainer> {

    public ArtistTopMediaAssetsFragment() {
    }

    /**
     * The args bundle is also handed to the work fragment, so it must hold whatever that fragment
     * needs to fetch.
     */
    public static ArtistTopMediaAssetsFragment createInstance(Bundle args) {
        ArtistTopMediaAssetsFragment fragment = new ArtistTopMediaAssetsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each activity creation triggers a fetch; when no work fragment is held yet, this call
        // only sets one up.
        fetchContent();
    }

    private void createRetainedFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // The work fragment is looked up by its class-name tag first, so a fragment already
        // registered with the child fragment manager is reused rather than a second one being
        // added.
        workFragment = (ArtistTopMediaRetainedFragment) fragmentManager
                .findFragmentByTag(ArtistTopMediaRetainedFragment.class.getName());
        if (workFragment == null) {
            workFragment = new ArtistTopMediaRetainedFragment();
            // The work fragment gets this fragment's own arguments; commit is asynchronous, so the
            // add takes effect on a later main-thread pass.
            workFragment.setArguments(getArguments());
            fragmentManager.beginTransaction()
                    .add(workFragment, ArtistTopMediaRetainedFragment.class.getName())
                    .commit();
        }
    }

    @Override
    protected void fetchContent() {
        // With no work fragment held, this only creates or finds one; retrieveContent is called
        // only when one was already held, as on a retry.
        if (workFragment == null) {
            createRetainedFragment();
        } else {
            workFragment.retrieveContent();
        }
    }

    private void playAsset(int position) {
        // The songs only: the adapter's list may end with the blank row, which is no song.
        LeafApplication.getEventBus().post(new PlayerEvents.PlayMediaAssetListEvent("Artist", elements, position));
    }

    @Override
    @Subscribe(sticky = true)
    public void onEvent(GeneralEvents.SlidingUpLayoutDisplayed event) {
        // Whether a blank row is appended depends on row height and element count, as UIUtils
        // decides; the list has one at most.
        boolean shouldAddBlankRowAtTheEnd =
                UIUtils.shouldAddBlankRowAtTheEnd(getContext(), getRowHeight(), elements.size(), 2);
        // Sticky events are delivered again on each registration, so extraBlankRowAdded stops a
        // second blank row from being appended.
        if (shouldAddBlankRowAtTheEnd && !extraBlankRowAdded) {
            addBlankRowAtTheEnd();
            extraBlankRowAdded = true;
        }
    }

    @Override
    protected void addBlankRowAtTheEnd() {
        // Only the renderedAsBlank override distinguishes this row from a plain MediaAsset.
        MediaAsset blankRow = new MediaAsset() {
            @Override
            public boolean renderedAsBlank() {
                return true;
            }
        };
        recyclerAdapter.addElement(blankRow);
        // Only the new last position is notified, which is count minus one after the add; with 5
        // songs, the blank row is inserted at position 5.
        recyclerAdapter.notifyItemInserted(recyclerAdapter.count() - 1);
    }

    @Override
    public ArtistBaseAdapter<MediaAsset, ArtistMediaAssetViewHolder> createAdapter() {
        ArtistBaseAdapter<MediaAsset, ArtistMediaAssetViewHolder> adapter = new ArtistBaseAdapter<MediaAsset, ArtistMediaAssetViewHolder>() {

            @Override
            public ArtistMediaAssetViewHolder createViewHolder(LayoutInflater inflater, final ViewGroup viewGroup,
                                                               int viewType) {
                View view;
                // view type 1 is the blank row, 0 a regular element
                if (viewType == 1) {
                    view = UIUtils.getBlankRowView(ArtistTopMediaAssetsFragment.this.getContext(), inflater, viewGroup);
                } else {
                    view = inflater.inflate(R.layout.media_asset_row, viewGroup, false);
                }
                return new ArtistMediaAssetViewHolder(view);
            }

            @Override
            public void onBindViewHolder(final MediaAsset mediaAsset, ArtistMediaAssetViewHolder viewHolder, final int position) {
                // Only view type 0 rows are filled and get listeners; blank rows stay as inflated,
                // with nothing to click.
                if (viewHolder.getItemViewType() == 0) {
                    ImagesUtil.loadImage(viewHolder.getThumbnail(), mediaAsset.getThumbnail());
                    viewHolder.getTitle().setText(mediaAsset.getTitle());
                    viewHolder.getCredits().setText(mediaAsset.getArtistName());
                    UIUtils.setOnThrottleClickListener(viewHolder.getContainer(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is captured at bind time and used as the index into
                            // elements for playback.
                            playAsset(position);
                        }
                    });

                    UIUtils.setOnThrottleClickListener(viewHolder.getMoreButton(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The more button opens the bottom sheet for this same position.
                            baseActivity.getBottomSheetDelegate().openMediaAssetBottomSheet(ArtistTopMediaAssetsFragment.this, position);
                        }
                    });
                }
            }
        };
        return adapter;
    }

    @Override
    protected void processContentFetched(ArtistContentContainer content) {
        ((ArtistFragment) getParentFragment()).onContent(content);
        // The parent is cast to ArtistFragment, so this fragment must be hosted as its child; the
        // parent gets the whole container before the list is filled.
        setElements(content.getResult().getMediaAssets());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ArtistTopMediaAssetsFetchedEvent event) {
        // Only events from ArtistTopMediaRetainedFragment are handled, and each one is removed as
        // a sticky event so it is not delivered again on the next registration.
        if (event.wasRetrievedBy(ArtistTopMediaRetainedFragment.class)) {
            LeafApplication.getEventBus().removeStickyEvent(event);
            if (event.wasSuccessful()) {
                onFetchContentSucceeded(event.results);
            } else {
                onFetchContentFailed(event.exception);
            }
        }
    }
}
