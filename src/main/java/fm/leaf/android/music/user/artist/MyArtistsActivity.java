/*
 * Shows the signed-in user's followed artists in a vertical list, or a no-content layout when
 * there is no user or the list is empty. onCreate binds the views, reads the isAddScenario extra
 * and builds the adapter. Each onResume checks the current ParseUser and fetches artists through
 * UserArtistsDataHelper, whose callbacks toggle the progress bar and the two containers. Tapping a
 * row opens ArtistActivity for that artist, and deleteArtist unfollows an artist, then drops its
 * row from the adapter. Back presses go to playerAware first.
 */
package fm.leaf.android.music.user.artist;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.parse.ParseUser;

import fm.leaf.android.music.R;
import fm.leaf.android.music.artist.ArtistActivity;
import fm.leaf.android.music.common.AbstractPlayerAwareActivity;
import fm.leaf.android.music.model.parse.Artist;
import fm.leaf.android.music.util.DataRetrieveListener;
import fm.leaf.android.music.util.LogUtils;

import java.util.List;

public class MyArtistsActivity extends AbstractPlayerAwareActivity {

    @BindView(R.id.artists)
    RecyclerView artists;
    @BindView(R.id.content)
    RelativeLayout contentContainer;
    @BindView(R.id.no_content)
    RelativeLayout noContentContainer;
    @Nullable @BindView(R.id.progressBar)
    ProgressBar progressBar;

    // data
    UserArtistAdapter adapter;
    boolean isAddScenario;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_artists_activity);

        ButterKnife.bind(this);
        // Must run before the adapter is constructed, because the adapter receives isAddScenario
        // only at construction. Without extras the flag stays false.
        readIncomingParameters();

        //Set up recycler view
        artists.setHasFixedSize(true);
        artists.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // set up the list
        adapter = new UserArtistAdapter(isAddScenario, this);
        artists.setAdapter(adapter);

        // Tints the spinner with the app's progress colour; SRC_IN keeps the drawable's shape and
        // replaces only its colour.
        progressBar.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(this, R.color.progress_bar_color), PorterDuff.Mode.SRC_IN);

        setupCommonVisualComponents();
        setTitle(getString(R.string.Artists));
    }

    @Override
    public void onResume() {
        super.onResume();

        // check if we have the current user - if not display the no content layout with message
        if (ParseUser.getCurrentUser() != null) {
            displayContentLayout();
            retrieveContent();
        } else {
            displayNoContentLayout();
        }
    }

    /**
     * The two containers are always switched together so that only one is visible. INVISIBLE keeps
     * the hidden one's layout space.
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
            isAddScenario = getIntent().getExtras().getBoolean("isAddScenario");
        }
    }

    /**
     * Expects the clicked row to contain a TextView with id title whose tag holds the row's
     * Artist. The artist's id, name and curated flag are passed as extras.
     */
    public void onArtistClicked(View v) {
        TextView title = (TextView) v.findViewById(R.id.title);

        Artist artist = (Artist) title.getTag();

        // zip it into an intent
        Intent intent = new Intent(this, ArtistActivity.class);
        intent.putExtra("artistId", artist.getObjectId());
        intent.putExtra("artistName", artist.getName());
        intent.putExtra("isCurated", artist.isCurated());
        startActivity(intent);
    }

    private void retrieveContent() {

        // Stays visible until one of the two callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);
        UserArtistsDataHelper.retrieveUserArtists(new DataRetrieveListener<List<Artist>>() {

            @Override
            public void onSuccess(List<Artist> userArtists) {
                progressBar.setVisibility(View.INVISIBLE);

                // A null result and an empty list both end in the no-content layout, for example
                // for a user who follows zero artists.
                if (userArtists != null && userArtists.size() != 0) {
                    artists.setVisibility(View.VISIBLE);
                    adapter.setArtists(userArtists);
                    adapter.notifyDataSetChanged();
                } else {
                    displayNoContentLayout();
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.logException(MyArtistsActivity.this.getTag(), e);
                progressBar.setVisibility(View.INVISIBLE);
                // On failure the containers keep their current visibility, and only a general
                // error message is shown, anchored on the list.
                displayGeneralErrorMessage(artists);
            }
        });
    }

    public void deleteArtist(Artist artist, int position) {
        UserArtistsDataHelper.deleteArtist(artist, new DataRetrieveListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                // remove the item from the internal array list and notify the adapter
                int index = adapter.getArtists().indexOf(artist);
                // indexOf matches by equals, so it returns -1 when the artist is no longer in the
                // adapter's list. In that case nothing is removed or animated.
                if (index >= 0) {
                    adapter.getArtists().remove(index);
                    adapter.notifyItemRemoved(index);
                }

                // Removing the last remaining row switches to the no-content layout.
                if (adapter.getArtists().size() == 0) {
                    displayNoContentLayout();
                }
            }

            @Override
            public void onError(Exception e) {
                displayGeneralErrorMessage(artists);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) { return true; }

    protected void setTitle() {
        getSupportActionBar().setTitle(getString(R.string.Artists));
    }

    @Override
    public void onBackPressed() {
        LogUtils.logDebug(getTag(), "[ACTIVITY] ON BACK PRESS. SETTING onStopUnbind TO TRUE");
        // When playerAware returns true, the parent activity is started with CLEAR_TOP, which
        // clears the activities above it. Otherwise nothing happens, because super.onBackPressed
        // is never called.
        boolean shouldCallOnBackPressed = playerAware.onActivityBackPressed();
        if (shouldCallOnBackPressed) {
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(upIntent);
        }
    }
}
