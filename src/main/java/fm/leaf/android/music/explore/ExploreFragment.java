/*
 * Shows the explore screen as a vertical list of sections, loading content only once the app's
 * Parse config exists. Content comes from the copy cached in LeafApplication when there is one,
 * otherwise from ExploreDataAccessUtil. Both paths report through the base fetcher's succeeded
 * hook, and the network path also uses the started and failed hooks. processContentFetched caches
 * the result again and hands its sections to a fresh ExploreVerticalListAdapter. A
 * ParseConfigurationFetched event starts the fetch that onViewCreated skips while the config is
 * still missing.
 */
package fm.leaf.android.music.explore;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.app.BaseActivity;
import fm.leaf.android.music.app.LeafFetcherFragment;
import fm.leaf.android.music.explore.model.ExploreContent;
import fm.leaf.android.music.explore.model.ExploreResultItemContainer;
import fm.leaf.android.music.model.event.GeneralEvents;
import fm.leaf.android.music.util.LeafCallback;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ExploreFragment extends LeafFetcherFragment<ExploreContent> {

    private RecyclerView verticalRecyclerView;

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Looked up before fetchContent can run, because processContentFetched sets the adapter
        // and layout manager on this view.
        verticalRecyclerView = (RecyclerView) v.findViewById(R.id.vertical_recycler_view);
        // If Parse Config is not present, fetching of explore will be
        // stopped
        // until a new event occurs indicating that the config is ready.
        if (LeafApplication.getInstance().getParseConfig() != null) {
            fetchContent();
        }

        // If no Internet is available, display a message.
        if (!BaseActivity.isNetworkAvailable()) {
            // Only shows the message; the fetch above is still attempted when the config exists.
            baseActivity.displayNoInternetMessage();
        }
    }

    @Subscribe
    public void onEvent(GeneralEvents.ParseConfigurationFetched event) {
        fetchContent();
    }

    public static ExploreFragment newInstance(Bundle args) {
        ExploreFragment fragment = new ExploreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.id.vertical_recycler_view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.explore_fragment;
    }

    @Override
    protected void processContentFetched(ExploreContent content) {
        // Later fetchContent calls reuse this stored copy instead of going back to the backend.
        LeafApplication.getInstance().setExploreContent(content);

        List<ExploreResultItemContainer> sections = content.getResult();
        ExploreVerticalListAdapter adapter = new ExploreVerticalListAdapter(getActivity(),
                sections);
        verticalRecyclerView.setHasFixedSize(true);
        verticalRecyclerView.setLayoutManager(new LinearLayoutManager(baseActivity,
                LinearLayoutManager.VERTICAL, false));

        verticalRecyclerView.setAdapter(adapter);
        // Brings the list back to its first section after the new adapter is attached.
        verticalRecyclerView.smoothScrollToPosition(0);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void fetchContent() {
        // Checks if there is a copy of explore content in memory, to avoid
        // doing another request to backend if not necessary.
        ExploreContent content = LeafApplication.getInstance().getExploreContent();
        if (content != null) {
            onFetchContentSucceeded(content);
        } else {
            // Only the network path signals a start; the cached path goes straight to success.
            onFetchContentStarted();
            ExploreDataAccessUtil.fetchContent(new LeafCallback<ExploreContent>() {
                @Override
                public void onSuccess(ExploreContent exploreContent) {
                    onFetchContentSucceeded(exploreContent);
                }

                @Override
                public void onError(Exception e) {
                    onFetchContentFailed(e);
                }
            });
        }
    }
}
