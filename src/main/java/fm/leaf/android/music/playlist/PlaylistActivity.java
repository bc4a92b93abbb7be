/*
 * Shows one playlist as a cover image in a collapsing app bar above a list of its songs, with
 * follow, share, play and shuffle actions. onCreate reads the playlist id from a deep-link query
 * parameter or from intent extras, sizes the cover, builds the list and starts fetching the
 * playlist record. onStart fetches the songs each time the screen starts. The playlist callback
 * enables the follow button and loads the title and cover. Unless the user made the playlist, it
 * then looks up whether the current user follows it before the appear event is tracked.
 */
package fm.leaf.android.music.playlist;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import fm.leaf.android.music.R;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.artist.PopUpMenuListener;
import fm.leaf.android.music.auth.NotLoggedInActivity;
import fm.leaf.android.music.auth.SmoochHelper;
import fm.leaf.android.music.common.AbstractPlayerAwareActivity;
import fm.leaf.android.music.model.parse.Playlist;
import fm.leaf.android.music.model.parse.PlaylistSong;
import fm.leaf.android.music.model.parse.UserPlaylist;
import fm.leaf.android.music.ui.widget.LeafButton;
import fm.leaf.android.music.ui.widget.LeafCollapsingHeaderHolder;
import fm.leaf.android.music.util.DataRetrieveListener;
import fm.leaf.android.music.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.henrytao.recyclerview.SimpleRecyclerViewAdapter;
import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;

public class PlaylistActivity extends AbstractPlayerAwareActivity implements PopUpMenuListener {

    /**
     * Width-to-height ratio of the cover. The app bar height is the display width in portrait, or
     * the display height in landscape, divided by this: 1080 / 1.543 = 699.9, cast down to 699.
     */
    private static final double COVER_IMAGE_PROPORTION = 1.543;
    /**
     * Static, so it is shared by all instances. setAppBarHeight writes it, and the list's header
     * spacer reads it so that the spacer matches the app bar height.
     */
    private static int coverHeight = 0;

    @BindView(R.id.toolbar_menu)
    LeafButton toolBarMenu;

    @BindView(R.id.toolbar_favorite)
    LeafButton favoriteButton;

    @BindView(R.id.elementList)
    RecyclerView elementList;

