/*
 * Shows paged video search results as a list, with each page fetched by a child
 * SearchMediaAssetsRetainedFragment that reports back through a sticky
 * SearchMediaAssetsFetchedEvent. onEvent hands the event's results or exception to the base class,
 * and processContentFetched turns each video into a row. A scroll listener asks the worker for the
 * next page once the last row comes into view. canRetrieveMoreResults lets only one request run at
 * a time and stops requests after the last page. A blank filler row may sit at the end of the
 * list: it is removed before each new page is attached and left out of playback.
 */
package fm.leaf.android.music.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.artist.ArtistBaseAdapter;
import fm.leaf.android.music.artist.ArtistBaseFragment;
import fm.leaf.android.music.artist.viewholder.ArtistMediaAssetViewHolder;
import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.model.event.PlayerEvents;
import fm.leaf.android.music.model.event.SearchMediaAssetsFetchedEvent;
import fm.leaf.android.music.search.model.SearchResultsContainer;
import fm.leaf.android.music.util.ImagesUtil;
import fm.leaf.android.music.util.UIUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchMediaAssetsFragment extends ArtistBaseFragment<MediaAsset, ArtistMediaAssetViewHolder, SearchResultsContainer> {

    /**
     * Read from the "embInArtist" argument; it selects "Artist" or "Search" as the source label
     * that playAsset sends to the player.
     */
    private boolean isEmbeddedInArtistScreen;

    /**
     * Cleared when a scroll starts a request and when the last page arrives, and set again after
     * each page is attached.
     */
    private boolean canRetrieveMoreResults = true;

    /**
     * Values from the most recent downward scroll, used only by the infinite-scroll check.
     */
    private int pastVisibleItems, visibleItemCount, totalItemCount;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first page request once the activity exists.
        fetchContent();
    }

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        isEmbeddedInArtistScreen = arguments.getBoolean("embInArtist");
    }

    @Override
    protected void fetchContent() {
        // The first call only locates or creates the worker; later calls ask the existing worker
        // for the next page.
        if (workFragment == null) {
            createRetainedFragment();
        } else {
            workFragment.retrieveContent();
        }
    }

    protected void createRetainedFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // Looking the worker up by its class-name tag reuses one already attached to the child
        // fragment manager instead of adding a second one.
        workFragment = (SearchMediaAssetsRetainedFragment) fragmentManager
                .findFragmentByTag(SearchMediaAssetsRetainedFragment.class.getName());
        if (workFragment == null) {
            workFragment = new SearchMediaAssetsRetainedFragment();
            // The worker gets the same arguments, so it reads the same "searchBy" criterion as
            // this fragment.
            workFragment.setArguments(getArguments());
            fragmentManager.beginTransaction()
                    .add(workFragment, SearchMediaAssetsRetainedFragment.class.getName())
                    .commit();
        }
    }

    @Override
    protected void processContentFetched(SearchResultsContainer results) {
        // Each video is rebuilt from only its streaming id and title before it is appended.
        List<MediaAsset> items = results.getResult().getVideos();
        int itemsCount = items.size();

        // The filler row must be removed first so that new rows follow the last real row rather
        // than the blank.
        onPreResultsAttached();

        for (int i = 0; i < itemsCount; i++) {
            MediaAsset item = items.get(i);
            MediaAsset mediaAsset = new MediaAsset(item.getStreamingId(), item.getTitle());
            addElement(mediaAsset);
        }

        onPostResultsAttached();

        // After the last page the worker's token is null again, which would ask for page 1.
        if (results.getResult().getPageInfo().getNextPage() == null) {
            // This overrides the true set in onPostResultsAttached, so scrolling no longer asks
            // for pages.
            setCanRetrieveMoreResults(false);
        }
    }

    @Override
    protected void addBlankRowAtTheEnd() {
        // Marks the last element as filler for onPreResultsAttached and playAsset.
        extraBlankRowAdded = true;
        MediaAsset blankRow =  new MediaAsset() {
            @Override
            public boolean renderedAsBlank() {
                return true;
            }
        };
        addElement(blankRow);
    }

    public void onPreResultsAttached() {
        if (extraBlankRowAdded){
            // The filler is always last because it is appended after all real rows.
            int lastElementIndex = recyclerAdapter.count() -1;
            // The row is removed from both the fragment's list and the adapter so the two stay
            // index-aligned.
            elements.remove(lastElementIndex);
            recyclerAdapter.removeElement(lastElementIndex);
            recyclerAdapter.notifyItemRangeRemoved(lastElementIndex, 1);
            extraBlankRowAdded = false;
        }
    }

    public void onPostResultsAttached() {
        // Re-opens the scroll gate after every page, including the last one; processContentFetched
        // then closes it again when there is no next page.
        setCanRetrieveMoreResults(true);

        if (getContext() != null) {
            boolean shouldAddBlankRowAtTheEnd = UIUtils.shouldAddBlankRowAtTheEnd(getContext(), getRowHeight(), elements.size(), 2);

            // The filler is added only while the sliding-up layout is open, only when UIUtils asks
            // for it, and only if none is already present.
            if (getMainActivity().isSlidingUpLayoutOpen() && shouldAddBlankRowAtTheEnd && !extraBlankRowAdded){
                addBlankRowAtTheEnd();
            }
        }
    }

    public static SearchMediaAssetsFragment createInstance(Bundle args) {
        SearchMediaAssetsFragment finderArtist = new SearchMediaAssetsFragment();
        finderArtist.setArguments(args);
        return finderArtist;
    }

    private void playAsset(int position) {
        // The player gets the adapter list without the blank filler row, and the index of the
        // tapped row.
        List<MediaAsset> elements = recyclerAdapter.getElements();
        if (extraBlankRowAdded) {
            // For example, 20 real rows plus the filler give 21 elements, and subList(0, 20) keeps
            // only the real rows.
            elements = elements.subList(0, elements.size() - 1);
        }
        String source = (isEmbeddedInArtistScreen ? "Artist" : "Search");
        LeafApplication.getEventBus().post(new PlayerEvents.PlayMediaAssetListEvent(source, elements, position));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupInfiniteScrolling();
    }

    @Override
    public ArtistBaseAdapter<MediaAsset, ArtistMediaAssetViewHolder> createAdapter() {
        ArtistBaseAdapter<MediaAsset, ArtistMediaAssetViewHolder> adapter
                = new ArtistBaseAdapter<MediaAsset, ArtistMediaAssetViewHolder>() {

            @Override
            public ArtistMediaAssetViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
                View view;

                // view type 1 is the blank filler row
                if (viewType == 1) {
                    view = UIUtils.getBlankRowView(SearchMediaAssetsFragment.this.getContext(), inflater, viewGroup);
                } else {
                    view = inflater.inflate(R.layout.search_media_asset_row, viewGroup, false);
                }

                return new ArtistMediaAssetViewHolder(view);
            }

            @Override
            public void onBindViewHolder(MediaAsset mediaAsset, ArtistMediaAssetViewHolder viewHolder, final int position) {
                // view type 0 is a regular media asset row
                if (viewHolder.getItemViewType() == 0) {
                    ImagesUtil.loadImage(viewHolder.getThumbnail(), mediaAsset.getThumbnail());
                    viewHolder.getTitle().setText(mediaAsset.getTitle());
                    // The position captured at bind time is the index that is sent to the player
                    // and to the bottom sheet.
                    UIUtils.setOnThrottleClickListener(viewHolder.getContainer(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playAsset(position);
                        }
                    });
                    UIUtils.setOnThrottleClickListener(viewHolder.getMoreButton(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baseActivity.getBottomSheetDelegate()
                                    .openMediaAssetBottomSheet(SearchMediaAssetsFragment.this, position);
                        }
                    });
                }
            }
        };

        return adapter;
    }

    public void setCanRetrieveMoreResults(boolean canRetrieveMoreResults) {
        this.canRetrieveMoreResults = canRetrieveMoreResults;
    }

    protected void setupInfiniteScrolling() {
        // The cast requires the list to use a LinearLayoutManager, which the scroll check needs
        // for findFirstVisibleItemPosition.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger loading.
                if (dy > 0) {
                    visibleItemCount = recyclerView.getLayoutManager().getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    // For example, 5 visible rows with the first at index 15 and 20 rows in total
                    // gives 5 + 15 >= 20, so the next page is requested. The flag is cleared first
                    // so that scroll events during loading don't send duplicate requests.
                    if (canRetrieveMoreResults && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        canRetrieveMoreResults = false;
                        workFragment.retrieveContent();
                    }
                }
            }
        });

    }

    /**
     * Because the event is sticky, a result posted while this fragment was not subscribed is
     * delivered when it subscribes, and it arrives on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SearchMediaAssetsFetchedEvent event) {
        if (event.wasRetrievedBy(SearchMediaAssetsRetainedFragment.class)) {
            // Removing the sticky event stops the same page from being delivered and appended a
            // second time.
            LeafApplication.getEventBus().removeStickyEvent(event);

            if (event.wasSuccessful()) {
                onFetchContentSucceeded(event.results);
            } else {
                onFetchContentFailed(event.exception);
            }
        }
    }

}
