/*
 * Provides a base activity that forwards its lifecycle, back presses and activity launches to a
 * DefaultPlayerAwareComponent, and wires up Countly tracking, a toolbar and a navigation drawer.
 * Subclasses call setupCommonVisualComponents after their layout is set, which fills the drawer
 * fields that the menu handlers and onResume use. Two flags read from launch extras or set before
 * a launch choose the slide animation, and each is cleared once it has been used. Pop-up menu
 * actions route to the add-to-playlist flow or build a plain-text share intent, and they also
 * record analytics and SmoochHelper actions.
 */
package fm.leaf.android.music.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.ParseUser;

import fm.leaf.android.music.R;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.artist.PopUpMenuListener;
import fm.leaf.android.music.auth.NotLoggedInActivity;
import fm.leaf.android.music.auth.SmoochHelper;
import fm.leaf.android.music.chat.LeafConversationActivity;
import fm.leaf.android.music.explore.ExploreActivity;
import fm.leaf.android.music.search.SearchActivity;
import fm.leaf.android.music.user.artist.MyArtistsActivity;
import fm.leaf.android.music.user.playlist.MyPlaylistsActivity;
import fm.leaf.android.music.util.LogUtils;

import java.util.HashMap;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.messaging.CountlyMessaging;

public abstract class AbstractPlayerAwareActivity extends AppCompatActivity implements PopUpMenuListener {

    /**
     * Matched case-insensitively against the "shareType" entry in onPopUpMenuActionSelected; any
     * other value, including none, is treated as a song share.
     */
    public static final String SHARE_TYPE_PLAYLIST = "p";
    public static final String SHARE_TYPE_VIDEO = "s";

    /**
     * Created in onCreate and called on every lifecycle step below, so no subclass may use it
     * before super.onCreate runs.
     */
    protected
    DefaultPlayerAwareComponent playerAware;
    /**
     * When true, onStart and onStop send simple messages 37 and 36 to the player component.
     */
    protected boolean onStartStopCallback = false;
    /**
     * Read by overrideStartActivityTransition, which resets it after one launch, so only the next
     * started activity slides in from the bottom.
     */
    protected boolean useModalAnimationsOnStart;
    /**
     * Comes only from the launch extra that onSearchClicked and goToAddVideoToPlaylist set to
     * true; it is consumed by the first back transition.
     */
    private boolean
            useModalAnimationsOnBackPressed;
    private BroadcastReceiver countlyPushNotificationsReceiver;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before the extras are read and onActivityCreate is called, because later
        // callbacks use it without checking for null.
        playerAware = new DefaultPlayerAwareComponent(this);

        // With no extras, both flags keep their default of false, so the screen uses
        // slide-from-right and slide-to-left animations.
        if (getIntent() != null && getIntent().getExtras() != null) {
            useModalAnimationsOnStart = getIntent().getExtras().getBoolean("useModalAnimationsOnStart", false);
            useModalAnimationsOnBackPressed = getIntent().getExtras().getBoolean("useModalAnimationsOnBackPressed", false);
        }

        playerAware.onActivityCreate();

