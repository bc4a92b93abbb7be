/*
 * Holds the views of one media asset row, bound by ButterKnife from the item view in the
 * constructor. Each binding is optional, so an item view that lacks an id, such as a blank row,
 * leaves that field null instead of failing.
 */
package fm.leaf.android.music.artist.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import fm.leaf.android.music.R;
import fm.leaf.android.music.ui.widget.LeafButton;

import javax.annotation.Nullable;

public class ArtistMediaAssetViewHolder extends RecyclerView.ViewHolder {
    @Nullable
    @BindView(R.id.container)
    RelativeLayout container;

    @Nullable
    @BindView(R.id.equalizerView)
    SimpleDraweeView thumbnail;

    @Nullable
    @BindView(R.id.title)
    TextView title;

    @Nullable
    @BindView(R.id.credits)
    TextView credits;

    @Nullable
    @BindView(R.id.moreButton)
    LeafButton moreButton;

    public ArtistMediaAssetViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public SimpleDraweeView getThumbnail() {
        return thumbnail;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getCredits() {
        return credits;
    }

    public RelativeLayout getContainer() {
        return container;
    }

    public LeafButton getMoreButton() {
        return moreButton;
    }

    /**
     * Replaces the bound more button; getMoreButton returns whatever was set last.
     */
    public void setMoreButton(LeafButton moreButton) {
        this.moreButton = moreButton;
    }

}
