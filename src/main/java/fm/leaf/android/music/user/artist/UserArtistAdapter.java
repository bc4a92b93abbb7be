/*
 * Binds a list of Artist objects to rows inflated from user_artist_row. Each row gets a Picasso
 * thumbnail resized to a square, the artist's name, and a more button whose popup passes the
 * artist and the row's position at click time to MyArtistsActivity.deleteArtist. The list comes in
 * through setArtists and goes out through getArtists. isAddScenario is fixed at construction and
 * only decides whether the more button shows.
 */
package fm.leaf.android.music.user.artist;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import fm.leaf.android.music.R;
import fm.leaf.android.music.model.parse.Artist;
import fm.leaf.android.music.ui.widget.LeafButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per followed artist. The title view's tag holds the row's Artist, which
 * MyArtistsActivity.onArtistClicked reads; the row's menu removes the artist.
 */
public class UserArtistAdapter extends RecyclerView.Adapter<UserArtistAdapter.UserArtistViewHolder> {

    /**
     * Starts as an empty list, so getItemCount returns 0 before setArtists is called.
     */
    private List<Artist> artists = new ArrayList<>();

    /**
     * When true, every row hides its more button.
     */
    private final boolean isAddScenario;

    /**
     * Receives delete requests; the adapter never removes an artist from its list itself.
     */
    private final MyArtistsActivity activity;

    public UserArtistAdapter(boolean isAddScenario, MyArtistsActivity activity) {
        this.isAddScenario = isAddScenario;
        this.activity = activity;
    }

    @Override
    public UserArtistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_artist_row, parent, false);
        return new UserArtistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final UserArtistViewHolder viewHolder, int position) {
        final Artist artist = artists.get(position);
        final Context context = viewHolder.title.getContext();
        // getDimension returns pixels as a float and the cast truncates it. The same value is used
        // for width and height, so every thumbnail comes out square.
        int dimen = (int) context.getResources().getDimension(R.dimen.list_image_height);
        Picasso.with(context)
                .load(artist.getThumbImageUrl())
                .resize(dimen, dimen)
                .into(viewHolder.thumbnail);
        viewHolder.title.setText(artist.getName());
        // Set on every bind, so a recycled row never keeps the previous artist as its tag.
        viewHolder.title.setTag(artist);

        // A new listener on each bind replaces the one captured for the row's previous artist.
        viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(context, v);
                popup.getMenu().add("Remove");
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The position is read when the item is clicked, not taken from the
                        // bind-time position, because rows above may have been removed after this
                        // row was bound.
                        activity.deleteArtist(artist, viewHolder.getAdapterPosition());
                        return true;
                    }
                });
                popup.show();
            }
        });

        // While an artist is being chosen the menu is hidden. INVISIBLE keeps its space, so rows
        // line up in both modes.
        viewHolder.moreButton.setVisibility(isAddScenario ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // Also covers setArtists(null), which leaves the adapter with no rows.
        return artists != null ? artists.size() : 0;
    }

    /**
     * Returns the held list itself, so a caller's edits change what the rows show once the adapter
     * is notified.
     */
    public List<Artist> getArtists() {
        return artists;
    }

    /**
     * Keeps the given list without copying it. Callers must notify the adapter after changing it.
     */
    public void setArtists(List<Artist> artists) {
        this.artists = artists;
    }

    static class UserArtistViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView thumbnail;
        final LeafButton moreButton;

        UserArtistViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            moreButton = (LeafButton) itemView.findViewById(R.id.moreButton);
        }
    }
}
