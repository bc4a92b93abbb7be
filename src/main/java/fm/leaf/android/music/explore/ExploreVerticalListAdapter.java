/*
 * Builds the explore screen's vertical list, where each section becomes either a horizontal row of
 * artists or playlists or an automatically flipping image slideshow. getItemViewType picks the
 * holder kind from the section's type string, ignoring case, and onBindViewHolder repeats the same
 * test, so each section is bound with the kind of holder built for it. Row holders get their own
 * ExploreSmallElementsAdapter at creation and only swap its items on bind. Slideshow holders get
 * swipe, click and timed flipping at creation, and their slides are rebuilt on each bind. Display
 * size and slideshow height are read once in the constructor and reused for layout params and
 * image URLs.
 */
package fm.leaf.android.music.explore;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.squareup.picasso.Picasso;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.explore.model.ExploreResultItem;
import fm.leaf.android.music.explore.model.ExploreResultItemContainer;
import fm.leaf.android.music.explore.smallelements.ExploreSmallElementsAdapter;
import fm.leaf.android.music.model.event.GeneralEvents;
import fm.leaf.android.music.util.ImagesUtil;
import fm.leaf.android.music.util.UIUtils;

import java.util.List;

public class ExploreVerticalListAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType; every section type other than the two
     * collection types maps to SLIDESHOW_TYPE.
     */
    private static final int SLIDESHOW_TYPE = 3;
    private static final int ARTIST_LIST_TYPE = 0;
    private static final int PLAYLIST_LIST_TYPE = 1;
    private List<ExploreResultItemContainer> sections;

    /**
     * Loaded once and shared by all slideshow holders; swipes switch between the left and right
     * pairs to set the slide direction.
     */
    private Animation inFromLeft, outToLeft, inFromRight, outToRight;

    private int displayWidth;
    private int displayHeight;
    /**
     * Slide height in pixels, from getSlideshowHeight; used both for the flipper's layout params
     * and for the Cloudinary image size.
     */
    private int slideshowHeight;

    public ExploreVerticalListAdapter(Context context,
            List<ExploreResultItemContainer> sections) {
        super();
        this.sections = sections;
        this.inFromLeft = AnimationUtils.loadAnimation(context,
                R.anim.animation_in_from_left);
        this.outToLeft = AnimationUtils.loadAnimation(context,
                R.anim.animation_out_to_left);
        this.inFromRight = AnimationUtils.loadAnimation(context,
                R.anim.animation_in_from_right);
        this.outToRight = AnimationUtils.loadAnimation(context,
                R.anim.animation_out_to_right);

        displayWidth = UIUtils.getDisplayWidth(context);
        displayHeight = UIUtils.getDisplayHeight(context);
        // Must come after the two lines above, since getSlideshowHeight divides displayWidth or
        // displayHeight and would see 0 before they are set.
        slideshowHeight = getSlideshowHeight(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        Context context = parent.getContext();
        // getItemViewType only returns these three codes, so one branch always assigns the holder.
        switch (viewType) {
        case ARTIST_LIST_TYPE:
            viewHolder = onCreateArtistViewHolder(parent, context);
            break;
        case PLAYLIST_LIST_TYPE:
            viewHolder = onCreatePlaylistViewHolder(parent, context);
            break;
        case SLIDESHOW_TYPE:
            viewHolder = onCreateSlideshowViewHolder(parent);
            break;
        }
        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder onCreateSlideshowViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.explore_slideshow, null);
        SlideshowViewHolder viewHolder = new SlideshowViewHolder(view);
        // Swipe, click and flip timing are wired once per holder here rather than on bind, so a
        // recycled holder doesn't collect extra listeners.
        setupSlideshowSwipeEvents(viewHolder.viewFlipper);
        Context context = view.getContext();
        RelativeLayout.LayoutParams slideShowParams =
                createSlideshowLayoutParams(context);
        viewHolder.viewFlipper.setLayoutParams(slideShowParams);
        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder onCreatePlaylistViewHolder(ViewGroup
            parent, Context context) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .explore_small_elements_list, null);
        SmallElementListViewHolder viewHolder = new
                SmallElementListViewHolder(view);
        // Each playlist row owns an adapter fixed to the playlists collection type; binding later
        // only replaces its items.
        viewHolder.recyclerView.setAdapter(new ExploreSmallElementsAdapter
                (view.getContext(), ExploreConstants
                        .JSON_SECTION_TYPE_PLAYLISTS_COLLECTION));
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager
                (context,
                LinearLayoutManager.HORIZONTAL, false));
        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder onCreateArtistViewHolder(ViewGroup parent,
            Context context) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .explore_small_elements_list, null);
        SmallElementListViewHolder viewHolder = new
                SmallElementListViewHolder(view);
        // Same as the playlist row, but the adapter is fixed to the artists collection type.
        viewHolder.recyclerView.setAdapter(new ExploreSmallElementsAdapter
                (view.getContext(), ExploreConstants
                        .JSON_SECTION_TYPE_ARTISTS_COLLECTION));
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager
                (context,
                LinearLayoutManager.HORIZONTAL, false));
        return viewHolder;
    }

    private void setupSlideshowSwipeEvents(final ViewFlipper viewFlipper) {

        final Context context = viewFlipper.getContext();

        viewFlipper.setFlipInterval(ExploreConstants.SLIDESHOW_FLIP_INTERVAL);
        viewFlipper.setInAnimation(inFromLeft);
        viewFlipper.setOutAnimation(outToLeft);

        // Drives the automatic flips: the runnable shows the next slide and posts itself again
        // after SLIDESHOW_FLIP_INTERVAL, forming a chain that runs while the flipper is attached.
        final Handler slideShowFlipperHandler = new Handler();
        final Runnable flipRunnable = new Runnable() {

            @Override
            public void run() {
                // Resets the direction to leftward on every tick, because a right swipe leaves the
                // rightward animations set; fresh instances are loaded rather than reusing the
                // shared fields.
                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(context,
                        R.anim.animation_in_from_left));
                viewFlipper.setOutAnimation(AnimationUtils.loadAnimation
                        (context,
                        R.anim.animation_out_to_left));
                viewFlipper.showNext();
                slideShowFlipperHandler.postDelayed(this, ExploreConstants
                        .SLIDESHOW_FLIP_INTERVAL);
            }
        };
        viewFlipper.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

            @Override
            public void onViewAttachedToWindow(View v) {
                // Cancels any pending run before posting, so attaching again never starts a second
                // chain; the first flip comes one full interval after attaching.
                slideShowFlipperHandler.removeCallbacks(flipRunnable);
                slideShowFlipperHandler.postDelayed(flipRunnable, ExploreConstants
                        .SLIDESHOW_FLIP_INTERVAL);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops the chain while the flipper is off the window, so no flips are scheduled
                // for a detached view.
                slideShowFlipperHandler.removeCallbacks(flipRunnable);
            }
        });

        SlideshowEventListener slideshowEventListener = new
                SlideshowEventListener(context) {

            @Override
            public void onSwipeRight() {
                viewFlipper.setInAnimation(inFromRight);
                viewFlipper.setOutAnimation(outToRight);
                viewFlipper.showPrevious();
            }

            @Override
            public void onSwipeLeft() {
                viewFlipper.setInAnimation(inFromLeft);
                viewFlipper.setOutAnimation(outToLeft);
                viewFlipper.showNext();
            }

            @Override
            public void onClick() {
                // The shown slide's tag is the ExploreResultItem set in populateSlideshow, and it
                // is posted with its index; with no slides currentView is null and nothing is
                // posted.
                int currentIndex = viewFlipper.getDisplayedChild();
                View currentView = viewFlipper.getCurrentView();
                if (currentView == null) {
                    return;
                }
                ExploreResultItem itemClicked = (ExploreResultItem)
                        currentView.getTag();
                LeafApplication.getEventBus().post(new GeneralEvents
                        .SlideshowItemClickedEvent(itemClicked, currentIndex));
            }
        };
        viewFlipper.setOnTouchListener(slideshowEventListener);


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExploreResultItemContainer section = sections.get(position);
        List<ExploreResultItem> sectionItems = section.getItems();

        // Uses the same type test as getItemViewType, so each cast below matches the holder that
        // onCreateViewHolder built for this position.
        if (section.getType().equalsIgnoreCase(ExploreConstants
                .JSON_SECTION_TYPE_PLAYLISTS_COLLECTION)) {
            onBindSmallElementListViewHolder((SmallElementListViewHolder)
                    holder, section,
                    sectionItems);
        } else if (section.getType().equalsIgnoreCase(ExploreConstants
                .JSON_SECTION_TYPE_ARTISTS_COLLECTION)) {
            onBindSmallElementListViewHolder((SmallElementListViewHolder)
                    holder, section,
                    sectionItems);
        } else {
            // Slideshow sections and sections of any other type get a SlideshowViewHolder from
            // getItemViewType and are bound here.
            onBindSlideshowViewHolder((SlideshowViewHolder) holder, section);
        }
    }

    private void onBindSlideshowViewHolder(SlideshowViewHolder holder,
                                           ExploreResultItemContainer
                                                   section) {
        ViewFlipper viewFlipper = holder.viewFlipper;
        // Rebuilds the slides from this section's items on each bind.
        populateSlideshow(section, viewFlipper);

    }

    @NonNull
    private RelativeLayout.LayoutParams createSlideshowLayoutParams(Context
                                                                            context) {
        RelativeLayout.LayoutParams slideShowParams = new RelativeLayout
                .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Height is slideshowHeight in both orientations; only the width changes, taking
        // displayHeight in landscape and displayWidth otherwise.
        if (context.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            slideShowParams.height = slideshowHeight;
            slideShowParams.width = displayHeight;
        } else {
            slideShowParams.height = slideshowHeight;
            slideShowParams.width = displayWidth;
        }
        slideShowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        slideShowParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        return slideShowParams;
    }

    private void onBindSmallElementListViewHolder(
            SmallElementListViewHolder viewHolder, ExploreResultItemContainer
            section,
            List<ExploreResultItem> sectionItems) {
        // The cast holds because both row holders are given an ExploreSmallElementsAdapter when
        // they are created.
        ExploreSmallElementsAdapter exploreSmallElementsAdapter =
                (ExploreSmallElementsAdapter) viewHolder.recyclerView
                        .getAdapter();

        exploreSmallElementsAdapter.setItems(sectionItems);
        // The holder may be recycled from another section, so the inner list is told to redraw for
        // the new items.
        exploreSmallElementsAdapter.notifyDataSetChanged();
        viewHolder.recyclerView.setHasFixedSize(true);
        viewHolder.title.setText(section.getTitle());
    }

    private void populateSlideshow(ExploreResultItemContainer section,
            ViewFlipper viewFlipper) {
        Context context = viewFlipper.getContext();
        // A holder bound again already holds the slides of its last bind.
        viewFlipper.removeAllViews();

        // Counts the section's items.
        int itemsCount = section.getItems().size();

        // We don't expect to have more than the size specified in the XML.
        int maxItems = UIUtils.getInteger(context,
                R.integer.max_slideshow_items);

        // Stops at the smaller of the item count and the max_slideshow_items resource; for example
        // 8 items with a maximum of 5 give 5 slides, and 0 items leave the flipper empty.
        for (int i = 0; i < itemsCount && i < maxItems; i++) {
            ExploreResultItem item = section.getItems().get(i);
            View slideshowItemView = LayoutInflater.from(context).inflate(
                    R.layout.explore_slideshow_item, null);

            ImageView imageView = (ImageView) slideshowItemView
                    .findViewById(R.id.slideshow_item_image);
            TextView h1 = (TextView) slideshowItemView
                    .findViewById(R.id.slideshow_item_h1);
            TextView h2 = (TextView) slideshowItemView
                    .findViewById(R.id.slideshow_item_h2);

            h1.setText(item.getH1());

            // h2 is optional
            if (item.getH2() == null || item.getH2().isEmpty()) {
                // INVISIBLE rather than GONE keeps h2's space, so slides with and without a
                // subtitle share the same layout.
                h2.setVisibility(View.INVISIBLE);
            } else {
                h2.setVisibility(View.VISIBLE);
                h2.setText(item.getH2());
            }

            // The image itself
            String imageUrl = item.getImages().getHeroeDefaultUrl();
            // Quality percentage passed into the Cloudinary URL transform below.
            int percentage = UIUtils.getInteger(context, R.integer.cloudinary_slideshow_quality_percentage);

            // Only Cloudinary URLs are rewritten, requesting an image sized by slideshowHeight and
            // displayWidth at the quality above; other URLs load unchanged.
            if (ImagesUtil.isCloudinaryImage(imageUrl)) {
                imageUrl = ImagesUtil.transformImageCloudinaryUrl(imageUrl, slideshowHeight, displayWidth, percentage);
            }
            // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, halving bitmap memory but
            // dropping alpha.
            Picasso.with(context).load(imageUrl).config(Bitmap.Config.RGB_565)
                    .into(imageView);

            // The tag is what the slideshow's onClick reads back to know which item was tapped.
            slideshowItemView.setTag(item);
            viewFlipper.addView(slideshowItemView);
        }
    }

    /**
     * Divides displayWidth, or displayHeight in landscape, by SLIDESHOW_IMAGE_PROPORTION and
     * truncates; for example a width of 1080 in portrait gives 1080 / 1.5 = 720.
     */
    public int getSlideshowHeight(Context context) {

        if (context.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            return (int) (displayHeight / ExploreConstants
                    .SLIDESHOW_IMAGE_PROPORTION);
        }
        return (int) (displayWidth / ExploreConstants.SLIDESHOW_IMAGE_PROPORTION);

    }

    @Override
    public int getItemViewType(int position) {
        ExploreResultItemContainer section = sections.get(position);

        // For example "Playlists" gives PLAYLIST_LIST_TYPE, "artists" gives ARTIST_LIST_TYPE, and
        // "slideshow", "song" or any other type gives SLIDESHOW_TYPE.
        return section.getType().equalsIgnoreCase(ExploreConstants
                .JSON_SECTION_TYPE_PLAYLISTS_COLLECTION) ?
                PLAYLIST_LIST_TYPE : section.getType().equalsIgnoreCase
                (ExploreConstants.JSON_SECTION_TYPE_ARTISTS_COLLECTION) ?
                ARTIST_LIST_TYPE : SLIDESHOW_TYPE;
    }

    @Override
    public int getItemCount() {
        // One list row per section, whatever its type.
        return this.sections.size();
    }

    /**
     * Child views are looked up once per holder and reused on every bind.
     */
    static class SmallElementListViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RecyclerView recyclerView;

        public SmallElementListViewHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.elements_recycler_view);
            title = (TextView) view.findViewById(R.id.section_title);
        }
    }

    /**
     * Holds the ViewFlipper whose children are rebuilt on every bind and whose timing and touch
     * handling are set up once at creation.
     */
    static class SlideshowViewHolder extends RecyclerView.ViewHolder {
        public ViewFlipper viewFlipper;

        public SlideshowViewHolder(View view) {
            super(view);
            viewFlipper = (ViewFlipper) view.findViewById(R.id.pager);
        }
    }
}
