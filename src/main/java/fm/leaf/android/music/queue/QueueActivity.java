package fm.leaf.android.music.queue;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import fm.leaf.android.music.R;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.app.HiddenPlayerBaseActivity;
import fm.leaf.android.music.app.QueueManager;
import fm.leaf.android.music.player.queue.QueueMediaAssetsAdapter;
import fm.leaf.android.music.player.queue.SimpleItemTouchHelperCallback;
import fm.leaf.android.music.util.UIUtils;

/**
 * The play queue. It lists the queue manager's current queue with the playing song marked; a tap
 * plays that song, a long-press drag reorders the queue and a swipe removes a song. The player
 * reads the queue manager on every next and previous, so changes made here need no message.
 */
public class QueueActivity extends HiddenPlayerBaseActivity implements QueueMediaAssetsAdapter.QueueRowListener {

    /**
     * Static, so shared by every instance in the process; onStop resets it to false.
     */
    public static boolean isRequestToOpen = false;

    private QueueMediaAssetsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.queue_activity);

        setupRecyclerView();

        UIUtils.setOnThrottleClickListener(findViewById(R.id.toolbar_close_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        AnalyticsTracker.trackQueueAppearedEvent();
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.queue_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new QueueMediaAssetsAdapter(this);
        adapter.setMediaAssets(QueueManager.getCurrentQueue());
        adapter.setCurrentIndex(queueManager.getIndex());
        recyclerView.setAdapter(adapter);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(adapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        recyclerView.scrollToPosition(queueManager.getIndex());
    }

    /**
     * The queue may have moved on while this screen was stopped, so the list is shown again.
     */
    @Override
    public void onStart() {
        super.onStart();
        adapter.setMediaAssets(QueueManager.getCurrentQueue());
        adapter.setCurrentIndex(queueManager.getIndex());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRowClicked(int position) {
        if (isNetworkAvailable()) {
            int previousIndex = queueManager.getIndex();
            queueManager.updateIndex(position);
            adapter.setCurrentIndex(queueManager.getIndex());
            adapter.notifyItemChanged(previousIndex);
            adapter.notifyItemChanged(position);

            startPlaying();
        } else {
            displayNoInternetMessage();
        }
    }

    /**
     * swap keeps the queue index on the playing song.
     */
    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        queueManager.swap(fromPosition, toPosition);
        adapter.setCurrentIndex(queueManager.getIndex());

        AnalyticsTracker.trackMoveSongInQueueEvent();
    }

    /**
     * remove leaves the index where it was, so it is stepped back when a song before the playing
     * one goes, keeping it on the playing song.
     */
    @Override
    public void onRowRemoved(int position) {
        int currentIndex = queueManager.getIndex();
        queueManager.remove(position);
        if (position < currentIndex) {
            queueManager.updateIndex(currentIndex - 1);
        }
        adapter.setCurrentIndex(queueManager.getIndex());

        AnalyticsTracker.trackRemoveSongFromQueueEvent();
    }

    public static boolean isRequestToOpen() {
        return isRequestToOpen;
    }

    public static void setIsRequestToOpen(boolean isRequestToOpen) {
        QueueActivity.isRequestToOpen = isRequestToOpen;
    }

    @Override
    public void onStop() {
        super.onStop();
        isRequestToOpen = false;
    }
}
