/*
 * Lists an artist's store tracks and sends taps to an Amazon search. fetchContent, called from
 * onActivityCreated, attaches an ArtistStoreRetainedFragment to the child fragment manager on
 * first use, and asks an existing one to retrieve again on later calls. The retained fragment's
 * result arrives as a sticky ArtistStoreFetchedEvent on the main thread; onEvent consumes it and
 * passes results or the exception to the inherited handlers. processContentFetched, overriding the
 * base class, keeps only track items and hands them to setElements. The adapter built here binds
 * each content row with artwork, title, price label and artist name.
 */
package fm.leaf.android.music.artist.store;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.app.BaseActivity;
import fm.leaf.android.music.artist.ArtistBaseAdapter;
import fm.leaf.android.music.artist.ArtistBaseFragment;
import fm.leaf.android.music.artist.ArtistFragment;
import fm.leaf.android.music.artist.store.model.ITunesResult;
import fm.leaf.android.music.artist.store.model.ITunesResultItem;
import fm.leaf.android.music.artist.viewholder.ArtistStoreItemViewHolder;
import fm.leaf.android.music.model.event.ArtistStoreFetchedEvent;
import fm.leaf.android.music.util.ImagesUtil;
import fm.leaf.android.music.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArtistStoreFragment
        extends ArtistBaseFragment<ITunesResultItem, ArtistStoreItemViewHolder, ITunesResult> {

    /**
     * Only results whose wrapper type equals this, ignoring case, are shown.
     */
    private static final String ITEM_TRACK_TYPE = "track";

    @Override
    protected void processContentFetched(ITunesResult results) {
        List<ITunesResultItem> filteredResults = filterResults(results.getResults());
        setElements(filteredResults);
    }

    /**
     * Looks the child up by tag first, so an instance already attached is reused instead of a
     * second one being added. A new instance gets this fragment's arguments, which carry the
     * iTunesId or objectId it reads.
     */
    private void createRetainedFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        workFragment = (ArtistStoreRetainedFragment)
                fragmentManager.findFragmentByTag(ArtistStoreFragment.class.getName());
        if (workFragment == null) {
            workFragment = new ArtistStoreRetainedFragment();
            workFragment.setArguments(getArguments());
            fragmentManager
                    .beginTransaction()
                    .add(workFragment, ArtistStoreFragment.class.getName())
                    .commit();
        }
    }

    /**
     * Copies matching items into a new list in their original order. For wrapper types track,
     * collection, Track it keeps the first and third.
     */
    private List<ITunesResultItem> filterResults(List<ITunesResultItem> results) {
        List<ITunesResultItem> filteredResults = new ArrayList<ITunesResultItem>();
        int itemsCount = results.size();
        for (int i=0; i < itemsCount; i++) {
            ITunesResultItem item = results.get(i);
            if (item.getWrapperType().equalsIgnoreCase(ITEM_TRACK_TYPE)) {
                filteredResults.add(item);
            }
        }
        return filteredResults;
    }

    @Override
    protected void fetchContent() {
        // On the first call this only creates and attaches the retained fragment and does not call
        // retrieveContent here. Later calls reuse it and ask it to fetch again.
        if (workFragment == null) {
            createRetainedFragment();
        } else {
            workFragment.retrieveContent();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fetchContent();
    }

    public static ArtistStoreFragment createInstance(Bundle args) {
        ArtistStoreFragment fragment = new ArtistStoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ArtistBaseAdapter<ITunesResultItem, ArtistStoreItemViewHolder> createAdapter() {
        ArtistBaseAdapter<ITunesResultItem, ArtistStoreItemViewHolder> adapter =
            new ArtistBaseAdapter<ITunesResultItem, ArtistStoreItemViewHolder>() {
                @Override
                public ArtistStoreItemViewHolder createViewHolder(LayoutInflater inflater,
                                                                    ViewGroup viewGroup,
                                                                    int viewType) {
                    View view;
                    // view type 1 is the blank row
                    if (viewType == 1) {
                        view = UIUtils.getBlankRowView(ArtistStoreFragment.this.getContext(), inflater, viewGroup);
                    } else {
                        view = inflater.inflate(R.layout.artist_store_row, viewGroup, false);
                    }
                    // Both the blank row and the regular store row share
                    // ArtistStoreItemViewHolder.
                    return new ArtistStoreItemViewHolder(view);
                }

                @Override
                public void onBindViewHolder(final ITunesResultItem resultItem,
                                             final ArtistStoreItemViewHolder viewHolder,
                                             final int position) {
                    // Only view type 0 is bound; blank rows keep their view as created.
                    if (viewHolder.getItemViewType() == 0) {
                        ImagesUtil.loadImage(viewHolder.getThumbnail(),
                                             resultItem.getArtworkUrl100());
                        viewHolder.getTitle().setText(resultItem.getTrackName());
                        setPrice(viewHolder.getPriceButton(), resultItem.getTrackPrice());
                        viewHolder.getCredits().setText(resultItem.getArtistName());

                        // The row and the price button open the same search. The item is read from
                        // the fragment's elements list at the position captured when this row was
                        // bound, not from resultItem.
                        UIUtils.setOnThrottleClickListener(viewHolder.getContainer(),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goToAmazonSearchResultPage(ArtistStoreFragment.this.elements.get(position));
                                }
                            }
                        );

                        UIUtils.setOnThrottleClickListener(viewHolder.getPriceButton(),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goToAmazonSearchResultPage(ArtistStoreFragment.this.elements.get(position));
                                }
                            }
                        );

                        viewHolder.getThumbnail().setTag(resultItem);
                    }
                }
            };
        return adapter;
    }

    /**
     * With no network, only the activity's no-internet message is shown. Otherwise it logs a buy
     * event and opens the search link.
     */
    public void goToAmazonSearchResultPage(final ITunesResultItem resultItem) {
        if (BaseActivity.isNetworkAvailable()) {
            String artistName = resultItem.getArtistName().toLowerCase();
            // Spaces in the title become "+", e.g. "Hey Jude" -> "hey+jude".
            String songTitle = resultItem.getTrackName().toLowerCase().replaceAll(" ", "+");

            // The artist name is fully escaped, so its spaces become %20. Uri.encode is told to
            // keep spaces in the track name so that replaceAll can turn them into "+". For artist
            // "AC DC" and track "Hey Jude" the query ends field-keywords=ac%20dc+hey+jude.
            String url = "http://www.amazon.com/s/ref=nb_sb_noss_2?url=search-alias%3Daps&field-keywords="
                        + Uri.encode(artistName) + "+"
                        + Uri.encode(resultItem.getTrackName().toLowerCase(), " ").replaceAll(" ", "+");
            // The cast requires this fragment to be hosted by an ArtistFragment; any other parent
            // throws ClassCastException.
            String artistId = ((ArtistFragment) getParentFragment()).getArtistParseId();
            // Analytics gets the lower-cased, unescaped title with "+" for spaces, not the encoded
            // one used in the URL.
            AnalyticsTracker.trackBuyProduct(songTitle,
                                             String.valueOf(resultItem.getTrackId()),
                                             artistId);
            UIUtils.openLink(getContext(), url);
        } else {
            baseActivity.displayNoInternetMessage();
        }

    }

    /**
     * Maps the raw price string to a label and a pixel font size. "-1" shows the just-album text;
     * "0", null or empty shows the get text; anything else is prefixed, so "1.29" becomes "$ 1.29"
     * at the normal size.
     */
    private void setPrice(TextView textView, String price) {
        Context context = textView.getContext();
        if (price != null && !price.isEmpty()) {
            if (price.equalsIgnoreCase("-1")) {
                textView.setText(context.getString(R.string.just_album));
                // getDimension already returns pixels, so the size is set in px units to avoid
                // scaling it a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                     context.getResources().getDimension(
                                             R.dimen.store_price_font_size_just_album));
            } else if (price.equalsIgnoreCase("0")) {
                textView.setText(context.getString(R.string.get));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                     context.getResources().getDimension(
                                             R.dimen.store_price_font_size_get));
            } else {
                String text = "$ " + price;
                textView.setText(text);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                     context.getResources().getDimension(
                                            R.dimen.store_price_font_size_normal));
            }
        } else {
            textView.setText(context.getString(R.string.get));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                 context.getResources().getDimension(
                                         R.dimen.store_price_font_size_get));
        }
    }

    @Override
    protected void addBlankRowAtTheEnd() {
        // An otherwise empty item whose renderedAsBlank returns true marks the trailing blank row.
        ITunesResultItem blankRow = new ITunesResultItem() {
            @Override
            public boolean renderedAsBlank() {
                return true;
            }
        };
        recyclerAdapter.addElement(blankRow);
        // After the append the new item sits at count() - 1, so only that position is reported as
        // inserted.
        recyclerAdapter.notifyItemInserted(recyclerAdapter.count() - 1);
    }

    /**
     * Sticky delivery means a result posted before this fragment subscribed still arrives.
     * Removing it afterwards keeps it from being delivered again on a later subscription.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(ArtistStoreFetchedEvent event) {
        // Events of this type from other retrievers are ignored.
        if (event.wasRetrievedBy(ArtistStoreRetainedFragment.class)) {
            LeafApplication.getEventBus().removeStickyEvent(event);
            if (event.wasSuccessful()) {
                onFetchContentSucceeded(event.results);
            } else {
                onFetchContentFailed(event.exception);
            }
        }
    }
}
