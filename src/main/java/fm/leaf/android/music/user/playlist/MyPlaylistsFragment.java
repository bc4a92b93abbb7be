/*
 * Shows the signed-in user's playlists as a list of rows, lets the user create a playlist through
 * a dialog, and lets them share, delete or unfollow a playlist from a row's bottom sheet. Loading
 * runs through a child MyPlaylistsRetainedFragment, which is found or added by tag. Its result
 * comes back as a sticky MyPlaylistsFetchedEvent on the main thread and processContentFetched
 * turns it into rows. When the "isAddTo" argument is set, the same list serves as a picker: rows
 * lose their menu, only the user's own playlists are kept, and a click goes to the parent
 * AddToPlaylistFragment. A playlist created while picking posts a sticky event that makes a
 * non-picker instance reload its list.
 */
package fm.leaf.android.music.user.playlist;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.app.BaseActivity;
import fm.leaf.android.music.app.ShareDelegate;
import fm.leaf.android.music.model.Playlist;
import fm.leaf.android.music.model.event.AuthEvents;
import fm.leaf.android.music.model.event.BottomSheetEvents;
import fm.leaf.android.music.model.event.GeneralEvents;
import fm.leaf.android.music.model.event.MyPlaylistsFetchedEvent;
import fm.leaf.android.music.model.event.UserLibraryEvents;
import fm.leaf.android.music.model.parse.ParsePlaylist;
import fm.leaf.android.music.user.ListElementComponent;
import fm.leaf.android.music.user.UserContentBaseFragment;
import fm.leaf.android.music.user.UserListElement;
import fm.leaf.android.music.user.addto.AddToPlaylistFragment;
import fm.leaf.android.music.user.playlist.model.MyPlaylistsContentContainer;
import fm.leaf.android.music.util.LeafGenericCallback;
import fm.leaf.android.music.util.UIUtils;
import fm.leaf.android.music.util.ValidationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPlaylistsFragment extends UserContentBaseFragment<MyPlaylistsContentContainer> {

    private AlertDialog createPlaylistDialog;
    private EditText playlistDialogNameEditText;
    private TextInputLayout playlistDialogNameWrapper;
    /**
     * Read from the "isAddTo" argument; when true the list acts as a picker, which changes row
     * menus, filtering, row clicks and the handling of the created-playlist event.
     */
    private boolean isAddToScenario;
    /**
     * Guards moveCreatePlaylistButtonUp so the player height is added to the button's bottom
     * margin at most once per view; onDestroyView resets it.
     */
    private boolean newPlaylistButtonMoved;

    @BindView(R.id.new_playlist_button)
    FloatingActionButton newPlaylistButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The create dialog is built once here and reused; each display only clears its text
        // field.
        createCreatePlaylistDialog();
        eventType = UserLibraryEvents.TYPE.PLAYLIST;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Before the dialog opens, the button checks connectivity and then whether a Parse user is
        // signed in; with no user it starts authentication instead.
        UIUtils.setOnThrottleClickListener(newPlaylistButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseActivity.isNetworkAvailable()) {
                    if (ParseUser.getCurrentUser() != null) {
                        displayCreatePlaylistDialog();
                    } else {
                        startAuthenticationFlow();
                    }
                } else {
                    baseActivity.displayNoInternetMessage();
                }
            }
        });
    }

    @Override
    @Subscribe (sticky = false)
    public void onEvent(GeneralEvents.SlidingUpLayoutDisplayed e) {
        super.onEvent(e);
        // The button is lifted above the newly shown player unless a blank row or an earlier event
        // has already lifted it.
        if(!newPlaylistButtonMoved) {
            moveCreatePlaylistButtonUp();
        }
    }

    /**
     * Adds the collapsed player's height to the button's current bottom margin, so a second call
     * would lift it twice; with a margin of 16 and a height of 56 one call gives 72, and a repeat
     * would give 128.
     */
    private void moveCreatePlaylistButtonUp() {
        newPlaylistButtonMoved = true;
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) newPlaylistButton.getLayoutParams();
        layoutParams.bottomMargin += UIUtils.getCollapsedPlayerHeight(getContext());
        newPlaylistButton.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view is inflated with its layout's own margin, so the flag is cleared to let
        // the next view be lifted again.
        newPlaylistButtonMoved = false;
    }

    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        // With no arguments, or no "isAddTo" key, the flag stays false, since Bundle.getBoolean
        // defaults to false.
        if (arguments != null) {
            isAddToScenario = arguments.getBoolean("isAddTo");
        }
    }

    protected int getLayoutId() {
        return R.layout.my_playlists_fragment;
    }

    protected int getNoContentLayoutId() {
        return R.layout.my_playlists_no_playlists;
    }

    protected void createRetainedFragment() {
        // Looking the worker up by tag in the child fragment manager reuses an instance that is
        // already there, so only the first call adds one; a new worker gets the user id and the
        // picker flag as arguments.
        FragmentManager fragmentManager = getChildFragmentManager();
        workFragment = (MyPlaylistsRetainedFragment) fragmentManager
                .findFragmentByTag(MyPlaylistsRetainedFragment.class.getName());
        if (workFragment == null) {
            workFragment = new MyPlaylistsRetainedFragment();
            Bundle bundle = new Bundle();
            bundle.putString("userId", getUserId());
            bundle.putBoolean("isAddTo", isAddToScenario);
            workFragment.setArguments(bundle);
            fragmentManager.beginTransaction()
                    .add(workFragment, MyPlaylistsRetainedFragment.class.getName()).commit();
        }
    }

    @Override
    public void onNoContentLoaded() {
        super.onNoContentLoaded();
        // With no playlists yet, the button is re-bound to open the dialog or start
        // authentication, this time without the network check.
        UIUtils.setOnThrottleClickListener(newPlaylistButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ParseUser.getCurrentUser() != null) {
                    displayCreatePlaylistDialog();
                } else {
                    startAuthenticationFlow();
                }
            }
        });
    }

    @Override
    public void onNotSessionFound() {
        super.onNotSessionFound();
        // Without a session the button only posts NoSessionFoundEvent to the event bus.
        UIUtils.setOnThrottleClickListener(newPlaylistButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeafApplication.getEventBus().post(new AuthEvents.NoSessionFoundEvent());
            }
        });
    }

    protected boolean getRowsWithRightMenu() {
        // Picker rows carry no right-hand menu.
        return !isAddToScenario;
    }

    protected void addBlankRowAtTheEnd() {
        super.addBlankRowAtTheEnd();
        // Adding the trailing blank row also lifts the button above the player, once per view.
        if (!newPlaylistButtonMoved) {
            moveCreatePlaylistButtonUp();
        }
    }

    @Override
    protected void addBlankRowAtTheEndNonContent() {
        super.addBlankRowAtTheEndNonContent();
        if (!newPlaylistButtonMoved) {
            moveCreatePlaylistButtonUp();
        }
    }

    public static MyPlaylistsFragment newInstance(Bundle args) {
        MyPlaylistsFragment fragment = new MyPlaylistsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void displayCreatePlaylistDialog() {
        // Clearing the field first stops a previous attempt's name from reappearing; the dialog
        // itself is kept between displays.
        playlistDialogNameEditText.setText("");
        createPlaylistDialog.show();
    }

    private void createCreatePlaylistDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = baseActivity.getLayoutInflater();

        alertDialogBuilder.setTitle(getString(R.string.create_playlist));
        View view = inflater.inflate(R.layout.my_playlists_create_dialog, null);

        playlistDialogNameEditText = (EditText) view.findViewById(R.id.playlistName);
        // The keyboard's send action submits the name the same way the Create button does; any
        // other action is reported as unhandled.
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

        alertDialogBuilder.setView(view, margin, margin, margin, margin)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.create), null)
                .setNegativeButton(getString(R.string.cancel), null);

        createPlaylistDialog = alertDialogBuilder.create();

        // Replacing the buttons' click listeners after show bypasses AlertDialog's automatic
        // dismissal, so an invalid name keeps the dialog open with its error shown.
        createPlaylistDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button positiveButton = createPlaylistDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        createPlaylist();
                    }
                });
                Button negativeButton = createPlaylistDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        createPlaylistDialog.cancel();
                    }
                });
            }
        });

        // The dialog is not cancelable, so Back is handled here and dismisses it. Only Back key
        // events are consumed.
        createPlaylistDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    createPlaylistDialog.dismiss();
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    private void createPlaylist() {
        String name = playlistDialogNameEditText.getText().toString();
        // On an invalid name the wrapper shows an error and the dialog stays up; on a valid one
        // the error is cleared and disabled, the dialog closes, and the save starts.
        if (!ValidationUtils.validatePlaylistName(name)) {
            playlistDialogNameWrapper.setError(getResources().getString(R.string.auth_message_not_valid_name));
        } else {
            playlistDialogNameWrapper.setError(null);
            playlistDialogNameWrapper.setErrorEnabled(false);
            createPlaylistDialog.cancel();
            createPlaylist(playlistDialogNameEditText.getText().toString());
        }
    }

    private void createPlaylist(final String name) {
        // The loading state ends on success inside addElement and on failure in the else branch
        // below.
        startLoading();
        final ParseUser user = ParseUser.getCurrentUser();
        final ParsePlaylist playlist = new ParsePlaylist();
        playlist.setCreatedBy(user);
        playlist.setName(name);
        playlist.saveInBackground(new SaveCallback() {
            public void done(ParseException e) {
                if (e == null) {
                    // The Parse object has its server id only after the save, so that id and the
                    // creator's id are copied onto the list model here.
                    Playlist newPlaylist = Playlist.createFrom(playlist);
                    newPlaylist.setCreatedBy(user.getObjectId());
                    newPlaylist.setObjectId(playlist.getObjectId());
                    addElement(newPlaylist);
                    displayElementsList();
                    AnalyticsTracker.trackCreatePlaylistEvent();
                    // In picker mode a sticky event is posted so that a non-picker instance,
                    // registered now or later, reloads and includes the new playlist.
                    if (isAddToScenario) {
                        LeafApplication.getEventBus().postSticky(new UserLibraryEvents.PlaylistCreatedOnAddToPlaylist());
                    }
                } else {
                    endLoading();
                    displayGenericError();
                }
            }
        });
    }

    /**
     * Rebuilds every row rather than inserting one: all rows are cleared, the element is added,
     * the list is sorted in natural order, and rows are re-inserted with first and last flags
     * taken from the index; with three elements, index 0 is first, index 2 is last and index 1 is
     * neither.
     */
    public void addElement(UserListElement newPlaylist) {

        recyclerBinder.removeRangeAt(0, recyclerBinder.getItemCount());
        elements.add(newPlaylist);

        Collections.sort(elements);

        endLoading();

        int i = 0;
        int count = elements.size();
        for (UserListElement element : elements) {
            recyclerBinder.insertItemAt(recyclerBinder.getItemCount(),
                    ListElementComponent.create(context)
                            .element(element)
                            .isFirstItem(i == 0)
                            .isLastItem(i == (count - 1))
                            .componentPosition(i)
                            .withRightMenu(getRowsWithRightMenu())
                            .listener(this)
                            .build()
            );
            i++;
        }
    }

    /**
     * The same confirmation serves both deleting an own playlist and unfollowing someone else's;
     * deletePlaylist tells the two apart afterwards.
     */
    public void displayDeletePlaylistDialog(final Playlist playlist, final int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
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

    private void deletePlaylist(final Playlist playlist, final int position) {
        MyPlaylistsDataAccessUtil.deletePlaylist(playlist, new LeafGenericCallback() {
            @Override
            public void onSuccess() {
                // The row is removed at the position captured when the dialog opened; the creator
                // flag then picks the analytics event and the message shown, deleted or
                // unfollowed.
                removeItem(position);
                if (playlist.wasCreatedByUser()) {
                    AnalyticsTracker.trackDeletePlaylistEvent();
                    displayNegativeMessage(R.string.playlist_deleted);
                } else {
                    AnalyticsTracker.trackUnFollowPlaylistEvent(playlist, "Library");
                    displayNegativeMessage(R.string.playlist_unfollowed);
                }
            }

            @Override
            public void onError(Exception e) {
                displayGenericError();
            }
        });

    }

    public void onMoreButtonClicked(final int position) {
        // Ignored in picker mode; otherwise the bottom sheet opens for this row with a flag saying
        // whether the user created the playlist.
        if (!isAddToScenario) {
            boolean wasCreatedByUser = elements.get(position).wasCreatedByUser();
            if (wasCreatedByUser) {
                baseActivity.getBottomSheetDelegate().openUserLibraryRowBottomSheet(this, position, true);
            } else {
                baseActivity.getBottomSheetDelegate().openUserLibraryRowBottomSheet(this, position, false);
            }
        }
    }

    public void onRowClicked(int position) {
        // Outside picker mode a click posts PlaylistClickedEvent with the playlist id and tracks
        // the selection; in picker mode the element goes to the parent, which must be an
        // AddToPlaylistFragment or the cast throws.
        if (!isAddToScenario) {
            UserListElement playlist = elements.get(position);
            AnalyticsTracker.trackSelectItem("Library", "Row", "Playlist");
            LeafApplication.getEventBus().post(new GeneralEvents.PlaylistClickedEvent(playlist.getId(), "Library"));
            AnalyticsTracker.trackSelectLibraryEvent("Playlist");
        } else {
            ((AddToPlaylistFragment) getParentFragment()).onPlaylistSelected(elements.get(position));
        }
    }

    @Subscribe
    public void onEvent(BottomSheetEvents.UserLibraryBottomSheetOptionSelectedEvent event) {
        int position = event.rowIndex;
        String requesterId = event.requesterId;
        // Only events whose requester id matches this class's name, ignoring case, are handled;
        // rowIndex is then used directly as an index into elements.
        if (requesterId.equalsIgnoreCase(this.getClass().getName())) {
            Playlist playlist = (Playlist) elements.get(position);
            if (event.isShare()) {
                // The share dialog is labelled "Owner" or "Following" according to whether the
                // user created the playlist.
                if (playlist.wasCreatedByUser()) {
                    ShareDelegate.displaySharePlaylistDialog(baseActivity, playlist, "Owner");
                } else {
                    ShareDelegate.displaySharePlaylistDialog(baseActivity, playlist, "Following");
                }
            } else if (event.isUnFollow() || event.isDelete()) {
                displayDeletePlaylistDialog(playlist, position);
            }
        }
    }

    @Subscribe (sticky = true)
    public void onEvent(UserLibraryEvents.PlaylistCreatedOnAddToPlaylist e) {
        // A picker instance leaves the sticky event in place; a non-picker instance consumes it
        // and, if a user is signed in, clears its rows and fetches again through the worker.
        if (!isAddToScenario) {
            LeafApplication.getEventBus().removeStickyEvent(e);
            if (isUserAuthenticated()) {
                clearElementList();
                startLoading();
                workFragment.retrieveContent();
            }
        }
    }

    protected int getContentViewId() {
        return R.id.content_layout;
    }

    protected void fetchContent() {
        // The first fetch only creates the worker; later fetches ask the existing worker to
        // retrieve again.
        if (workFragment == null) {
            createRetainedFragment();
        } else {
            workFragment.retrieveContent();
        }
    }

    protected void processContentFetched(MyPlaylistsContentContainer content) {
        // A null container and an empty playlist list both lead to the no-content layout; in
        // picker mode the list is narrowed to the signed-in user's own playlists, and the raw List
        // cast drops the generic type so it can be passed to onContentLoaded.
        if (content != null && content.getResult().getPlaylists().size() > 0) {
            List<Playlist> playlists = content.getResult().getPlaylists();
            if (isAddToScenario) {
                String userId = LeafApplication.getInstance().getSignedInUserId();
                playlists = filterPlaylists(userId, playlists);
            }
            onContentLoaded((List) playlists);
        } else {
            onNoContentLoaded();
        }
    }

    private List<Playlist> filterPlaylists(String userId, List<Playlist> playlists) {
        List<Playlist> filteredPlaylists = new ArrayList<>();
        for (Playlist playlist : playlists) {
            if (playlist.createdBy(userId)) {
                filteredPlaylists.add(playlist);
            }
        }
        return filteredPlaylists;
    }

    @Subscribe (sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MyPlaylistsFetchedEvent e) {
        // Only results from MyPlaylistsRetainedFragment are handled; the sticky copy is removed so
        // the next registration does not receive it again, then the outcome goes to the base
        // success or failure handler.
        if (e.wasRetrievedBy(MyPlaylistsRetainedFragment.class)) {
            LeafApplication.getEventBus().removeStickyEvent(e);
            if (e.wasSuccessful()) {
                onFetchContentSucceeded(e.results);
            } else {
                onFetchContentFailed(e.exception);
            }
        }
    }

}
