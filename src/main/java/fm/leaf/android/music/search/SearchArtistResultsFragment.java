/*
 * Lets the user search iTunes for artists as they type and opens the chosen artist's screen. Each
 * text change stores the text in latestSearchText and sends SearchDataHelper.searchArtists. A
 * response is shown only if it matches the current text; it gets a header row added and goes into
 * SearchITunesResultAdapter. Tapping a row comes back through onSearchResultClicked, which stores
 * the item in itemSelected and calls fetchContent to look up the Parse artist with that iTunes id.
 * processContentFetched then opens ArtistFragment, built from the Parse artist if one was found
 * and from the iTunes item if not. The close button is disabled, with a transparent image,
 * whenever the text is empty.
 */
package fm.leaf.android.music.search;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import fm.leaf.android.music.MainActivity;
import fm.leaf.android.music.R;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.app.LeafFetcherFragment;
import fm.leaf.android.music.artist.ArtistFragment;
import fm.leaf.android.music.artist.store.model.ITunesResultItem;
import fm.leaf.android.music.model.parse.ParseArtist;
import fm.leaf.android.music.util.LeafCallback;
import fm.leaf.android.music.util.LogUtils;

import java.util.List;

public class SearchArtistResultsFragment extends LeafFetcherFragment<ParseArtist>
        implements SearchITunesResultAdapter.SearchResultClickedListener {

    protected int getLayoutId() {
        return R.layout.search_artist_results_fragment;
    }

    private TextView searchTrackResultsTextView;
    private View searchTrackContainer;
    private ImageView searchClose;
    private Drawable closeButtonOriginalDrawable;

    private SearchView searchView;
    private RecyclerView searchResultsRecyclerView;
    private SearchITunesResultAdapter iTunesAdapter;

    /**
     * Starts empty, so the tracks screen cannot be opened and focus changes disable the close
     * button until the user types; search's callback compares against it to decide whether a
     * response is still current.
     */
    private String latestSearchText = "";

    public static SearchArtistResultsFragment newInstance() {
        SearchArtistResultsFragment fragment = new SearchArtistResultsFragment();
        return fragment;
    }

    /**
     * Set by goToArtistFragment just before fetchContent, and read by both fetchContent and
     * processContentFetched, so it must hold an item before either runs.
     */
    private ITunesResultItem itemSelected;

    @Override
    protected int getContentViewId() {
        return R.id.content_layout;
    }

    @Override
    protected void fetchContent() {
        // Queries Parse for the Artist whose itunesId equals the tapped item's artist id, and
        // hands the outcome to the base class's success or failure handler.
        SearchDataHelper.retrieveArtist(itemSelected.getArtistId(), new LeafCallback<ParseArtist>() {
            @Override
            public void onSuccess(ParseArtist result) {
                onFetchContentSucceeded(result);
            }

            @Override
            public void onError(Exception error) {
                onFetchContentFailed(error);
            }
        });
    }

    @Override
    protected void processContentFetched(ParseArtist artist) {
        Bundle bundle = new Bundle();

        // artist is null when no Parse artist has this iTunes id, because retrieveArtist passes
        // null for an empty match. The else branch then falls back to the iTunes name, an empty
        // objectId and isCurated false. Both branches keep the iTunes id and the source "Search".
        if (artist != null) {
            AnalyticsTracker.trackAutocompleteEvent(artist.getObjectId(), artist.getName());
            bundle.putString("objectId", artist.getObjectId());
            bundle.putString("title", artist.getName());
            bundle.putString("iTunesId", itemSelected.getArtistId());
            bundle.putBoolean("isCurated", artist.isCurated());
            bundle.putString("source", "Search");
        } else {
            AnalyticsTracker.trackAutocompleteEvent(null, itemSelected.getArtistName());
            bundle.putString("objectId", "");
            bundle.putString("title", itemSelected.getArtistName());
            bundle.putString("iTunesId", itemSelected.getArtistId());
            bundle.putBoolean("isCurated", false);
            bundle.putString("source", "Search");
        }

        // The keyboard is hidden before the screen is replaced.
        hideKeyboard();
        ((MainActivity) baseActivity).replaceFragment(ArtistFragment.newInstance(bundle));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        searchView = (SearchView) findView(R.id.search_view);
        searchTrackResultsTextView = (TextView) findView(R.id.search_track_results_text_view);
        searchResultsRecyclerView = (RecyclerView) findView(R.id.search_results_recycler_view);
        // This looks up the SearchView's own close button by id, inside searchView rather than the
        // fragment's layout.
        searchClose = (ImageView) searchView.findViewById(R.id.search_close_btn);
        searchTrackContainer = findView(R.id.search_track_container);

        // configureSearchView reads searchClose's drawable and installs the listeners, so it runs
        // after every view above has been found.
        setupRecyclerView();
        configureSearchView();
    }

    @OnClick(R.id.search_track_container)
    public void goToSearchTracksScreen() {
        hideKeyboard();

        // Null or empty text only hides the keyboard. For example, typing "abba" and tapping the
        // container opens the tracks search with searchBy "abba".
        if (latestSearchText != null && !latestSearchText.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("searchBy", latestSearchText);

            AnalyticsTracker.trackSearchEvent(latestSearchText);
            ((MainActivity) baseActivity).replaceFragment(SearchTracksResultsFragment.createInstance(bundle));
        }
    }

    private void setupRecyclerView() {
        iTunesAdapter = new SearchITunesResultAdapter(this);
        searchResultsRecyclerView.setAdapter(iTunesAdapter);

        LinearLayoutManager imagLayoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false);
        searchResultsRecyclerView.setLayoutManager(imagLayoutManager);
    }

    private void setupCloseButtonEvents() {
        // The original icon is saved before disableCloseButton can swap in a transparent one, so
        // that enableCloseButton has something to restore.
        closeButtonOriginalDrawable = searchClose.getDrawable();

        searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap hides the button, empties the adapter's list in place and clears the query
                // without submitting it. It then drops focus, redraws the list and hides the
                // result views.
                ImageView searchViewClose = (ImageView) searchView.findViewById(R.id.search_close_btn);
                searchViewClose.setVisibility(View.INVISIBLE);
                iTunesAdapter.getResults().clear();
                searchView.setQuery("", false);
                searchView.clearFocus();
                iTunesAdapter.notifyDataSetChanged();
                hideResults();
            }
        });
    }

    private void disableCloseButton() {
        searchClose.setEnabled(false);
        // The transparent drawable leaves the button's space in place but shows nothing, and
        // disabling it makes taps do nothing.
        Drawable newImage = new ColorDrawable(Color.TRANSPARENT);
        searchClose.setImageDrawable(newImage);
    }

    private void enableCloseButton() {
        searchClose.setEnabled(true);
        searchClose.setImageDrawable(closeButtonOriginalDrawable);
    }

    private void configureSearchView() {
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        searchClose.setVisibility(View.INVISIBLE);

        searchView.setSearchableInfo(searchManager.getSearchableInfo(baseActivity.getComponentName()));
        // Both calls keep the search field expanded instead of collapsed to an icon. clearFocus
        // leaves it unfocused when the screen opens.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        searchView.clearFocus();

        setupCloseButtonEvents();

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On any focus change with empty text the close button is disabled. Null text
                // leaves the button as it is.
                if (latestSearchText != null && latestSearchText.isEmpty()) {
                    disableCloseButton();
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String criterionEnteredByUser) {
                // Returning false leaves a submit to the SearchView's default handling. Results
                // come only from text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String criterion) {
                // The text is stored before the branch. A response for an earlier term is then
                // dropped in search, because the terms no longer match.
                latestSearchText = criterion;

                // Each keystroke sends its own request. If "ab" and then "abc" are typed, a late
                // reply for "ab" is ignored, and only the "abc" reply fills the list.
                if (criterion != null && criterion.isEmpty()) {
                    disableCloseButton();

                    iTunesAdapter.getResults().clear();
                    iTunesAdapter.notifyDataSetChanged();
                    hideResults();
                } else {
                    setSearchTrackResultsLabel(criterion);
                    enableCloseButton();
                    search(criterion);
                }

                return false;
            }
        });
    }

    private void search(final String criterionEnteredByUser) {
        SearchDataHelper.searchArtists(criterionEnteredByUser, new LeafCallback<List<ITunesResultItem>>() {
            @Override
            public void onSuccess(List<ITunesResultItem> result) {
                // Drops a response that arrives after the query was cleared or changed, so cleared
                // or older results do not reappear.
                if (latestSearchText == null || latestSearchText.isEmpty()
                        || !latestSearchText.equals(criterionEnteredByUser)) {
                    return;
                }

                // placeholder item rendered as the list header
                ITunesResultItem fakeSearchResultItem = new ITunesResultItem();
                // isHeader makes the adapter render this item with the header layout.
                fakeSearchResultItem.setIsHeader(true);

                // Inserting at index 0 moves the artists to positions 1 to n. Three matching
                // artists therefore give four rows.
                result.add(0, fakeSearchResultItem);

                displayResults();

                // The adapter now holds this same list object, which the close button and an empty
                // query later clear in place.
                iTunesAdapter.setResults(result);
                iTunesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception error) {
                // On failure the error is only logged, and the rows already shown stay on screen.
                LogUtils.logException(error);
            }
        });
    }

    private void setSearchTrackResultsLabel(String criteria) {
        // The criterion is the format argument of the search_track_results_for string.
        String text = getResources().getString(R.string.search_track_results_for, criteria);
        searchTrackResultsTextView.setText(text);
    }

    private void hideResults() {
        // INVISIBLE hides the views but keeps their layout space.
        searchResultsRecyclerView.setVisibility(View.INVISIBLE);
        searchTrackContainer.setVisibility(View.INVISIBLE);
    }

    private void displayResults() {
        searchResultsRecyclerView.setVisibility(View.VISIBLE);
        searchTrackContainer.setVisibility(View.VISIBLE);
    }

    public void goToArtistFragment(ITunesResultItem result) {
        // The item has to be stored before fetchContent, which reads its artist id.
        itemSelected = result;

        fetchContent();
    }

    @Override
    public void onSearchResultClicked(ITunesResultItem result) {
        // The adapter calls this for artist rows only. Header rows get a click listener that does
        // nothing.
        goToArtistFragment(result);
    }
}
