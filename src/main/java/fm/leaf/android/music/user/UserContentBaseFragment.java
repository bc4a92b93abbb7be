package fm.leaf.android.music.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.widget.RecyclerBinder;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.MainActivity;
import fm.leaf.android.music.R;
import fm.leaf.android.music.app.LeafBaseRetainedFragment;
import fm.leaf.android.music.app.LeafFetcherFragment;
import fm.leaf.android.music.model.event.AuthEvents;
import fm.leaf.android.music.model.event.GeneralEvents;
import fm.leaf.android.music.model.event.UserLibraryEvents;
import fm.leaf.android.music.util.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * A list of the signed-in user's library (playlists or followed artists). content_layout holds
 * the rows, or the no-content layout when there are none or nobody is signed in. A retained child
 * fragment does the fetching; the list is loaded again when the session or, for this eventType,
 * the library changes.
 */
public abstract class UserContentBaseFragment<C> extends LeafFetcherFragment<C>
        implements ListElementComponent.Listener {

    @Nullable
    @BindView(R.id.content_layout)
    protected RelativeLayout contentLayout;

    protected List<UserListElement> elements = new ArrayList<>();
    protected LeafBaseRetainedFragment workFragment;
    protected UserLibraryEvents.TYPE eventType;
    protected RecyclerBinder recyclerBinder;
    protected ComponentContext context;

    private RecyclerView elementsView;
    private View noContentView;

    protected abstract int getNoContentLayoutId();

    /**
     * Finds or creates the worker that fetches this list.
     */
    protected abstract void createRetainedFragment();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = new ComponentContext(getContext());
        recyclerBinder = new RecyclerBinder.Builder().build(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        elementsView = new RecyclerView(getContext());
        recyclerBinder.mount(elementsView);
        contentLayout.addView(elementsView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                            ViewGroup.LayoutParams.MATCH_PARENT));

        noContentView = LayoutInflater.from(getContext()).inflate(getNoContentLayoutId(), contentLayout, false);
        noContentView.setVisibility(View.GONE);
        contentLayout.addView(noContentView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadContent();
    }

    private void loadContent() {
        if (getUserId() == null) {
            onNotSessionFound();
        } else {
            startLoading();
            fetchContent();
        }
    }

    protected String getUserId() {
        return LeafApplication.getInstance().getSignedInUserId();
    }

    /**
     * Rows have a more button unless a subclass says otherwise.
     */
    protected boolean getRowsWithRightMenu() {
        return true;
    }

    public void onContentLoaded(List<UserListElement> list) {
        elements = new ArrayList<>(list);
        Collections.sort(elements);
        removeAllRows();
        int count = elements.size();
        for (int i = 0; i < count; i++) {
            recyclerBinder.insertItemAt(i,
                    ListElementComponent.create(context)
                            .element(elements.get(i))
                            .isFirstItem(i == 0)
                            .isLastItem(i == (count - 1))
                            .componentPosition(i)
                            .withRightMenu(getRowsWithRightMenu())
                            .listener(this)
                            .build()
            );
        }
        displayElementsList();
        if (isPlayerPanelDisplayed()) {
            addBlankRowAtTheEnd();
        }
    }

    public void onNoContentLoaded() {
        clearElementList();
        displayNoContentLayout();
    }

    /**
     * Nobody is signed in: nothing is fetched and the no-content layout is shown.
     */
    public void onNotSessionFound() {
        clearElementList();
        endLoading();
        displayNoContentLayout();
    }

    private void displayNoContentLayout() {
        elementsView.setVisibility(View.GONE);
        noContentView.setVisibility(View.VISIBLE);
        if (isPlayerPanelDisplayed()) {
            addBlankRowAtTheEndNonContent();
        }
    }

    protected void displayElementsList() {
        noContentView.setVisibility(View.GONE);
        elementsView.setVisibility(View.VISIBLE);
    }

    protected void clearElementList() {
        elements.clear();
        removeAllRows();
    }

    private void removeAllRows() {
        recyclerBinder.removeRangeAt(0, recyclerBinder.getItemCount());
    }

    /**
     * The rows are built again, so each keeps its right position and first and last flags.
     */
    protected void removeItem(int position) {
        List<UserListElement> remaining = new ArrayList<>(elements);
        remaining.remove(position);
        if (remaining.isEmpty()) {
            onNoContentLoaded();
        } else {
            onContentLoaded(remaining);
        }
    }

    /**
     * Adds an empty row as tall as the collapsed player, once, so the last row can scroll out from
     * under it.
     */
    protected void addBlankRowAtTheEnd() {
        if (recyclerBinder.getItemCount() == elements.size()) {
            recyclerBinder.insertItemAt(recyclerBinder.getItemCount(), new Component() {
                @Override
                public View mount(ViewGroup parent) {
                    return UIUtils.getBlankRowView(parent.getContext(), LayoutInflater.from(parent.getContext()), parent);
                }
            });
        }
    }

    /**
     * Keeps the no-content layout clear of the collapsed player.
     */
    protected void addBlankRowAtTheEndNonContent() {
        noContentView.setPadding(noContentView.getPaddingLeft(), noContentView.getPaddingTop(),
                                 noContentView.getPaddingRight(), UIUtils.getCollapsedPlayerHeight(getContext()));
    }

    /**
     * Only the main screen has the player panel.
     */
    private boolean isPlayerPanelDisplayed() {
        return baseActivity instanceof MainActivity && ((MainActivity) baseActivity).isSlidingUpLayoutOpen();
    }

    @Subscribe
    public void onEvent(GeneralEvents.SlidingUpLayoutDisplayed e) {
        if (elements.isEmpty()) {
            addBlankRowAtTheEndNonContent();
        } else {
            addBlankRowAtTheEnd();
        }
    }

    @Subscribe
    public void onEvent(UserLibraryEvents.UserLibraryElementChanged event) {
        if (event.getType() == eventType) {
            loadContent();
        }
    }

    @Override
    @Subscribe
    public void onEvent(AuthEvents.UserAuthenticationStatusChangedEvent event) {
        loadContent();
    }
}
