package fm.leaf.android.music.artist;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import fm.leaf.android.music.MainActivity;
import fm.leaf.android.music.R;
import fm.leaf.android.music.app.LeafBaseRetainedFragment;
import fm.leaf.android.music.app.LeafFetcherFragment;
import fm.leaf.android.music.app.ShareDelegate;
import fm.leaf.android.music.artist.model.ArtistRowElement;
import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.model.event.BottomSheetEvents;
import fm.leaf.android.music.model.event.GeneralEvents;
import fm.leaf.android.music.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * A list tab of the artist screen, also used for the track search results. Rows come from the
 * adapter the subclass creates; a retained child fragment does the fetching. elements holds the
 * content rows, the adapter its own list, which may end with a blank filler row that keeps the
 * last rows clear of the collapsed player.
 */
public abstract class ArtistBaseFragment<T extends ArtistRowElement, VH extends RecyclerView.ViewHolder, C>
        extends LeafFetcherFragment<C> {

    /**
     * Rows of bars (toolbar, tabs) above the list, for the blank row check.
     */
    private static final int ROWS_ABOVE = 2;

    protected LeafBaseRetainedFragment workFragment;
    protected ArtistBaseAdapter<T, VH> recyclerAdapter;
    protected RecyclerView recyclerView;
    protected List<T> elements = new ArrayList<>();
    protected boolean extraBlankRowAdded;

    public abstract ArtistBaseAdapter<T, VH> createAdapter();

    protected abstract void addBlankRowAtTheEnd();

    /**
     * Used by the older artist screen to create its tabs by class name.
     */
    public static ArtistBaseFragment instantiateFragment(Context context, String fragmentClassName) {
        return (ArtistBaseFragment) Fragment.instantiate(context, fragmentClassName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.artist_base_fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.id.recycler_view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once, so the rows survive a new view.
        recyclerAdapter = createAdapter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(recyclerAdapter);
    }

    /**
     * The adapter gets a copy, so a filler row added to it does not count as content.
     */
    public void setElements(List<T> elements) {
        this.elements = elements;
        recyclerAdapter.setElements(new ArrayList<>(elements));
        recyclerAdapter.notifyDataSetChanged();
        extraBlankRowAdded = false;

        // The player may already be open, in which case SlidingUpLayoutDisplayed has passed.
        if (getContext() != null && getMainActivity().isSlidingUpLayoutOpen()) {
            addBlankRowIfNeeded();
        }
    }

    public void addElement(T element) {
        elements.add(element);
        recyclerAdapter.addElement(element);
        recyclerAdapter.notifyItemInserted(recyclerAdapter.count() - 1);
    }

    /**
     * Rows are as tall as their thumbnail.
     */
    protected int getRowHeight() {
        return (int) UIUtils.getDimension(getContext(), R.dimen.list_image_height);
    }

    protected MainActivity getMainActivity() {
        return (MainActivity) baseActivity;
    }

    /**
     * Asked by the artist screen's scrolling cover: the cover scrolls only while the list cannot.
     */
    public boolean canScrollVertically(int direction) {
        return recyclerView != null && recyclerView.canScrollVertically(direction);
    }

    /**
     * The rest of a fling that collapsed the cover goes on in the list.
     */
    public void onFlingOver(int y, long duration) {
        if (recyclerView != null) {
            recyclerView.smoothScrollBy(0, y);
        }
    }

    private void addBlankRowIfNeeded() {
        boolean shouldAddBlankRowAtTheEnd =
                UIUtils.shouldAddBlankRowAtTheEnd(getContext(), getRowHeight(), elements.size(), ROWS_ABOVE);
        if (shouldAddBlankRowAtTheEnd && !extraBlankRowAdded) {
            addBlankRowAtTheEnd();
            extraBlankRowAdded = true;
        }
    }

    @Subscribe
    public void onEvent(GeneralEvents.SlidingUpLayoutDisplayed event) {
        addBlankRowIfNeeded();
    }

    /**
     * Options of the media bottom sheet opened from one of this list's rows. Sheets opened by
     * other screens carry another requester id.
     */
    @Subscribe
    public void onEvent(BottomSheetEvents.MediaBottomSheetOptionSelectedEvent e) {
        if (e.requesterId.equalsIgnoreCase(getClass().getName())) {
            T element = recyclerAdapter.getElements().get(e.rowIndex);
            if (element instanceof MediaAsset) {
                MediaAsset mediaAsset = (MediaAsset) element;
                String source = getParentFragment() instanceof ArtistFragment ? "Artist" : "Search";
                if (e.isAddToPlaylist()) {
                    baseActivity.goToAddToPlaylistScreen(mediaAsset, source);
                } else if (e.isShare()) {
                    ShareDelegate.shareMediaAsset(baseActivity, mediaAsset);
                }
            }
            baseActivity.getBottomSheetDelegate().onOptionSelected();
        }
    }
}