        Countly.sharedInstance();
        Countly.onCreate(this);
    }

    private void registerCountlyPushNotificationsReceiver() {
        // The receiver is replaced on each onResume and unregistered in onPause, so each
        // registration pairs with one unregistration.
        countlyPushNotificationsReceiver = new BroadcastReceiver() { @Override public void onReceive(final Context context, final Intent intent) { } };
        final IntentFilter filter = new IntentFilter();
        filter.addAction(CountlyMessaging.getBroadcastAction(getApplicationContext()));
        registerReceiver(countlyPushNotificationsReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        playerAware.onActivityDestroy();
    }

    private void unregisterCountlyPushNotificationsReceiver() {
        // Null until the first onResume, which lets this be called without a prior registration.
        if (countlyPushNotificationsReceiver != null) {
            unregisterReceiver(countlyPushNotificationsReceiver);
        }
    }

    /**
     * Order matters: the toolbar becomes the support action bar first, and the drawer lookup
     * stores drawerLayout and navigationView, which onMenuClicked and onOptionsItemSelected need
     * before they can open the drawer.
     */
    protected void setupCommonVisualComponents() {

        setupToolBar();

        setupNavigationDrawer();

        setupCollapsingToolbar();

        setCoverImage();
    }

    /**
     * When a subclass returns true, the menu and home buttons act as back; otherwise they open the
     * drawer.
     */
    protected boolean isUpNavigationEnabled() {
        return false;
    }

    protected void setupToolBar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar supportAB = getSupportActionBar();
        assert supportAB != null;
        // Kept off because the toolbar's own toolbar_menu view, handled in onToolBarButtonClicked,
        // plays the home button role.
        supportAB.setDisplayHomeAsUpEnabled(false);
    }

    public void onToolBarButtonClicked(View view) {
        // Ids other than the three toolbar buttons are ignored.
        switch (view.getId()) {
            case R.id.toolbar_menu:
                onMenuClicked();
                break;

            case R.id.toolbar_message:
                onChatClicked();
                break;

            case R.id.toolbar_search:
                onSearchClicked();
                break;
        }
    }

    protected void onChatClicked() {
        // Set before the launch so that, if the start goes through this class's startActivity, it
        // slides in from the bottom.
        useModalAnimationsOnStart = true;
        LeafConversationActivity.show(this);
    }

    protected void onSearchClicked() {
        Intent intentSearch = new Intent(this, SearchActivity.class);
        // Tells the search screen, if it reads this extra in its own onCreate, to slide out toward
        // the top when backed out of.
        intentSearch.putExtra("useModalAnimationsOnBackPressed", true);
        startModalActivity(intentSearch);
    }

    protected void onMenuClicked() {
        if (isUpNavigationEnabled()) {
            onBackPressed();
        } else {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }


    /**
     * Calls with a String argument resolve to this overload, which writes into the custom
     * toolbar_title view rather than the action bar title.
     */
    protected void setTitle(final String titleText) {
        final TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText(titleText);
    }

    /**
     * Prepares the toolbar with collapsing functionality
     */
    protected void setupCollapsingToolbar() {
        // nothing to do here all responsibility is on child classes
    }

    /**
     * As there is no common place to show the cover image,
     * it should be accomplished in the child activities
     */
    protected void setCoverImage() {
        // nothing to do here, all responsibility is on child classes
    }

    private void updateNavigationDrawerBasedOnUserLoggingStatus() {
        // Exactly one of the two drawer items is visible: log in for an anonymous session, log out
        // once a Parse user exists.
        if (ParseUser.getCurrentUser() == null) {
            navigationView.getMenu().findItem(R.id.drawer_item_log_in).setVisible(true);
            navigationView.getMenu().findItem(R.id.drawer_item_log_out).setVisible(false);
        } else {
            navigationView.getMenu().findItem(R.id.drawer_item_log_in).setVisible(false);
            navigationView.getMenu().findItem(R.id.drawer_item_log_out).setVisible(true);
        }
    }

    private void setupNavigationDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.apps_drawerLayout);
        navigationView = (NavigationView) findViewById(R.id.navigation_drawer);

        updateNavigationDrawerBasedOnUserLoggingStatus();

        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(final MenuItem menuItem) {
                        // Unchecking keeps a drawer item from staying highlighted after
                        // navigation.
                        menuItem.setChecked(false);
                        // Cleared so that screens opened from the drawer always slide in from the
                        // right, even if a modal launch was pending.
                        useModalAnimationsOnStart = false;

                        switch (menuItem.getItemId()) {
                            case R.id.drawer_item_explore:
                                // The exact runtime class is compared, so a drawer item does
                                // nothing while the user is already on that screen, but a subclass
                                // of the target still navigates.
                                if (!AbstractPlayerAwareActivity.this.getClass().equals(ExploreActivity.class)) {
                                    startActivity(new Intent(AbstractPlayerAwareActivity.this, ExploreActivity.class));
                                }
                                break;

                            case R.id.drawer_item_my_artists:
                                if (!AbstractPlayerAwareActivity.this.getClass().equals(MyArtistsActivity.class)) {
                                    final Intent intent = new Intent(AbstractPlayerAwareActivity.this, MyArtistsActivity.class);
                                    intent.putExtra("isAddScenario", false);
                                    startActivity(intent);
                                }
                                break;

                            case R.id.drawer_item_my_playlists:
                                if (!AbstractPlayerAwareActivity.this.getClass().equals(MyPlaylistsActivity.class)) {
                                    final Intent intent = new Intent(AbstractPlayerAwareActivity.this, MyPlaylistsActivity.class);
                                    intent.putExtra("comesFromPlayer", false);
                                    startActivity(intent);
                                }
                                break;

                            case R.id.drawer_item_log_in:
                                // Any current session is ended before the logged-out screen opens,
                                // so the login starts from a clean state.
                                ParseUser.logOut();
                                startActivity(new Intent(AbstractPlayerAwareActivity.this, NotLoggedInActivity.class));
                                break;

                            case R.id.drawer_item_log_out:
                                logOutUser();
                                break;
                        }

                        // Every selection closes the drawer and returns true, including ids not
                        // listed above.
                        drawerLayout.closeDrawers();
                        return true;
                    }
                });
    }

    /**
     * Asks for confirmation first; only the OK button ends the session, tells the player component
     * about it, refreshes the drawer items and leaves for Explore unless already there.
     */
    private void logOutUser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.are_you_sure_you_want_to_log_out))
                .setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ParseUser.logOut();
                        playerAware.sendUserSessionStatusMessage(false);
                        updateNavigationDrawerBasedOnUserLoggingStatus();
                        if (!AbstractPlayerAwareActivity.this.getClass().equals(ExploreActivity.class)) {
                            navigateToExploreScreen();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog deletePlaylistDialog = builder.create();
        deletePlaylistDialog.show();
    }

    protected void navigateToExploreScreen() {
        startActivity(new Intent(this, ExploreActivity.class));
    }

    /**
     * Returns the concrete subclass's name, so log entries from le name the actual screen.
     */
    protected String getTag() {
        return getClass().getName();
    }

    protected void goToConversationActivity(final Intent intent) {
        // nothing here
    }

    @Override
    public void onStart() {
        super.onStart();
        // Countly's start is recorded before the player component is notified.
        Countly.sharedInstance().onStart(this);

        playerAware.onActivityStart();

        if (onStartStopCallback) {
            playerAware.sendSimpleMessage(37);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerCountlyPushNotificationsReceiver();
        // Guarded because navigationView stays null in activities that never called
        // setupCommonVisualComponents.
        if (navigationView != null && navigationView.getMenu() != null) {
            updateNavigationDrawerBasedOnUserLoggingStatus();
        }
        playerAware.onActivityResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterCountlyPushNotificationsReceiver();
    }

    @Override
    public void onStop() {
        // Countly's stop is recorded before super.onStop, the reverse of the order used in
        // onStart.
        Countly.sharedInstance().onStop();
        super.onStop();

        playerAware.onActivityStop();

        if (onStartStopCallback) {
            playerAware.sendSimpleMessage(36);
        }
    }

    @Override
    public void onBackPressed() {
        // The player component decides whether the press may close the screen; when it returns
        // false, nothing else happens here.
        final boolean shouldCallOnBackPressed = playerAware.onActivityBackPressed();

        if (shouldCallOnBackPressed) {
            super.onBackPressed();
            // Subclasses can return false from shouldOverrideTransitionOnBack to keep the default
            // exit animation.
            if (shouldOverrideTransitionOnBack()) {
                overrideOnBackPressedTransition();
            }
        }

    }

    protected boolean shouldOverrideTransitionOnBack() {
        return true;
    }

    protected void startModalActivity(final Intent intent) {
        useModalAnimationsOnStart = true;
        startActivity(intent);
    }

    public void displayToast(final String message) {
        Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void startActivity(final Intent intent) {
        // The player component is notified before every launch that goes through this method;
        // startActivityWithoutUnBinding skips that call but keeps the animation.
        playerAware.onActivityStartActivity();
        super.startActivity(intent);
        overrideStartActivityTransition();
    }

    public void startActivityWithoutUnBinding(final Intent intent) {
        super.startActivity(intent);
        overrideStartActivityTransition();
    }

    /**
     * overridePendingTransition applies to the transition just requested, so this has to run right
     * after super.startActivity.
     */
    protected void overrideStartActivityTransition() {
        if (useModalAnimationsOnStart) {
            useModalAnimationsOnStart = false;
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.nothing);
        } else {
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.nothing);
        }
    }

    protected void overrideOnBackPressedTransition() {
        if (useModalAnimationsOnBackPressed) {
            useModalAnimationsOnBackPressed = false;
            overridePendingTransition(R.anim.nothing, R.anim.slide_out_from_top);
        } else {
            overridePendingTransition(R.anim.nothing, R.anim.slide_out_from_left);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown; only the home item reaches
        // onOptionsItemSelected.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                if (isUpNavigationEnabled()) {
                    onBackPressed();
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }

                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    protected void le(final Exception exception) {
        // Null exceptions are ignored, so callers can pass a callback's exception without checking
        // it first.
        if (exception != null) {
            LogUtils.logException(getTag(), exception);
        }
    }

    @Override
    public void onPopUpMenuActionSelected(final int action, final HashMap<String, String> data) {
        // Action 0 adds a video to a playlist and action 1 shares; any other action code is
        // ignored.
        switch (action) {
            // add to playlist
            case 0:
                goToAddVideoToPlaylist(data.get("streamingId"), data.get("duration"), data.get("title"), data.get("artistName"));
                break;

            // share
            case 1:

                final String shareType = data.get("shareType");
                if (shareType != null && shareType.equalsIgnoreCase(SHARE_TYPE_PLAYLIST)) {
                    // Boolean.valueOf gives true only for "true" in any letter case, and a missing
                    // "owner" entry counts as false.
                    final boolean owner = Boolean.valueOf(data.get("owner"));
                    AnalyticsTracker.trackSharePlaylist(this, data.get("title"), data.get("objectId"), owner);
                    displayShareDialogPlaylist(data.get("objectId"), data.get("title"));
                } else {
                    AnalyticsTracker.trackShareSong(this, data.get("streamingId"), data.get("title"), data.get("credits"));
                    displayShareDialogVideo(data.get("streamingId"), data.get("title"), data.get("credits"));
                }
                break;
        }
    }

    public void displayShareDialogPlaylist(final String playlistId, final String title) {

        // A playlist id "abc" and title "Mix" produce "#NowPlaying 'Mix' on …" followed by the
        // playlist link ending in "/p/abc".
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String text = "http://www.tunesite.example/p/" + playlistId;
        text = "#NowPlaying '" + title + "' on @tunesite " + text;
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        // Goes through the plain startActivity, so the chooser uses whatever animation flag is
        // pending, unlike the video share, which forces the modal slide.
        startActivity(Intent.createChooser(intent, getString(R.string.how_do_you_want_to_share)));

        SmoochHelper.setAction("DidShareByPlaylistId", playlistId);
        SmoochHelper.setAction("DidShareByPlaylist", title);
    }

    protected void displayShareDialogVideo(final String streamingId, final String title, final String credits) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String text = "http://www.tunesite.example/s/" + streamingId;

        // With credits, the title and credits are joined by a bullet inside the quotes, e.g. 'Song
        // • Band'; empty or null credits give just 'Song'.
        if (credits != null && !credits.isEmpty()) {
            text = "#NowPlaying '" + title + " • " + credits + "' on @tunesite " + text;
        } else {
            text = "#NowPlaying '" + title + "' on @tunesite " + text;
        }

        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        startModalActivity(Intent.createChooser(intent, getString(R.string.how_do_you_want_to_share)));

        SmoochHelper.setAction("DidShareByStreamingId", streamingId);
    }

    protected void goToAddVideoToPlaylist(final String streamingId, final String duration, final String title, final String artistName) {
        final ParseUser currentUser = ParseUser.getCurrentUser();
        final Intent userPlaylistsIntent = new Intent(this, MyPlaylistsActivity.class);
        userPlaylistsIntent.putExtra("comesFromPlayer", true);
        userPlaylistsIntent.putExtra("videoToAddStreamingId", streamingId);
        userPlaylistsIntent.putExtra("videoToAddArtistName", artistName);
        userPlaylistsIntent.putExtra("videoToAddDuration", duration);
        userPlaylistsIntent.putExtra("videoToAddTitle", title);
        userPlaylistsIntent.putExtra("useModalAnimationsOnBackPressed", true);

        // An anonymous user is sent to NotLoggedInActivity, which receives the fully built
        // playlists intent as an extra so the flow can continue there; a logged-in user gets the
        // modal slide.
        if (currentUser != null) {
            startModalActivity(userPlaylistsIntent);
        } else {
            final Intent dialogIntent = new Intent(this, NotLoggedInActivity.class);
            dialogIntent.putExtra("goToUserPlaylistsIntent", userPlaylistsIntent);
            startActivity(dialogIntent);
        }
    }

    protected void displayGeneralErrorMessage(final View container) {
        // A null container skips the snackbar instead of failing.
        if (container != null) {
            final Snackbar snackbar = Snackbar.make(container, getString(R.string.something_went_wrong_try_again), Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    protected void displayGeneralMessage(final View container, final String message) {
        // Nothing is shown when either the container or the message is null.
        if (container != null && message != null) {
            final Snackbar snackbar = Snackbar.make(container, message, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

}
