/*
 * Related-videos panel: once inflated, it attaches its own adapter and a vertical
 * LinearLayoutManager to the recycler view. updateRelatedVideos then hands each new list to that
 * adapter.
 */
package fm.leaf.android.music.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import fm.leaf.android.music.R;
import fm.leaf.android.music.model.MediaAsset;

import java.util.List;

public class LeafSlidingUpRelatedTabView extends RelativeLayout {
    /**
     * Created with the view, so updateRelatedVideos works even before inflation has attached the
     * adapter.
     */
    private RelatedVideosAdapter relatedVideosAdapter = new RelatedVideosAdapter();
    public LeafSlidingUpRelatedTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LeafSlidingUpRelatedTabView(Context context) {
        this(context, null);
    }

    public LeafSlidingUpRelatedTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.related_videos_recycler_view);
        recyclerView.setAdapter(relatedVideosAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
    }

    /**
     * A null list is ignored and the previous rows stay; otherwise the adapter takes the list
     * itself and redraws every row.
     */
    public void updateRelatedVideos(List<MediaAsset> related) {
        if (related != null) {
            relatedVideosAdapter.setRelatedVideos(related);
            relatedVideosAdapter.notifyDataSetChanged();
        }
    }
}