    @BindView(R.id.header)
    ImageView header;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.smooth_app_bar_layout)
    SmoothAppBarLayout smoothAppBarLayout;

    private PlaylistAdapter adapter;
    private String playlistTitle;

    /**
     * Stays false until the playlist record has loaded, so a follow tap never runs while playlist
     * is still null.
     */
    private boolean isFavoriteButtonClickEnabled = false;
    /**
     * Set while a follow or unfollow request is in flight and cleared in both of its callbacks, so
     * repeated taps send only one request at a time.
     */
    private boolean wasFavoriteJustClicked;

    private String playlistId;

    private Playlist playlist;
    private UserPlaylist userPlaylist;

    /**
     * True only when the intent extras say so, and a deep link always sets it false. It hides the
     * follow button, and it makes the appear event report Owner.
     */
    private boolean wasCreatedByUser;
    private boolean isFavorite;

    /**
     * Null until retrieveContent succeeds; both play paths check for null and empty before
     * queuing.
     */
    private List<PlaylistSong> playlistSongs;

    /**
     * Pending Parse queries that onDestroy cancels.
     */
    private List<ParseQuery> queries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playlist_activity);

        // Binding must come before the helpers below, since they all use the bound views.
        ButterKnife.bind(this);

        // Runs before setupRecyclerView so that coverHeight is already set when the header spacer
        // is built.
        setAppBarHeight();
        // Must precede setupRecyclerView, which passes wasCreatedByUser to the adapter, and must
        // also precede the id check below.
        readIncomingParameters();
        setupCommonVisualComponents();
        setupRecyclerView();

        // Without an id there is no playlist record to fetch, so the title and follow button keep
        // their initial state.
        if (playlistId != null) {
            retrievePlaylist();
        }

        // Shows the scrims at once without animation, and stops the collapsing layout from drawing
        // its own title.
        collapsingToolbarLayout.setScrimsShown(true, false);
        collapsingToolbarLayout.setTitleEnabled(false);
        setupProgressBar();
        // Left blank until retrievePlaylist supplies the playlist name.
        setTitle("");

        toolBarMenu.setText(getString(R.string.arrow_back));

        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_more_vert_white_24dp);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setOverflowIcon(drawable);

        // retrievePlaylist also hides this button once the record shows the current user as the
        // creator.
        if (wasCreatedByUser) {
            favoriteButton.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupProgressBar() {
        // SRC_IN keeps the spinner's shape and replaces its color with the progress bar color.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.progress_bar_color), PorterDuff.Mode.SRC_IN);
    }

    private void setAppBarHeight() {
        // Takes the display height in landscape and the width in portrait, then applies the cover
        // ratio to it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int height = UIUtils.getDisplayHeight(this);
            coverHeight = (int) (height / COVER_IMAGE_PROPORTION);
        } else {
            int width = UIUtils.getDisplayWidth(this);
            coverHeight = (int) (width / COVER_IMAGE_PROPORTION);
        }
        ViewGroup.LayoutParams layoutParams = smoothAppBarLayout.getLayoutParams();
        // The params object is changed in place during onCreate, before the first layout pass
        // reads it.
        layoutParams.height = coverHeight;
    }

    private void setupRecyclerView() {
        elementList.setLayoutManager(new LinearLayoutManager(this));

        adapter = new PlaylistAdapter(this, wasCreatedByUser);

        // Wraps the song adapter so that the list gets a header row ahead of the songs.
        RecyclerView.Adapter wrapperAdapter = new SimpleRecyclerViewAdapter(adapter) {
            @Override
            public RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
                return null;
            }

            @Override
            public RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
                // A spacer as tall as the app bar, so the first song starts below the expanded
                // cover.
                return new LeafCollapsingHeaderHolder(inflater, viewGroup, R.layout.playlist_item_header_spacing, coverHeight);
            }
        };

        elementList.setAdapter(wrapperAdapter);
    }

    @Override
    public void onToolBarButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_favorite:
                // Taps are ignored until the playlist has loaded.
                if (isFavoriteButtonClickEnabled) {
                    // A user who is not logged in is sent to NotLoggedInActivity instead, and
                    // nothing changes.
                    if (ParseUser.getCurrentUser() != null) {
                        if (!wasFavoriteJustClicked) {
                            wasFavoriteJustClicked = true;
                            // isFavorite picks the direction: not following adds the relationship,
                            // and following removes it. The label and isFavorite change only once
                            // the server call succeeds.
                            if (!isFavorite) {
                                PlaylistDataHelper.favoritePlaylist(userPlaylist, playlist, new DataRetrieveListener<UserPlaylist>() {
                                    @Override
                                    public void onSuccess(UserPlaylist userPlaylist) {
                                        trackPlaylistFollowing(true);
                                        wasFavoriteJustClicked = false;
                                        // Keeps the returned row so that a later unfollow acts on
                                        // it.
                                        PlaylistActivity.this.userPlaylist = userPlaylist;
                                        favoriteButton.setText(getString(R.string.favorite_check));
                                        SmoochHelper.setAction("FollowedPlaylist", playlistTitle);
                                        isFavorite = true;
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        // Clearing the flag lets the user tap again; the label
                                        // stays as it was.
                                        wasFavoriteJustClicked = false;
                                        le(e);
                                    }
                                });

                            } else {
                                PlaylistDataHelper.unFavoritePlaylist(playlist, userPlaylist, new DataRetrieveListener<UserPlaylist>() {
                                    @Override
                                    public void onSuccess(UserPlaylist userPlaylist) {
                                        trackPlaylistFollowing(false);
                                        wasFavoriteJustClicked = false;
                                        isFavorite = false;
                                        PlaylistActivity.this.userPlaylist = userPlaylist;
                                        favoriteButton.setText(getString(R.string.favorite_add));
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        wasFavoriteJustClicked = false;
                                        le(e);
                                    }
                                });
                            }
                        }
                    } else {
                        Intent dialogIntent = new Intent(this, NotLoggedInActivity.class);

                        startActivity(dialogIntent);
                    }

                }
                break;

            default:
                // All other toolbar buttons are handled by the base activity.
                super.onToolBarButtonClicked(view);
                break;
        }

    }

    private void readIncomingParameters() {

        Intent intent = getIntent();

        if (intent != null) {
            // A deep link carries the id as the objectId query parameter and carries no title; the
            // title comes later from the fetched playlist.
            if (intent.getData() != null) {
                playlistId = intent.getData().getQueryParameter("objectId");
                wasCreatedByUser = false;

                AnalyticsTracker.trackOpenDeepLink(this, intent, "Playlist");
            } else {
                // In-app launches pass the id, title and ownership as extras, and a missing
                // ownership flag means false.
                if (intent.getExtras() != null) {
                    playlistId = intent.getExtras().getString("playlistId");
                    playlistTitle = intent.getExtras().getString("playlistTitle");
                    wasCreatedByUser = intent.getExtras().getBoolean("wasCreatedByUser", false);
                }
            }
        }

    }

    public void onVideoSelected(View view) {
        TextView credits = (TextView) view.findViewById(R.id.credits);
        // The credits view's tag holds the row's 1-based position, so a tag of 3 starts playback
        // at song index 2.
        int firstVideoIndex = ((Integer) credits.getTag()) - 1;

        // Ignores taps whose index lies past the end of the loaded songs.
        if (playlistSongs.size() > firstVideoIndex) {
            playPlaylist(firstVideoIndex);
        }
    }

    private void playPlaylistShuffle() {
        if (playlistSongs != null && playlistSongs.size() != 0) {
            AnalyticsTracker.trackPlayPlaylist(this, playlist);
            // Queues the whole list with the flag set to true, then shuffles the queue before
            // playback starts.
            LeafApplication.getInstance().getVideoQueueManager().queuePlaylistSongs(playlistSongs, true);
            LeafApplication.getInstance().getVideoQueueManager().shuffleQueue();
            playerAware.startPlaying(true);
            SmoochHelper.setAction("PlaylistPlayed", playlistTitle);
        }
    }

    private void playPlaylist(int firstVideoIndex) {
        if (playlistSongs != null && playlistSongs.size() != 0) {
            AnalyticsTracker.trackPlayPlaylist(this, playlist);
            // Queues the songs in order, then points the queue at the chosen song before playback
            // starts.
            LeafApplication.getInstance().getVideoQueueManager().queuePlaylistSongs(playlistSongs, false);
            LeafApplication.getInstance().getVideoQueueManager().setCurrentVideoIndex(firstVideoIndex);
            playerAware.startPlaying();
            SmoochHelper.setAction("PlaylistPlayed", playlistTitle);
        }
    }

    private void retrievePlaylist() {

        ParseQuery retrievePlaylistQuery = PlaylistDataHelper.retrievePlaylist(playlistId, new DataRetrieveListener<Playlist>() {
            @Override
            public void onSuccess(Playlist playlist) {
                PlaylistActivity.this.playlist = playlist;
                // From here on the follow button reacts to taps, since playlist is now set.
                isFavoriteButtonClickEnabled = true;

                elementList.setVisibility(View.VISIBLE);

                // Hides the follow button when the record's creator is the current user, even if
                // the extras did not mark the playlist as the user's own.
                if (playlist.getCreatedBy() == ParseUser.getCurrentUser()
                        || playlist.wasCreatedByCurrentUser()) {
                    favoriteButton.setVisibility(View.INVISIBLE);
                }

                // Owners skip the follow lookup and get their appear event at once. Everyone else
                // gets it after the lookup, so the event's status reflects the follow state.
                if (!wasCreatedByUser) {
                    retrieveIfFavorite(playlist);
                } else {
                    trackPlaylistAppearEvent();
                }

                playlistTitle = playlist.getName();
                // The title and cover are applied only when a support action bar exists.
                if (getSupportActionBar() != null) {
                    setTitle(playlistTitle);
                    // Neither reads nor writes Picasso's memory cache for this image, and the
                    // placeholder shows until the image arrives.
                    Picasso.with(PlaylistActivity.this).load(playlist.getSmallImageUrl()).fit()
                            .centerCrop()
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.artist_cover_placeholder).into(header);
                }
            }

            @Override
            public void onError(Exception e) {
                le(e);
            }
        });

        // Registered so that onDestroy can cancel it.
        queries.add(retrievePlaylistQuery);

    }

    private void trackPlaylistFollowing(boolean following) {
        AnalyticsTracker.trackFollowPlaylist(this, playlist, following);
    }

    private void retrieveIfFavorite(Playlist playlist) {
        this.playlist = playlist;

        // Only a logged-in user can have a follow row, so a user who is not logged in gets the
        // not-following state directly.
        if (ParseUser.getCurrentUser() != null) {
            ParseQuery favoriteQuery = PlaylistDataHelper.existsRelationship(playlist, new DataRetrieveListener<UserPlaylist>() {
                @Override
                public void onSuccess(UserPlaylist userPlaylist) {

                    // A null result and a row whose following flag is false both count as not
                    // followed.
                    if (userPlaylist != null && userPlaylist.getFollowing()) {
                        isFavorite = true;
                        favoriteButton.setText(getString(R.string.favorite_check));
                    } else {
                        favoriteButton.setText(getString(R.string.favorite_add));
                        isFavorite = false;
                    }

                    PlaylistActivity.this.userPlaylist = userPlaylist;

                    // Tracked only after isFavorite is set, so the status reads Following or
                    // NotFollowing to match. An error sets no label and sends no appear event.
                    trackPlaylistAppearEvent();
                }

                @Override
                public void onError(Exception e) {
                    le(e);
                }
            });

            queries.add(favoriteQuery);

        } else {
            isFavorite = false;
            userPlaylist = null;
            favoriteButton.setText(getString(R.string.favorite_add));

            trackPlaylistAppearEvent();
        }
    }

    private void trackPlaylistAppearEvent() {
        // Owner takes precedence over Following, which takes precedence over NotFollowing.
        if (playlist != null) {
            String status;
            if (wasCreatedByUser) {
                status = "Owner";
            } else if (isFavorite) {
                status = "Following";
            } else {
                status = "NotFollowing";
            }
            AnalyticsTracker.trackPlaylistAppear(this, playlist, status);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_actions_playlist_detail, menu);

        // Return true to display menu
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //cancel any pending query
        for (ParseQuery q : queries) {
            q.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_share:
                // Share is tracked with the current follow state, and the dialog then uses the
                // current id and title.
                AnalyticsTracker.trackSharePlaylist(this, playlist, isFavorite);
                displayShareDialogPlaylist(playlistId, playlistTitle);
                break;

            case R.id.action_play:
                // Play starts from the first song.
                playPlaylist(0);
                break;

            case R.id.action_shuffle:
                playPlaylistShuffle();
                break;

            default:break;
        }

        // Every item, handled here or not, is also passed to the base class, and the base class's
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean isUpNavigationEnabled() {
        return true;
    }

    /**
     * Re-applies the current playlistTitle, which is still null after a deep link until the
     * playlist loads.
     */
    protected void setTitle() {
        setTitle(playlistTitle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the song list is fetched again whenever the screen starts.
        retrieveContent();
    }

    private void retrieveContent() {
        PlaylistDataHelper.retrievePlaylistVideos(playlistId, new DataRetrieveListener<List<PlaylistSong>>() {
            @Override
            public void onSuccess(List<PlaylistSong> playlistSongs) {
                // The progress bar is hidden only when the songs arrive; on error it stays
                // visible.
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }

                PlaylistActivity.this.playlistSongs = playlistSongs;

                // The adapter receives the same list object that the play paths queue from.
                adapter.setVideos(playlistSongs);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                le(e);
            }
        });

    }

    private void deleteVideo(String playlistSongId, final int position) {
        PlaylistDataHelper.removeVideoFromPlaylist(playlistSongId, new DataRetrieveListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // position is the row index from the menu parameters. The row is removed only
                // after the server confirms the delete.
                adapter.getVideos().remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // On failure the list is left unchanged and a general error message is shown on
                // it.
                displayGeneralErrorMessage(elementList);
            }
        });
    }

    @Override
    public void onPopUpMenuActionSelected(int action, HashMap<String, String> params) {
        switch (action) {
            // delete action
            case 2:
                String playlistSongId = params.get("playlistSongId");
                // Integer.parseInt throws if position is missing or not a number, and negative
                // positions are skipped.
                int position = Integer.parseInt(params.get("position"));
                if (position >= 0) {
                    deleteVideo(playlistSongId, position);
                }
                break;
        }

        // Every action, delete included, is then also passed to the base class.
        super.onPopUpMenuActionSelected(action, params);
    }
}
