/*
 * Base fragment for screens that fetch content and switch between loading, content and retry
 * states. A subclass runs fetchContent, reports back through onFetchContentSucceeded or
 * onFetchContentFailed, and renders in processContentFetched. The three views are looked up in
 * onViewCreated. A retry click reaches it as a ViewClickedEvent from the event bus and starts the
 * fetch again.
 */
package fm.leaf.android.music.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import fm.leaf.android.music.R;
import fm.leaf.android.music.model.event.GeneralEvents;
import fm.leaf.android.music.util.LogUtils;

import org.greenrobot.eventbus.Subscribe;

public abstract class LeafFetcherFragment<ContentFetchedContainer> extends LeafBaseFragment {
    protected View contentView;
    protected View loadingIndicator;
    protected View retryButton;

    protected void onFetchContentStarted() {
        startLoading();
    }

    public void onFetchContentSucceeded(ContentFetchedContainer container) {
        // skip when no longer attached to an activity
        if (getActivity() != null) {
            hideRetryLayout();
            endLoading();
            processContentFetched(container);
        }
    }

    public void onFetchContentFailed() {
        onFetchContentFailed(null);
    }

    public void onFetchContentFailed(Exception e) {
        endLoading();
        displayRetryLayout();
        if (e != null) {
            LogUtils.logException(e);
        }
    }

    protected abstract void fetchContent();

    protected abstract void processContentFetched(ContentFetchedContainer container);

    protected abstract int getContentViewId();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading indicator and retry button come from fixed ids; displayLoadingLayout,
        // hideLoadingLayout and displayRetryLayout use them without null checks, so layouts need
        // both.
        contentView = getView().findViewById(getContentViewId());
        retryButton = getView().findViewById(R.id.retry_button);
        loadingIndicator = getView().findViewById(R.id.loading_indicator);
    }

    public void startLoading() {
        hideRetryLayout();
        hideContentLayout();
        displayLoadingLayout();
    }

    public void endLoading() {
        hideLoadingLayout();
        displayContentLayout();
    }

    public void displayLoadingLayout() {
        loadingIndicator.setVisibility(View.VISIBLE);
    }

    public void hideLoadingLayout() {
        // INVISIBLE rather than GONE, so the indicator keeps its layout space.
        loadingIndicator.setVisibility(View.INVISIBLE);
    }

    public void displayRetryLayout() {
        hideLoadingLayout();
        retryButton.setVisibility(View.VISIBLE);
    }

    public void hideRetryLayout() {
        if (retryButton != null) {
            retryButton.setVisibility(View.INVISIBLE);
        }
    }

    public void hideContentLayout() {
        if (contentView != null) {
            contentView.setVisibility(View.INVISIBLE);
            // The hidden content is also made non-clickable; displayContentLayout restores both.
            contentView.setClickable(false);
        }
    }

    public void displayContentLayout() {
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setClickable(true);
        }
    }

    @Subscribe
    public void onEvent(GeneralEvents.ViewClickedEvent event) {
        // Clicks on other view ids are ignored.
        switch (event.viewId) {
            case R.id.retry_button:
                onRetryButtonClicked();
        }
    }

    protected void onRetryButtonClicked() {
        // Unlike startLoading, the content view is left as it is while the fetch reruns.
        hideRetryLayout();
        displayLoadingLayout();
        fetchContent();
    }
}
