/*
 * Shows search results for an artist name taken from the launching intent, loading them page by
 * page into a RecyclerView as the user scrolls down. onCreate binds views, installs
 * SearchResultsAdapter and a scroll listener, then calls retrieveContent for the first page. Each
 * response either appends items to the adapter's list or falls back to the no-results panel. The
 * loading flag is shared between the scroll listener and the search callback so only one page
 * request is pending at a time. Tapping a row queues that result as a Video and starts playback.
 */
package fm.leaf.android.music.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import fm.leaf.android.music.R;
import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.common.AbstractPlayerAwareActivity;
import fm.leaf.android.music.model.Video;
import fm.leaf.android.music.search.model.SearchResults;
import fm.leaf.android.music.search.model.SearchResultsItem;
import fm.leaf.android.music.ui.widget.LeafButton;
import fm.leaf.android.music.util.ConversionUtils;
import fm.leaf.android.music.util.DataRetrieveListener;

public class SearchResultsActivity extends AbstractPlayerAwareActivity {

    @BindView(R.id.elements)
    RecyclerView elementList;

    /**
     * Holds the list every page is appended to; its size also decides whether the no-results panel
     * may appear.
     */
    private SearchResultsAdapter recyclerAdapter;

    private String artistName;

    /**
     * Number of pages already requested; retrieveContent turns it into the next start offset.
     */
    private int currentSearchIndex = 0;

    private ProgressBar progressBar;

    RelativeLayout noResultsPanel;

    @BindView(R.id.toolbar_menu)
    LeafButton toolBarMenu;

    private int visibleItemCount;

    private int totalItemCount;

    private int pastVisibleItems;

    /**
     * True while another page may be requested: the scroll listener clears it before requesting,
     * and onSuccess sets it back once items arrive. It starts true so the first scroll to the end
     * can fire.
     */
    private boolean loading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_results_activity);

        // Must run before elementList and toolBarMenu are used below, since they are null until
        // bound.
        ButterKnife.bind(this);

        noResultsPanel = (RelativeLayout) findViewById(R.id.no_results_panel);

        elementList.setHasFixedSize(true);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        elementList.setLayoutManager(linearLayoutManager);

        recyclerAdapter = new SearchResultsAdapter(this);

        elementList.setAdapter(recyclerAdapter);

        setupCommonVisualComponents();

        // Runs before setTitle and retrieveContent because both use artistName.
        readIncomingParameters();

        setTitle(artistName);

        elementList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // Fires when the last visible row reaches the end of the list, e.g. first
                        // visible position 20 plus 5 visible children against 25 items.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // Cleared first so further scroll events do not send the same request
                            // again.
                            loading = false;
                            retrieveContent();
                        }
                    }
                }
            }
        });

        retrieveContent();

        toolBarMenu.setText(getString(R.string.arrow_back));
    }

    private void readIncomingParameters() {
        if (getIntent() != null) {
            artistName = getIntent().getExtras().getString("artistName");
        }
    }

    public void onVideoSelected(View view) {
        ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        // The adapter stores each row's SearchResultsItem as the thumbnail's tag during binding,
        // which is how the clicked result is found here.
        SearchResultsItem searchResultsItem = (SearchResultsItem) thumbnail.getTag();
        LeafApplication.getInstance().getVideoQueueManager().queue(new Video("", searchResultsItem.getTitle(), searchResultsItem.getId(), ConversionUtils.convertSeconds(searchResultsItem.getDuration())));
        playerAware.startPlaying();
    }

    private void retrieveContent() {

        // Offsets start at 1 and advance by 25: page 0 gives 1, page 1 gives 26, page 2 gives 51.
        // The counter advances before the response arrives.
        int startIndex = currentSearchIndex * 25 + 1;
        currentSearchIndex++;
        SearchDataHelper.search(artistName, startIndex, new DataRetrieveListener<SearchResults>() {
            @Override
            public void onSuccess(SearchResults decoratedModel) {

                if (decoratedModel.getData().getItems() != null && decoratedModel.getData().getItems().size() > 0) {
                    progressBar.setVisibility(View.INVISIBLE);
                    elementList.setVisibility(View.VISIBLE);

                    recyclerAdapter.getResults().addAll(decoratedModel.getData().getItems());
                    recyclerAdapter.notifyDataSetChanged();

                    // Only a non-empty page re-arms loading; after an empty page or an error it
                    // stays false, so scrolling requests nothing more.
                    loading = true;
                } else {
                    displayNoResultsPanel();
                }
            }

            @Override
            public void onError(Exception e) {
                displayNoResultsPanel();
                le(e);
            }
        });
    }

    private void displayNoResultsPanel() {
        progressBar.setVisibility(View.INVISIBLE);
        // Once any results are shown, an empty or failed later page keeps the list visible and
        // only hides the progress bar.
        if (!recyclerAdapter.getResults().isEmpty()) {
            return;
        }
        noResultsPanel.setVisibility(View.VISIBLE);
        elementList.setVisibility(View.INVISIBLE);
    }

    @Override
    protected boolean isUpNavigationEnabled() {
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
