/*
 * Shows one playlist and keeps it in step with the server. onViewCreated wires the buttons and
 * starts the fetch; the result travels through PlaylistDataAccessUtil and a sticky event to
 * onEvent, which hands it on, and processContentFetched then fills the fields and views. The songs
 * list is given to the adapter once in inflateComponents and afterwards changed only in place,
 * each change followed by a notify call, so adapter positions index it directly. The playlist
 * stays null until the first load, and the play, share and follow actions check it. isFollowing
 * changes only when a follow request succeeds.
 */
package fm.leaf.android.music.playlist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.app.BaseActivity;
import fm.leaf.android.music.app.BundleConstants;
import fm.leaf.android.music.app.LeafFetcherFragment;
import fm.leaf.android.music.app.ShareDelegate;
import fm.leaf.android.music.artist.ArtistBaseAdapter;
import fm.leaf.android.music.artist.viewholder.ArtistMediaAssetViewHolder;
import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.model.Playlist;
import fm.leaf.android.music.model.event.BottomSheetEvents;
import fm.leaf.android.music.model.event.DataFetchingResultEvent;
import fm.leaf.android.music.model.event.PlayerEvents;
import fm.leaf.android.music.model.event.PlaylistFetchedEvent;
import fm.leaf.android.music.model.event.UserLibraryEvents;
import fm.leaf.android.music.playlist.model.PlaylistContentContainer;
import fm.leaf.android.music.ui.widget.LeafButton;
import fm.leaf.android.music.util.ImagesUtil;
import fm.leaf.android.music.util.LeafCallback;
import fm.leaf.android.music.util.LeafGenericCallback;
import fm.leaf.android.music.util.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Playlist screen: cover, name and song count, then the songs. The songs play in order from any
 * row, from the top or shuffled. Another user's playlist can be followed; the owner can remove
 * songs from the row menu. The answer of the playlist endpoint comes back as a sticky
 * PlaylistFetchedEvent, so it still arrives if it lands while the screen is stopped.
 */
public class PlaylistFragment extends LeafFetcherFragment<PlaylistContentContainer> {

    /**
     * Source label sent with play, unfollow and add-to-playlist events. It is separate from
     * analyticsSource, which comes from the arguments and is sent only with the appeared event.
     */
    private static final String ANALYTICS_SOURCE = "Playlist";

    /**
     * Read from the arguments and used by every request of this screen. It is also matched against
     * incoming fetch events, so it must be set before the first event arrives.
     */
    private String playlistId;
    private String analyticsSource;

    private Playlist playlist;
    /**
     * The same list object is given to the adapter and to the play event, so its order is the row
     * order.
     */
    private List<MediaAsset> songs = new ArrayList<>();
    /**
     * isFollowing and wasCreatedByUser start false and are set by processContentFetched.
     * getAnalyticsStatus reads both, so it reports NotFollowing until the first load.
     */
    private boolean isFollowing;
    private boolean wasCreatedByUser;

    private SimpleDraweeView cover;
    private TextView nameTextView;
    private TextView infoTextView;
    private LeafButton followButton;
    private ArtistBaseAdapter<MediaAsset, ArtistMediaAssetViewHolder> recyclerAdapter;

    /**
     * The arguments need BUNDLE_PLAYLIST_ID. readArguments takes it from there, and a missing id
     * leaves playlistId null.
     */
    public static PlaylistFragment newInstance(Bundle args) {
        PlaylistFragment fragment = new PlaylistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.playlist_fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.id.playlist_content;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        playlistId = arguments.getString(BundleConstants.BUNDLE_PLAYLIST_ID);
        analyticsSource = arguments.getString(BundleConstants.BUNDLE_SOURCE);
    }

