/*
 * Shows the Explore home screen as a vertical RecyclerView of sections. The sections come from
 * ExploreContent cached on LeafApplication, which is fetched through ExploreDataHelper when the
 * cache is empty. Taps arrive two ways. onElementClicked reads the ExploreSectionItem stored in a
 * view's tag and opens playlist, artist or collection screens. onItemClicked handles slideshow
 * items, either queuing a song and starting playback or opening a playlist. Each path logs the
 * selection with AnalyticsTracker before it acts. Player work goes to the inherited playerAware
 * object, which is shut down along with the activity.
 */
package fm.leaf.android.music.explore;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import com.localytics.android.Localytics;

import fm.leaf.android.music.R;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.artist.ArtistActivity;
import fm.leaf.android.music.collection.CollectionActivity;
import fm.leaf.android.music.common.AbstractPlayerAwareActivity;
import fm.leaf.android.music.common.ExploreVerticalListAdapter;
import fm.leaf.android.music.explore.model.ExploreContent;
import fm.leaf.android.music.explore.model.ExploreSection;
import fm.leaf.android.music.explore.model.ExploreSectionItem;
import fm.leaf.android.music.model.Video;
import fm.leaf.android.music.playlist.PlaylistActivity;
import fm.leaf.android.music.splash.SplashActivity;
import fm.leaf.android.music.util.DataRetrieveListener;
import fm.leaf.android.music.util.LogUtils;

import java.util.List;

import ly.count.android.sdk.messaging.CountlyMessaging;

public class ExploreActivity extends AbstractPlayerAwareActivity implements OnSlideshowItemClickedListener {

    private RecyclerView verticalListRecyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate so it applies to every view created during setup.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.explore_activity);

        setupCommonVisualComponents();

        setTitle(getString(R.string.Explore));

        // The RecyclerView must be looked up before addContentOriginal runs, because that method
        // attaches the adapter to it.
        verticalListRecyclerView = (RecyclerView) findViewById(R.id.verticalListRecyclerView);

        addContentOriginal();

        // Enable push notifications
        String projectNumber = getString(R.string.google_cloud_project_id);
        CountlyMessaging.initMessaging(this, ExploreActivity.class, projectNumber, CountlyMessaging.CountlyMessagingMode.PRODUCTION);
    }



    /**
     * Passes intents delivered to the running instance on to Localytics.
     *
     * @param intent startup Intent
     */
    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        Localytics.onNewIntent(this, intent);
    }


    protected void setTitle() {
        getSupportActionBar().setTitle(getString(R.string.Explore));
    }


    /**
     * Click handler for carousel elements. The view's tag must hold an ExploreSectionItem;
     * ExploreCollectionAdapter sets one on each thumbnail. A missing tag is ignored, and types
     * other than the four below do nothing. A null type would throw NullPointerException, since a
     * Java switch on a String calls hashCode.
     */
    public void onElementClicked(View view){
        ExploreSectionItem item = (ExploreSectionItem) view.getTag();
        if (item!=null) {
            switch (item.getType()){
                case "playlist":
                    AnalyticsTracker.trackSelectCarousel(this, item.getIndex(), item.getTitle(), item.getObjectId(), "Playlist");
                    goToPlaylistDetail(item);
                    break;
                case "artist":
                    AnalyticsTracker.trackSelectCarousel(this, item.getIndex(), item.getTitle(), item.getObjectId(), "Artist");
                    goToArtistDetail(item);
                    break;
                case "artists":
                    AnalyticsTracker.trackSelectCarousel(this, item.getIndex(), item.getTitle(), item.getObjectId(), "ArtistCompilation");
                    // Collection screens receive a numeric type: 1 for an artist compilation and 2
                    // for a playlist compilation.
                    goToCollectionDetail(item, 1);
                    break;
                case "playlists":
                    AnalyticsTracker.trackSelectCarousel(this, item.getIndex(), item.getTitle(), item.getObjectId(), "PlaylistCompilation");
                    goToCollectionDetail(item, 2);
                    break;
            }
        }
    }

    private void goToCollectionDetail(ExploreSectionItem item, int type){
        Intent intent = new Intent(this, CollectionActivity.class);
        intent.putExtra("collectionId", item.getObjectId());
        intent.putExtra("collectionTitle", item.getTitle());
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void goToPlaylistDetail(ExploreSectionItem item){
        Intent intent = new Intent(this, PlaylistActivity.class);
        intent.putExtra("playlistId", item.getObjectId());
        intent.putExtra("playlistTitle", item.getTitle());
        startActivity(intent);
    }

    private void goToArtistDetail(ExploreSectionItem item){
        Intent intent = new Intent(this, ArtistActivity.class);
        intent.putExtra("artistId", item.getObjectId());
        intent.putExtra("artistName", item.getTitle());
        // Artists opened from Explore are flagged as curated.
        intent.putExtra("isCurated", true);
        startActivity(intent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything leaves the options menu empty.
        return true;
    }

    @Override
    protected boolean shouldOverrideTransitionOnBack() {
        return false;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Player teardown runs after super.onDestroy, and then the notification service is
        // stopped.
        playerAware.onActivityDestroy();
        playerAware.stopPlayerNotificationService();
    }

    /**
     * Builds the list from the cached content when it exists. Otherwise it fetches the content,
     * stores the result in LeafApplication and calls itself again, so the second pass takes the
     * cached branch. A failed fetch is only logged, which leaves the list empty, and nothing here
     * retries.
     */
    private void addContentOriginal(){

        ExploreContent content = LeafApplication.getInstance().getExploreContent();
        if (content!=null){

            List<ExploreSection> sections = content.getSections();

            final ExploreVerticalListAdapter adapter = new ExploreVerticalListAdapter(this, sections, this);

            // setHasFixedSize(true) tells RecyclerView that item changes never change its own
            // size, so it can skip a full layout pass.
            verticalListRecyclerView.setHasFixedSize(true);
            verticalListRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            verticalListRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } else{
            ExploreDataHelper.fetchContent(new DataRetrieveListener<ExploreContent>() {
                @Override
                public void onSuccess(ExploreContent exploreContent) {
                    LeafApplication.getInstance().setExploreContent(exploreContent);
                    addContentOriginal();
                }

                @Override
                public void onError(Exception e) {
                    LogUtils.logException(SplashActivity.class.getName(), e.toString());
                }
            });
        }
    }

    @Override
    public void onItemClicked(ExploreSectionItem itemClicked, int index) {

        // Only "song" and "playlist" items react. A song tap builds a Video from the item's
        // artist, title, streaming id and duration and adds it through the queue manager. It then
        // asks the player to start. The index is sent to analytics as a string, for example "2".
        switch (itemClicked.getType()){
            case "song":
                AnalyticsTracker.trackSelectSlideShow(this, String.valueOf(index), itemClicked.getTitle(), itemClicked.getObjectId(), "Song");
                LeafApplication.getInstance().getVideoQueueManager().queue(new Video(itemClicked.getArtistName(), itemClicked.getTitle(), itemClicked.getStreamingId(), itemClicked.getDuration()));
                playerAware.startPlaying();
                break;

            case "playlist":
                AnalyticsTracker.trackSelectSlideShow(this, String.valueOf(index), itemClicked.getTitle(), itemClicked.getObjectId(), "Playlist");
                // Unlike goToPlaylistDetail, this passes only the playlist id, not the title.
                Intent intent = new Intent(this, PlaylistActivity.class);
                intent.putExtra("playlistId", itemClicked.getObjectId());
                startActivity(intent);
                break;
        }
    }
}
