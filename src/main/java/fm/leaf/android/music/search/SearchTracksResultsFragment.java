/*
 * Screen for track search results. It hosts a SearchMediaAssetsFragment in fragment_container and
 * passes on its own arguments. It also sets the toolbar title and a label that names the search
 * term.
 */
package fm.leaf.android.music.search;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import fm.leaf.android.music.R;
import fm.leaf.android.music.app.LeafBaseFragment;

public class SearchTracksResultsFragment extends LeafBaseFragment {

    private String searchCriterion;

    @BindView(R.id.showing_track_results_text_view) TextView showingTrackResultsTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.search_track_results_fragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        // The same "searchBy" key is read by the worker, so the label and the search use one term.
        searchCriterion = arguments.getString("searchBy");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The child is added only on a fresh start. After recreation the child fragment manager
        // restores the existing child, and adding another would duplicate it.
        if (savedInstanceState == null) {
            SearchMediaAssetsFragment searchContainer = SearchMediaAssetsFragment.createInstance(getArguments());
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, searchContainer)
                    .commit();
        }
    }

    public static SearchTracksResultsFragment createInstance(Bundle args) {
        SearchTracksResultsFragment finderArtist = new SearchTracksResultsFragment();
        finderArtist.setArguments(args);
        return finderArtist;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setShowingTrackResultsLabel();
        // The label and title are set here, after the views exist; toolbarTitle comes from the
        // base fragment.
        toolbarTitle.setText(getString(R.string.track_results));
    }

    private void setShowingTrackResultsLabel() {
        // The search criterion fills the placeholder in the showing_track_results_for format
        // string.
        String text = getResources().getString(R.string.showing_track_results_for, searchCriterion);
        showingTrackResultsTextView.setText(text);
    }

}