    @Override
    protected void inflateComponents(View view) {
        cover = (SimpleDraweeView) view.findViewById(R.id.playlist_cover);
        nameTextView = (TextView) view.findViewById(R.id.playlist_name);
        infoTextView = (TextView) view.findViewById(R.id.playlist_info);
        followButton = (LeafButton) view.findViewById(R.id.playlist_follow_button);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.playlist_songs_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerAdapter = createAdapter();
        // The adapter must exist before processContentFetched runs, because that method notifies
        // it.
        recyclerAdapter.setElements(songs);
        recyclerView.setAdapter(recyclerAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupButtons(view);
        // Runs after setupButtons, so clicks can come before the playlist loads; each handler
        // checks for that case.
        fetchContent();
    }

    private void setupButtons(View view) {
        UIUtils.setOnThrottleClickListener(view, R.id.playlist_play_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSongs(0, false);
            }
        });

        UIUtils.setOnThrottleClickListener(view, R.id.playlist_shuffle_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shuffling keeps the chosen song first, so a random one is chosen.
                if (!songs.isEmpty()) {
                    // With 12 songs, nextInt(12) picks a start from 0 to 11. The empty check is
                    // needed because nextInt(0) throws IllegalArgumentException.
                    playSongs(new Random().nextInt(songs.size()), true);
                }
            }
        });

        UIUtils.setOnThrottleClickListener(view, R.id.playlist_share_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playlist != null) {
                    ShareDelegate.displaySharePlaylistDialog(baseActivity, playlist, getAnalyticsStatus());
                }
            }
        });

        UIUtils.setOnThrottleClickListener(followButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFollowButtonClicked();
            }
        });
    }

    private ArtistBaseAdapter<MediaAsset, ArtistMediaAssetViewHolder> createAdapter() {
        return new ArtistBaseAdapter<MediaAsset, ArtistMediaAssetViewHolder>() {

            @Override
            public ArtistMediaAssetViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
                // Rows are inflated without being attached to the list; the RecyclerView attaches
                // them itself.
                return new ArtistMediaAssetViewHolder(inflater.inflate(R.layout.media_asset_row, viewGroup, false));
            }

            /**
             * Positions are read at click time, because removing a song shifts the rows below it
             * without rebinding them.
             */
            @Override
            public void onBindViewHolder(MediaAsset mediaAsset, final ArtistMediaAssetViewHolder viewHolder, int position) {
                ImagesUtil.loadImage(viewHolder.getThumbnail(), mediaAsset.getThumbnail());
                viewHolder.getTitle().setText(mediaAsset.getTitle());
                viewHolder.getCredits().setText(mediaAsset.getArtistName());

                UIUtils.setOnThrottleClickListener(viewHolder.getContainer(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            playSongs(viewHolder.getAdapterPosition(), false);
                        }
                    }
                });

                UIUtils.setOnThrottleClickListener(viewHolder.getMoreButton(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            // Only the owner's sheet offers to delete the song.
                            baseActivity.getBottomSheetDelegate().openPlaylistEditBottomSheet(
                                    PlaylistFragment.this, viewHolder.getAdapterPosition(), wasCreatedByUser);
                        }
                    }
                });
            }
        };
    }

    @Override
    protected void fetchContent() {
        onFetchContentStarted();
        PlaylistDataAccessUtil.fetchContent(getContext(), playlistId, new LeafCallback<PlaylistContentContainer>() {
            @Override
            public void onSuccess(PlaylistContentContainer content) {
                postFetchedEvent(content, DataFetchingResultEvent.STATUS.SUCCESS, null);
            }

            @Override
            public void onError(Exception e) {
                postFetchedEvent(null, DataFetchingResultEvent.STATUS.FAIL, e);
            }
        });
    }

    private void postFetchedEvent(PlaylistContentContainer content, DataFetchingResultEvent.STATUS status, Exception e) {
        // On failure content is null, and onEvent uses that null to tell a failed answer from a
        // successful one.
        PlaylistFetchedEvent event = new PlaylistFetchedEvent(content);
        event.status = status;
        event.exception = e;
        event.triggeredBy = PlaylistFragment.class.getCanonicalName();
        // A sticky event stays on the bus until onEvent removes it, so a screen that registers
        // later still receives it.
        LeafApplication.getEventBus().postSticky(event);
    }

    /**
     * A playlist screen hidden under another one gets the event too; an answer is taken only by
     * the screen of its playlist.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PlaylistFetchedEvent event) {
        // A successful answer is taken only by the screen whose playlistId matches its playlist
        // id. fetchContent checks that the playlist is non-null before reporting success, so the
        // lookup here is safe. A failed answer carries no id, so the screen that is not hidden
        // takes it. For example, with screen A hidden under screen B, a failure goes to B, and B's
        // success is ignored by A.
        if (event.wasRetrievedBy(PlaylistFragment.class)
                && (event.results == null ? !isHidden() : playlistId.equals(event.results.getResult().getPlaylist().getObjectId()))) {
            // Removing the sticky event stops the same answer from being handled again when a
            // screen subscribes later.
            LeafApplication.getEventBus().removeStickyEvent(event);
            if (event.wasSuccessful()) {
                onFetchContentSucceeded(event.results);
            } else {
                onFetchContentFailed(event.exception);
            }
        }
    }

    @Override
    protected void processContentFetched(PlaylistContentContainer content) {
        // fetchContent checks that the result, playlist and songs are non-null before reporting
        // success, so no null checks are needed here.
        playlist = content.getResult().getPlaylist();
        isFollowing = content.getResult().isFollowing();
        wasCreatedByUser = playlist.wasCreatedByUser();

        // The list is cleared first, so a reload replaces the rows instead of adding to them.
        songs.clear();
        songs.addAll(content.getResult().getSongs());
        recyclerAdapter.notifyDataSetChanged();

        nameTextView.setText(playlist.getTitle());
        updateSongCount();
        if (playlist.getImages() != null) {
            String coverUrl = playlist.getImages().getCoverImageUrl();
            // The cover image is used when present and the default thumbnail otherwise. When the
            // playlist has no images, the old picture stays.
            ImagesUtil.loadImage(cover, coverUrl != null ? coverUrl : playlist.getImages().getThumbDefaultUrl());
        }

        // The owner has nothing to follow.
        if (wasCreatedByUser) {
            UIUtils.hideView(followButton);
        } else {
            UIUtils.showView(followButton);
            updateFollowButton();
        }

        // Tracked after isFollowing and wasCreatedByUser are set, so the status matches the loaded
        // playlist.
        AnalyticsTracker.trackPlaylistAppearedEvent(playlist, getAnalyticsStatus(), analyticsSource);
    }

    /**
     * Editorial playlists carry no creator name and are shown as Leaf's, as in explore.
     */
    private void updateSongCount() {
        String creator = playlist.getCreatorName() != null ? playlist.getCreatorName() : "Leaf";
        // For example, a playlist with no creator name and 12 songs gets the arguments "Leaf" and
        // "12". removeSong calls this again after each removal.
        infoTextView.setText(getString(R.string.playlist_additional_info, creator, String.valueOf(songs.size())));
    }

    private void updateFollowButton() {
        // The text follows isFollowing, which only changes after a save succeeds.
        followButton.setText(getString(isFollowing ? R.string.favorite_check : R.string.favorite_add));
    }

    /**
     * Only one of three values is returned, and the owner check comes first. The share dialog and
     * analytics both use it.
     */
    private String getAnalyticsStatus() {
        if (wasCreatedByUser) {
            return "Owner";
        }
        return isFollowing ? "Following" : "NotFollowing";
    }

    /**
     * Plays the songs through MainActivity's list handler, starting at position.
     */
    private void playSongs(int position, boolean shuffle) {
        // Before the first load, or when the playlist is empty, nothing is posted.
        if (playlist != null && !songs.isEmpty()) {
            AnalyticsTracker.trackPlayPlaylist(playlist, getAnalyticsStatus());
            LeafApplication.getEventBus().post(new PlayerEvents.PlayMediaAssetListEvent(ANALYTICS_SOURCE, songs, position, shuffle));
        }
    }

    /**
     * Clicks are ignored until the playlist has loaded and while a request is still running. The
     * state flips only once the server has saved it.
     */
    private void onFollowButtonClicked() {
        // The network is checked first, so the no-internet message shows even before the playlist
        // has loaded.
        if (!BaseActivity.isNetworkAvailable()) {
            baseActivity.displayNoInternetMessage();
        } else if (playlist != null && !followButton.isPerformingAction()) {
            if (isUserAuthenticated()) {
                followButton.setPerformingAction(true);
                // Sends the opposite of the current state. isFollowing itself flips only in
                // onSuccess, so a failed save leaves it unchanged.
                PlaylistDataAccessUtil.followUnFollowPlaylist(playlistId, !isFollowing, new LeafGenericCallback() {
                    @Override
                    public void onSuccess() {
                        followButton.setPerformingAction(false);
                        isFollowing = !isFollowing;
                        if (isFollowing) {
                            AnalyticsTracker.trackFollowPlaylistEvent(playlist);
                        } else {
                            AnalyticsTracker.trackUnFollowPlaylistEvent(playlist, ANALYTICS_SOURCE);
                            displayNegativeMessage(R.string.playlist_unfollowed);
                        }
                        LeafApplication.getEventBus().post(UserLibraryEvents.createPlaylistsLibraryChangedEvent());
                        // The callback can arrive after the fragment is detached. In that case the
                        // state and events are still updated and only the button text is skipped,
                        // because getString needs an attached fragment.
                        if (isAdded()) {
                            updateFollowButton();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // The busy flag is cleared here as well, so the user can try again.
                        followButton.setPerformingAction(false);
                        displayGenericError();
                    }
                });
            } else {
                // followUnFollowPlaylist needs a logged-in Parse user, so a guest is sent to sign
                // in and no request is made.
                startAuthenticationFlow();
            }
        }
    }

    /**
     * Sheets of every screen reach every subscriber, so only this class's requests are handled,
     * and only by the visible playlist screen.
     */
    @Subscribe
    public void onEvent(BottomSheetEvents.MediaBottomSheetOptionSelectedEvent event) {
        // requesterId is compared with this class's full name. rowIndex is the adapter position
        // sent when the sheet was opened, used here as an index into songs.
        if (event.requesterId.equalsIgnoreCase(getClass().getName()) && !isHidden()) {
            MediaAsset mediaAsset = songs.get(event.rowIndex);
            if (event.isShare()) {
                ShareDelegate.shareMediaAsset(baseActivity, mediaAsset);
            } else if (event.isAddToPlaylist()) {
                baseActivity.goToAddToPlaylistScreen(mediaAsset, ANALYTICS_SOURCE);
            } else if (event.isDelete()) {
                removeSong(mediaAsset);
            }
        }
    }

    /**
     * The row goes only after the server has flagged the song deleted.
     */
    private void removeSong(final MediaAsset mediaAsset) {
        PlaylistDataAccessUtil.removeSongFromPlaylist(playlistId, mediaAsset.getStreamingId(), new LeafGenericCallback() {
            @Override
            public void onSuccess() {
                AnalyticsTracker.trackDeleteSongFromPlaylistEvent(mediaAsset);
                // The position is looked up by equality when the request succeeds, because the
                // list may have changed while it ran. For example, removing index 3 of 10 notifies
                // removal 3, the rows below move up, and the count shows 9. A reload that replaced
                // the list gives -1, and then nothing is removed.
                int position = songs.indexOf(mediaAsset);
                if (position >= 0) {
                    songs.remove(position);
                    recyclerAdapter.notifyItemRemoved(position);
                    updateSongCount();
                }
                // Posted even when the row is already gone, because the server change has
                // succeeded.
                LeafApplication.getEventBus().post(UserLibraryEvents.createPlaylistsLibraryChangedEvent());
            }

            @Override
            public void onError(Exception e) {
                // On failure the list and the count stay as they were.
                displayGenericError();
            }
        });
    }
}
