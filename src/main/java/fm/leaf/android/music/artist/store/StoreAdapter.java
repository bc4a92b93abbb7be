/*
 * Binds iTunes result items to store_row rows. Each row shows artwork loaded with Picasso, the
 * track name, the artist name and a price label. Callers replace the list through setResults and
 * must then notify the adapter themselves. A null list counts as empty in getItemCount.
 */
package fm.leaf.android.music.artist.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import fm.leaf.android.music.R;
import fm.leaf.android.music.artist.store.model.ITunesResultItem;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setResults swaps this reference for the caller's list, so later changes to that list show
     * through the adapter.
     */
    private List<ITunesResultItem> results = new ArrayList<>();

    public List<ITunesResultItem> getResults() {
        return results;
    }

    public void setResults(List<ITunesResultItem> results) {
        this.results = results;
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return StoreViewHolder.createInstance(inflater, viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rowHolder, int position) {

        // The cast always holds because onCreateViewHolder only creates StoreViewHolder instances.
        StoreViewHolder viewHolder = (StoreViewHolder) rowHolder;
        ITunesResultItem item = results.get(position);
        Context context = viewHolder.thumbnail.getContext();

        // fit() scales the artwork to the thumbnail's size, the placeholder shows while it loads,
        // and RGB_565 uses two bytes per pixel with no alpha channel.
        Picasso.with(context).
                load(item.getArtworkUrl100()).
                fit().
                placeholder(R.drawable.collection_placeholder).
                config(Bitmap.Config.RGB_565).
                into(viewHolder.thumbnail);

        viewHolder.title.setText(item.getTrackName());
        setPrice(viewHolder.price, item.getTrackPrice());
        viewHolder.artistName.setText(item.getArtistName());
        // Attaches the bound item to the thumbnail so it can be read back from the view with
        // getTag.
        viewHolder.thumbnail.setTag(item);
    }

    /**
     * Maps the price string to a label and text size. "-1" shows the just-album text, "0" as well
     * as null or empty shows GET, and any other value is prefixed, so "1.29" becomes "$ 1.29".
     * Every branch sets its own size in pixels from a dimension resource, so a recycled row never
     * keeps the previous row's size.
     */
    private void setPrice(TextView priceTextView, String price){

        Context context = priceTextView.getContext();
        if(price != null && !price.isEmpty()) {
            if (price.equalsIgnoreCase("-1")) { //Only the album is available separately
                priceTextView.setText(context.getString(R.string.just_album));
                priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.store_price_font_size_just_album));
            } else if (price.equalsIgnoreCase("0")) {
                priceTextView.setText(context.getString(R.string.GET));
                priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.store_price_font_size_get));
            } else {
                price = "$ " + price;
                priceTextView.setText(price);
                priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.store_price_font_size_normal));
            }
        } else {
            priceTextView.setText(context.getString(R.string.GET));
            priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.store_price_font_size_get));
        }

    }
    @Override
    public int getItemCount() {
        return results != null ? results.size() : 0;
    }

    /**
     * Caches the row's four child views so binding skips findViewById. The artist name goes into
     * the view with id credits.
     */
    static class StoreViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView title, artistName, price;

        private StoreViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            title = (TextView) view.findViewById(R.id.title);
            artistName = (TextView) view.findViewById(R.id.credits);
            price = (TextView) view.findViewById(R.id.price);
        }

        public static StoreViewHolder createInstance(LayoutInflater inflater, ViewGroup parent) {
            final View view = inflater.inflate(R.layout.store_row, parent, false);
            return new StoreViewHolder(view);
        }
    }
}
