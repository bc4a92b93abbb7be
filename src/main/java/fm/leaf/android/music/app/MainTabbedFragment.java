/*
 * Home screen fragment that hosts five tabs in a ViewPager and makes sure the application's Parse
 * configuration is fetched. onViewCreated builds the pager and tabs, then shows the retry layout
 * if there is no network or otherwise calls fetchContent. fetchContent fetches the config only
 * when it is missing, and success posts ParseConfigurationFetched on the event bus. Each tab uses
 * a custom LeafButton whose text color marks the selected tab, and the retry path from the base
 * class calls fetchContent again.
 */
package fm.leaf.android.music.app;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.explore.ExploreFragment;
import fm.leaf.android.music.model.event.GeneralEvents;
import fm.leaf.android.music.search.SearchFragment;
import fm.leaf.android.music.settings.SettingsFragment;
import fm.leaf.android.music.ui.widget.LeafButton;
import fm.leaf.android.music.user.artist.MyArtistsFragment;
import fm.leaf.android.music.user.playlist.MyPlaylistsFragment;
import fm.leaf.android.music.util.LeafGenericCallback;
import fm.leaf.android.music.util.LogUtils;

public class MainTabbedFragment extends LeafFetcherFragment<Object> {
    public static final String BACK_STATE_ID = "HomeFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.main_tabbed_fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.id.content;
    }

    private ViewPager viewPager;

    @Override
    protected void fetchContent() {
        // A config the application already holds counts as success at once, so the loading state
        // is still cleared and the event still posted.
        if (LeafApplication.getInstance().getParseConfig() == null) {
            LeafApplication.getInstance().fetchParseConfiguration(new LeafGenericCallback() {
                @Override
                public void onSuccess() {
                    onFetchContentSucceeded(null);
                }

                @Override
                public void onError(Exception e) {
                    onFetchContentFailed(e);
                    // On failure the retry layout and an error toast are both shown.
                    displayGenericError();
                }
            });
        }
        else {
            onFetchContentSucceeded(null);
        }
    }

    public void onFetchContentSucceeded(Object container) {
        // skip when no longer attached to an activity
        if (getActivity() != null) {
            hideRetryLayout();
            endLoading();
            processContentFetched(container);
        }
    }

    /**
     * Unlike the inherited version it does not call endLoading, so the content view is not shown
     * again on failure; only the indicator is hidden before the retry button appears.
     */
    public void onFetchContentFailed(Exception e) {
        hideLoadingLayout();
        displayRetryLayout();
        if (e != null) {
            LogUtils.logException(e);
        }
    }

    protected void processContentFetched(Object container) {
        // Sent with post rather than postSticky, so only subscribers registered at this moment
        // receive it.
        LeafApplication.getEventBus().post(new GeneralEvents.ParseConfigurationFetched());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The tabs are built before any fetch, so they exist while the config loads or while there
        // is no network.
        setupTable(view, savedInstanceState);

        // When offline no fetch is tried; the retry button later reaches fetchContent through the
        // base class.
        if (!BaseActivity.isNetworkAvailable()) {
            baseActivity.displayNoInternetMessage();
            hideLoadingLayout();
            displayRetryLayout();
        }
        else {
            fetchContent();
        }
    }

    private void setupTable(View view, Bundle savedInstanceState) {
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // The child fragment manager nests the tab fragments in this one, and the saved state goes
        // to the adapter before any tab is added.
        final ViewPagerAdapter mainPageAdapter = new ViewPagerAdapter(getChildFragmentManager(), R.layout.main_tab);
        mainPageAdapter.onRestoreInstanceState(savedInstanceState);
        TabLayout tabs = (TabLayout) view.findViewById(R.id.tab_layout);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Button description = ((Button) tab.getCustomView());
                if (description != null) {
                    selectTab(description);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Button description = ((Button) tab.getCustomView());
                if (description != null) {
                    unSelectTab(description);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The order sets the pager indices, with Explore at 0, which isHomeTabSelected and
        // selectHomeTab treat as home; every tab gets the same saved-state bundle.
        mainPageAdapter.addFragment(R.string.icon_leaf, ExploreFragment.newInstance(savedInstanceState));
        mainPageAdapter.addFragment(R.string.icon_search, SearchFragment.newInstance(savedInstanceState));
        mainPageAdapter.addFragment(R.string.icon_playlist, MyPlaylistsFragment.newInstance(savedInstanceState));
        mainPageAdapter.addFragment(R.string.icon_artist, MyArtistsFragment.newInstance(savedInstanceState));
        mainPageAdapter.addFragment(R.string.icon_menu, SettingsFragment.newInstance(savedInstanceState));

        // Four off-screen pages plus the current one cover all five tabs, so a sixth tab would
        // need a higher limit.
        viewPager.setOffscreenPageLimit(4); // keep all tab fragments in memory
        viewPager.setAdapter(mainPageAdapter);
        // This creates the tabs from the adapter, so custom views can be set only after this call.
        tabs.setupWithViewPager(viewPager);
        setTableCustomViews(tabs, mainPageAdapter);
    }

    private void unSelectTab(Button description) {
        LeafButton tabDescription = ((LeafButton) description);
        tabDescription.setTextColor(ContextCompat.getColor(description.getContext(), R.color.gray500));
    }

    private void selectTab(Button description) {
        LeafButton icon = ((LeafButton) description);
        icon.setTextColor(ContextCompat.getColor(description.getContext(), R.color.nleafPink));
    }

    private void setTableCustomViews(TabLayout tabs, ViewPagerAdapter mainPageAdapter) {
        final int tabCount = tabs.getTabCount();

        for (int i = 0; i < tabCount; i++) {
            final TabLayout.Tab tab = tabs.getTabAt(i);
            View widget = mainPageAdapter.getTabView(getContext(), i);
            LeafButton description = (LeafButton) widget.findViewById(R.id.tab_description);
            // The button is clickable and takes the touch itself, so its listener selects the tab.
            description.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tab.select();
                }
            });
            tab.setCustomView(widget);
        }

        selectFirstTab(tabs);
    }

    private void selectFirstTab(TabLayout tabs) {
        TabLayout.Tab tab = tabs.getTabAt(0);
        tab.select();
        // Colors tab 0 by hand, because selecting a tab that is already selected reports a
        // reselection, not onTabSelected.
        Button description = ((Button) tab.getCustomView());
        if (description != null) {
            selectTab(description);
        }
    }

    public static MainTabbedFragment newInstance(Bundle savedInstanceState) {
        MainTabbedFragment fragment = new MainTabbedFragment();
        // The saved-state bundle becomes the fragment's arguments.
        fragment.setArguments(savedInstanceState);
        return fragment;
    }

    public boolean isHomeTabSelected() {
        // Before the view is built the pager is null, and this reports the home tab as selected.
        return viewPager == null || viewPager.getCurrentItem() == 0;
    }

    public void selectHomeTab() {
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
    }
}
