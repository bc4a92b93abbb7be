/*
 * Picks a holder for each section by its type string, compared without case, and binds it in
 * place. Slideshow rows rebuild their slides from the section items. Collection rows hand the
 * items to a nested horizontal list whose adapter is made once per holder. The slideshow height is
 * computed once in the constructor from the display width and applied to each slideshow holder as
 * it is created. The sections list is kept as given, not copied.
 */
package fm.leaf.android.music.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.squareup.picasso.Picasso;

import fm.leaf.android.music.R;
import fm.leaf.android.music.explore.ExploreConstants;
import fm.leaf.android.music.explore.OnSlideshowItemClickedListener;
import fm.leaf.android.music.explore.SlideshowEventListener;
import fm.leaf.android.music.explore.collection.ExploreCollectionAdapter;
import fm.leaf.android.music.explore.model.ExploreSection;
import fm.leaf.android.music.explore.model.ExploreSectionItem;
import fm.leaf.android.music.util.UIUtils;

import java.util.List;

/**
 * The older explore screen's list (ExploreActivity), one row per section of the browse list: a
 * "slideshow" section becomes a slideshow whose taps go to the listener, any other a row of
 * thumbnails whose taps reach ExploreActivity.onElementClicked. The current line's explore list is
 * explore.ExploreVerticalListAdapter.
 */
public class ExploreVerticalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids. Any section whose type is not the slideshow constant, a null type included,
     * becomes a collection.
     */
    private static final int SLIDESHOW_TYPE = 0;
    private static final int COLLECTION_TYPE = 1;

    private final List<ExploreSection> sections;
    private final OnSlideshowItemClickedListener listener;
    private final int slideshowHeight;

    /**
     * With a display 1080 px wide and a proportion of 2.0, slides are 540 px tall. The int cast
     * drops any fraction.
     */
    public ExploreVerticalListAdapter(Context context, List<ExploreSection> sections, OnSlideshowItemClickedListener listener) {
        this.sections = sections;
        this.listener = listener;
        // Slides span the screen width at the slideshow's proportion.
        slideshowHeight = (int) (UIUtils.getDisplayWidth(context) / ExploreConstants.SLIDESHOW_IMAGE_PROPORTION);
    }

    @Override
    public int getItemViewType(int position) {
        return ExploreConstants.JSON_SECTION_TYPE_SLIDESHOW.equalsIgnoreCase(sections.get(position).getType())
                ? SLIDESHOW_TYPE : COLLECTION_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == SLIDESHOW_TYPE) {
            SlideshowViewHolder holder = new SlideshowViewHolder(inflater.inflate(R.layout.explore_slideshow, parent, false));
            // The height is set once per holder at creation, and recycled holders keep it.
            holder.viewFlipper.getLayoutParams().height = slideshowHeight;
            return holder;
        }
        CollectionViewHolder holder = new CollectionViewHolder(inflater.inflate(R.layout.explore_small_elements_list, parent, false));
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Each collection holder gets its own nested adapter, reused across binds.
        // onBindViewHolder relies on this when it casts the adapter back.
        holder.recyclerView.setAdapter(new ExploreCollectionAdapter(null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExploreSection section = sections.get(position);
        if (holder instanceof SlideshowViewHolder) {
            bindSlideshow(((SlideshowViewHolder) holder).viewFlipper, section.getItems());
        } else {
            CollectionViewHolder collectionHolder = (CollectionViewHolder) holder;
            collectionHolder.title.setText(section.getTitle());
            ExploreCollectionAdapter adapter = (ExploreCollectionAdapter) collectionHolder.recyclerView.getAdapter();
            // A recycled holder may have shown another section, so the nested list is given this
            // section's items and redrawn in full.
            adapter.setItems(section.getItems());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * One slide per item, titled with the item and, for a song, its artist. A tap reports the
     * shown item and its position.
     */
    private void bindSlideshow(final ViewFlipper viewFlipper, final List<ExploreSectionItem> items) {
        Context context = viewFlipper.getContext();
        // Recycled holders still carry the previous section's slides, so those are dropped before
        // rebuilding.
        viewFlipper.removeAllViews();
        for (ExploreSectionItem item : items) {
            View slide = LayoutInflater.from(context).inflate(R.layout.explore_slideshow_item, viewFlipper, false);
            Picasso.with(context).load(item.getThumb()).into((ImageView) slide.findViewById(R.id.slideshow_item_image));
            ((TextView) slide.findViewById(R.id.slideshow_item_h1)).setText(item.getTitle());
            ((TextView) slide.findViewById(R.id.slideshow_item_h2)).setText(item.getArtistName());
            viewFlipper.addView(slide);
        }

        // The listener is replaced on each bind so that taps read this bind's items. The displayed
        // child index equals the item index because slides were added in item order.
        viewFlipper.setOnTouchListener(new SlideshowEventListener(context) {
            @Override
            public void onSwipeLeft() {
                viewFlipper.showNext();
            }

            @Override
            public void onSwipeRight() {
                viewFlipper.showPrevious();
            }

            @Override
            public void onClick() {
                // With three items, two left swipes land on child 2, so the third item is reported
                // with index 2.
                int index = viewFlipper.getDisplayedChild();
                listener.onItemClicked(items.get(index), index);
            }
        });
        // Flipping restarts on every bind at the shared interval. showNext past the last slide
        // wraps to the first, as ViewFlipper does.
        viewFlipper.setFlipInterval(ExploreConstants.SLIDESHOW_FLIP_INTERVAL);
        viewFlipper.startFlipping();
    }

    @Override
    public int getItemCount() {
        // Content cached by the current explore screen has no sections.
        return sections != null ? sections.size() : 0;
    }

    static class SlideshowViewHolder extends RecyclerView.ViewHolder {
        final ViewFlipper viewFlipper;

        SlideshowViewHolder(View view) {
            super(view);
            viewFlipper = (ViewFlipper) view.findViewById(R.id.pager);
        }
    }

    static class CollectionViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView recyclerView;

        CollectionViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.section_title);
            recyclerView = (RecyclerView) view.findViewById(R.id.elements_recycler_view);
        }
    }
}
