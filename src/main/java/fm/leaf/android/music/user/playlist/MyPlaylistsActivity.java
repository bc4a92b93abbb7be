/*
 * Shows the signed-in user's playlists in a vertical list and runs in one of two modes, chosen by
 * the "comesFromPlayer" extra. In the browse mode, tapping a row opens that playlist, the row menu
 * can delete or share it, and the floating button opens a reusable dialog that validates a name
 * and saves a new playlist. In the player mode, tapping a row adds the video passed in the extras
 * to that playlist and then closes the screen. While this mode is visible, it also raises a flag
 * in the application's player info. The adapter's list is the single copy of the data: loading
 * replaces it, and create and delete edit it in place and then notify the adapter.
 */
package fm.leaf.android.music.user.playlist;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import fm.leaf.android.music.R;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.common.AbstractPlayerAwareActivity;
import fm.leaf.android.music.model.parse.Playlist;
import fm.leaf.android.music.model.parse.Song;
import fm.leaf.android.music.playlist.PlaylistActivity;
import fm.leaf.android.music.ui.widget.LeafButton;
import fm.leaf.android.music.util.DataRetrieveListener;
import fm.leaf.android.music.util.ValidationUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class MyPlaylistsActivity extends AbstractPlayerAwareActivity {

    /**
     * Read from the extras before the adapter is built and fixed for the activity's lifetime;
     * false when no extras arrive.
     */
    private boolean comesFromPlayer;

    /**
     * Describe the video to add in player mode. They stay null when the extras omit them.
     */
    private String videoToAddStreamingId;
    private String videoToAddDuration;
    private String videoToAddTitle;
    private String videoToAddArtistName;

    /**
     * Built once in onCreate and reused; displayCreatePlaylistDialog clears the name field before
     * each showing.
     */
    private AlertDialog createPlaylistDialog;
    private EditText playlistDialogNameEditText;
    private TextInputLayout playlistDialogNameWrapper;

    @BindView(R.id.playlists)
    RecyclerView playlists;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.content)
    RelativeLayout contentContainer;

    @BindView(R.id.fab)
    FloatingActionButton floatingActionButton;

    @BindView(R.id.no_content)
    RelativeLayout noContentContainer;

    @BindView(R.id.toolbar_menu)
    LeafButton toolBarMenu;

    private MyPlaylistsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_playlists_activity);
        ButterKnife.bind(this);

        readIncomingParameters();

        // readIncomingParameters must run before the adapter is built, because the adapter gets
        // comesFromPlayer at construction and uses it to hide row menus.
        playlists.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        playlists.setLayoutManager(layoutManager);
        adapter = new MyPlaylistsAdapter(comesFromPlayer, this);
        playlists.setAdapter(adapter);
        setupCommonVisualComponents();
        // Builds the dialog up front so that the floating button's click only has to clear the
        // name field and show it.
        createCreatePlaylistDialog();
        if (comesFromPlayer) {
            toolBarMenu.setText(getString(R.string.close));
            setTitle(getString(R.string.add_to));
            // Raises the player flag right away. onStart sets it again each time the screen
            // becomes visible, and onStop lowers it.
            LeafApplication.getInstance().getPlayerInfo().isAddToPlaylistOpen = true;
        } else {
            toolBarMenu.setText(getString(R.string.menu));
            setTitle(getString(R.string.Playlists));
        }
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.progress_bar_color), PorterDuff.Mode.SRC_IN);
        // Only the opening of the keyboard is forwarded to the player helper; closing it is
        // ignored.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    playerAware.sendKeyboardOpenMessage();
                }
            }
        });
    }

    @Override
    public void onToolBarButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_menu:
                // In player mode the toolbar button reads "close" and just ends this screen;
                // otherwise the base class handles it as the menu button.
                if (comesFromPlayer) {
                    finish();
                } else {
                    super.onToolBarButtonClicked(view);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Check if the user is connected and if he is, then just retrieve the playlists.
        if (ParseUser.getCurrentUser() != null) {
            displayContentLayout();
            retrieveContent();
            floatingActionButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's layout space while hiding it from
            // signed-out users.
            floatingActionButton.setVisibility(View.INVISIBLE);
            displayNoContentLayout();
        }
    }

    /**
     * These two containers toggle as a pair, so exactly one of them is visible at a time.
     */
    private void displayNoContentLayout() {
        noContentContainer.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.INVISIBLE);
    }

    private void displayContentLayout() {
        noContentContainer.setVisibility(View.INVISIBLE);
        contentContainer.setVisibility(View.VISIBLE);
    }

    private void readIncomingParameters() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            comesFromPlayer = getIntent().getExtras().getBoolean("comesFromPlayer");
            videoToAddStreamingId = getIntent().getExtras().getString("videoToAddStreamingId");
            videoToAddDuration = getIntent().getExtras().getString("videoToAddDuration");
            videoToAddTitle = getIntent().getExtras().getString("videoToAddTitle");
            videoToAddArtistName = getIntent().getExtras().getString("videoToAddArtistName");
            // onStartStopCallback is an inherited field; it defaults to false when the extra is
            // absent.
            onStartStopCallback = getIntent().getExtras().getBoolean("onStartStopCallback", false);
        }
    }

    public void onPlaylistClicked(View view) {
        // The adapter stores each row's Playlist as the tag of its title view, so the tapped row's
        // data comes back from that tag.
        TextView textView = (TextView) view.findViewById(R.id.title);
        final Playlist playlist = (Playlist) textView.getTag();
        if (comesFromPlayer) {
            displayGeneralMessage(contentContainer, getString(R.string.please_wait));
            // The screen stays open until the server confirms the add. On failure only an error is
            // shown, so the user can pick another playlist.
            MyPlaylistsDataHelper.addVideoToPlaylist(playlist, videoToAddStreamingId, videoToAddDuration, videoToAddTitle, new DataRetrieveListener<Void>() {
                @Override
                public void onSuccess(Void object) {
                    // This Song is built only to describe the added video to analytics, with the
                    // streaming source fixed to "YT", and is not saved.
                    Song song = new Song();
                    if (videoToAddArtistName != null) {
                        song.setArtistName(videoToAddArtistName);
                    }
                    song.setStreamingId(videoToAddStreamingId);
                    song.setTitle(videoToAddTitle);
                    song.setStreamingSource("YT");
                    AnalyticsTracker.trackAddSong(MyPlaylistsActivity.this, song);
                    MyPlaylistsActivity.this.finish();
                }

                @Override
                public void onError(Exception exception) {
                    displayGeneralErrorMessage(contentContainer);
                }
            });
        } else {
            Intent intent = new Intent(this, PlaylistActivity.class);
            intent.putExtra("playlistId", playlist.getObjectId());
            String creatorObjectId = playlist.getCreatedBy().getObjectId();
            String currentUserObjectId = ParseUser.getCurrentUser().getObjectId();
            // Object ids are compared ignoring case. The result tells PlaylistActivity whether the
            // current user owns the playlist.
            boolean wasCreatedByUser = creatorObjectId.equalsIgnoreCase(currentUserObjectId);
            intent.putExtra("wasCreatedByUser", wasCreatedByUser);
            startActivity(intent);
        }
    }

    @OnClick(R.id.fab)
    public void createPlaylist(View view) {
        displayCreatePlaylistDialog();
    }

    /**
     * The progress bar is hidden on both success and error. An empty or null result switches to
     * the no-content layout and leaves the adapter's current list unchanged.
     */
    private void retrieveContent() {
        progressBar.setVisibility(View.VISIBLE);
        MyPlaylistsDataHelper.retrieveUserPlaylists(comesFromPlayer, new DataRetrieveListener<List<Playlist>>() {
            @Override
            public void onSuccess(List<Playlist> userPlaylists) {
                if (userPlaylists == null || userPlaylists.size() == 0) {
                    displayNoContentLayout();
                } else {
                    playlists.setVisibility(View.VISIBLE);
                    // From here on, the adapter holds the list returned by the helper. Later
                    // creates and deletes change that same list in place.
                    adapter.setPlaylists(userPlaylists);
                    adapter.notifyDataSetChanged();
                }
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(Exception exception) {
                progressBar.setVisibility(View.INVISIBLE);
                displayGeneralErrorMessage(playlists);
            }
        });
    }

    /**
     * Sets the action bar title directly; this no-argument overload is separate from the setTitle
     * calls in onCreate.
     */
    protected void setTitle() {
        getSupportActionBar().setTitle(getString(R.string.Playlists));
    }

    private void createCreatePlaylistDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        LayoutInflater inflater = this.getLayoutInflater();

        alertDialogBuilder.setTitle(getString(R.string.create_playlist));

        View view = inflater.inflate(R.layout.my_playlists_create_dialog, null);
        playlistDialogNameEditText = (EditText) view.findViewById(R.id.playlistName);
        // The keyboard's Send action runs the same validation as the OK button, so a name can be
        // submitted without tapping OK.
        playlistDialogNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    createPlaylist();
                    handled = true;
                }
                return handled;
            }
        });

        playlistDialogNameWrapper = (TextInputLayout) view.findViewById(R.id.playlistNameWrapper);
        int margin = (int) getResources().getDimension(R.dimen.user_playlists_create_playlist_margin);
        // Both buttons get null listeners here. Their real handlers are attached in onShow, so an
        // invalid name does not close the dialog on its own.
        alertDialogBuilder
            .setView(view, margin, margin, margin, margin)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.OK), null)
                .setNegativeButton(getString(R.string.Cancel), null);
        createPlaylistDialog = alertDialogBuilder.create();
        // Taking over the positive button's click listener after showing keeps the dialog open
        // until createPlaylist() cancels it on a valid name. The buttons only exist once the
        // dialog is shown, which is why this happens in onShow.
        createPlaylistDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button button = createPlaylistDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyPlaylistsActivity.this.createPlaylist();
                    }
                });
                button = createPlaylistDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        createPlaylistDialog.cancel();
                    }
                });
            }
        });
        // setCancelable(false) blocks the default back and outside-touch cancel, so this listener
        // handles back itself by dismissing. It returns true so the key goes no further.
        createPlaylistDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    createPlaylistDialog.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * position is the row's adapter position when the menu item was picked. It is later used as
     * the index to remove once the server confirms the delete.
     */
    public void displayDeletePlaylistDialog(final Playlist playlist, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.are_you_sure))
            .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    deletePlaylist(playlist, position);
                }
            })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
            AlertDialog deletePlaylistDialog = builder.create();
            deletePlaylistDialog.show();
    }

    /**
     * The list is changed only after the server succeeds. notifyItemRemoved animates just that
     * row, and an emptied list switches to the no-content layout.
     */
    private void deletePlaylist(Playlist playlist, final int position) {
        MyPlaylistsDataHelper.deletePlaylist(playlist, new DataRetrieveListener<Void>() {
            @Override
            public void onSuccess(Void object) {
                AnalyticsTracker.trackDeletePlaylist(MyPlaylistsActivity.this);
                adapter.getPlaylists().remove(position);
                adapter.notifyItemRemoved(position);
                if (adapter.getPlaylists().size() == 0) {
                    displayNoContentLayout();
                }
            }

            @Override
            public void onError(Exception exception) {
                displayGeneralErrorMessage(playlists);
            }
        });
    }

    /**
     * On an invalid name, the error is shown under the field and the dialog stays open. On a valid
     * name, the error is cleared, the dialog is cancelled and the save starts.
     */
    private void createPlaylist() {
        String name = playlistDialogNameEditText.getText().toString();
        if (!ValidationUtils.validateName(name)) {
            playlistDialogNameWrapper.setError(getResources().getString(R.string.auth_message_not_valid_name));
        } else {
            playlistDialogNameWrapper.setError(null);
            playlistDialogNameWrapper.setErrorEnabled(false);
            createPlaylistDialog.cancel();
            createPlaylist(playlistDialogNameEditText.getText().toString());
        }
    }

    private void displayCreatePlaylistDialog() {
        playlistDialogNameEditText.setText("");
        createPlaylistDialog.show();
    }

    /**
     * Saves in the background, and the list is updated only after a successful save. The new
     * playlist is appended and then the whole list is re-sorted by lowercased name. For example,
     * "beta" and "Alpha" compare as "beta" and "alpha", so Alpha comes first.
     */
    private void createPlaylist(String name) {
        ParseUser user = ParseUser.getCurrentUser();
        final Playlist playlist = new Playlist();
        playlist.setCreatedBy(user);
        playlist.setName(name);
        playlist.saveInBackground(new SaveCallback() {
            public void done(ParseException e) {
                if (e != null) {
                    displayGeneralErrorMessage(playlists);
                    return;
                }
                AnalyticsTracker.trackCreatePlaylist(MyPlaylistsActivity.this);
                int originalSize = adapter.getPlaylists().size();
                adapter.getPlaylists().add(playlist);
                Collections.sort(adapter.getPlaylists(), new Comparator<Playlist>() {
                    @Override
                    public int compare(Playlist lhs, Playlist rhs) {
                        return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
                    }
                });
                adapter.notifyDataSetChanged();
                // A list that was empty before this add means the no-content layout was showing,
                // so the content layout is brought back.
                if (originalSize == 0) {
                    displayContentLayout();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so an empty options menu is shown.
        return true;
    }

    @Override
    public void onBackPressed() {
        if (comesFromPlayer) {
            super.onBackPressed();
        } else {
            // The player helper decides whether back is consumed. When it is not consumed, the
            // screen goes to its declared parent with CLEAR_TOP instead of calling super, so an
            // existing parent instance is reused and the activities above it are cleared.
            boolean shouldCallOnBackPressed = playerAware.onActivityBackPressed();
            if (shouldCallOnBackPressed) {
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(upIntent);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (comesFromPlayer) {
            LeafApplication.getInstance().getPlayerInfo().isAddToPlaylistOpen = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Lowering the flag here, paired with raising it in onStart, keeps it true only while the
        // player-mode screen is visible.
        if (comesFromPlayer) {
            LeafApplication.getInstance().getPlayerInfo().isAddToPlaylistOpen = false;
        }
    }
}
