/*
 * Shows the artist's videos in a RecyclerView backed by a SearchResultsAdapter, and loads more as
 * the user scrolls to the end. onActivityCreated finds the AllVideosArtistRetainedFragment by tag,
 * or adds one with this fragment as its target. The scroll listener calls the worker's
 * retrieveContent. The loading flag stays false until the worker calls setLoading, so only one
 * page request is pending at a time.
 */
package fm.leaf.android.music.artist.all;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import fm.leaf.android.music.artist.ArtistActivity;
import fm.leaf.android.music.common.ArtistBaseFragment;
import fm.leaf.android.music.search.SearchResultsAdapter;

public class AllVideosFragment  extends ArtistBaseFragment {

    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisibleItems;
    /**
     * True while a new page may be requested. It is cleared on each request and restored through
     * setLoading.
     */
    private boolean loading = true;

    public static AllVideosFragment createInstance() {
        return new AllVideosFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentManager fm = getFragmentManager();
        workFragment = (AllVideosArtistRetainedFragment) fm.
                findFragmentByTag("AllVideosArtistRetainedFragment");

        // A worker is created only when none is registered under this tag. It is targeted at this
        // fragment with request code 1, which lets the worker reach this fragment's adapter.
        if(workFragment == null) {
            workFragment = new AllVideosArtistRetainedFragment();
            workFragment.setTargetFragment(this, 1);
            fm.beginTransaction().
                    add(workFragment, "AllVideosArtistRetainedFragment").commit();
        }
    }

    @Override
    protected void afterOnViewCreated(){

        final LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolling can trigger a load; upward or horizontal movement is
                // ignored.
                if (dy > 0) { //check for scroll down
                    visibleItemCount = recyclerView.getLayoutManager().getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        // Fires when the last item is on screen. For example, 5 visible children
                        // starting at position 20 with 25 items gives 5+20 ≥ 25, so the next page
                        // is requested.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // Cleared before the request so further scroll events cannot start a
                            // second one.
                            loading = false;
                            workFragment.retrieveContent();
                        }
                    }
                }

            }
        });
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return new SearchResultsAdapter((ArtistActivity) getActivity());
    }

    public void setLoading() {
        this.loading = true;
    }
}
