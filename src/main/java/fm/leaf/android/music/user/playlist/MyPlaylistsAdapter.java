/*
 * Turns a list of playlists into rows that show a thumbnail and a name. In browse mode, each row
 * also has a menu button that offers delete and share. The list is handed out by getPlaylists and
 * edited in place by the activity, which then notifies this adapter. Row actions are sent back by
 * casting the listener to MyPlaylistsActivity, so the listener passed in must be that activity.
 */
package fm.leaf.android.music.user.playlist;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import fm.leaf.android.music.R;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.artist.PopUpMenuListener;
import fm.leaf.android.music.model.parse.Playlist;
import fm.leaf.android.music.ui.widget.LeafButton;

import java.util.ArrayList;
import java.util.List;

public class MyPlaylistsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so that getItemCount is 0 before the first load. setPlaylists replaces the list
     * with the caller's own, without copying it.
     */
    private List<Playlist> playlists = new ArrayList<>();

    private boolean comesFromPlayer;

    private PopUpMenuListener popUpMenuListener;

    public MyPlaylistsAdapter(boolean comesFromPlayer, PopUpMenuListener popUpMenuListener) {
        this.comesFromPlayer = comesFromPlayer;
        this.popUpMenuListener = popUpMenuListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return UserPlaylistViewHolder.createInstance(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserPlaylistViewHolder viewHolder = (UserPlaylistViewHolder)holder;
        final Playlist playlist = playlists.get(position);
        // The thumbnail is resized to a square with the list image height as its side, and the
        // playlist is stored as the title's tag for MyPlaylistsActivity.onPlaylistClicked to read.
        final Context context = viewHolder.title.getContext();
        int dimen = (int)context.getResources().getDimension(R.dimen.list_image_height);
        Picasso.with(context)
                .load(playlist.getSmallImageUrl())
                .resize(dimen, dimen)
                .into(viewHolder.thumbnail);
        viewHolder.title.setText(playlist.getName());
        viewHolder.title.setTag(playlist);
        // A fresh listener is attached on every bind, so a recycled row never acts on the playlist
        // it showed before.
        viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(context, v);
                MenuInflater menuInflater = popup.getMenuInflater();
                menuInflater.inflate(R.menu.pop_up_my_playlist_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            // The position is read when the item is clicked, not when the row was
                            // bound, so it matches the row's current place in the list.
                            case R.id.video_pop_up_remove_action:
                                ((MyPlaylistsActivity) popUpMenuListener).displayDeletePlaylistDialog(playlist, viewHolder.getAdapterPosition());
                                break;
                            case R.id.video_pop_up_share_action:
                                // Analytics records whether the current user created the shared
                                // playlist before the share dialog opens.
                                boolean owner = playlist.wasCreatedByCurrentUser();
                                AnalyticsTracker.trackSharePlaylist(viewHolder.moreButton.getContext(), playlist.getName(), playlist.getObjectId(), owner);
                                ((MyPlaylistsActivity) popUpMenuListener).displayShareDialogPlaylist(playlist.getObjectId(), playlist.getName());
                                break;
                        }
                        return true;
                    }
                });
                popup.show();
            }
        });

        // Player mode hides the menu with INVISIBLE, so rows keep the same layout in both modes.
        if (comesFromPlayer) {
            viewHolder.moreButton.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.moreButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 instead of failing if setPlaylists was given null.
        return playlists != null ? playlists.size() : 0;
    }

    public List<Playlist> getPlaylists() {
        return playlists;
    }

    public void setPlaylists(List<Playlist> playlists) {
        this.playlists = playlists;
    }

    static class UserPlaylistViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView thumbnail;
        LeafButton moreButton;
        View container;

        private UserPlaylistViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView)itemView.findViewById(R.id.title);
            this.thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
            this.moreButton = (LeafButton)itemView.findViewById(R.id.moreButton);
            this.container = itemView;
        }

        public static UserPlaylistViewHolder createInstance(LayoutInflater inflater, ViewGroup viewGroup) {
            // The row is inflated with attachToRoot false, because RecyclerView attaches the row
            // itself while still using the parent's layout params.
            View view = inflater.inflate(R.layout.my_playlists_row, viewGroup, false);
            return new UserPlaylistViewHolder(view);
        }
    }
}
