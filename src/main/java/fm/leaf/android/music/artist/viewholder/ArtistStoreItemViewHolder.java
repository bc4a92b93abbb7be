/*
 * Holds the views of one store item row: container, thumbnail, title, credits and a price button,
 * all bound by ButterKnife in the constructor. Each binding is optional, so a missing id leaves
 * its field null and the matching getter returns null.
 */
package fm.leaf.android.music.artist.viewholder;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import fm.leaf.android.music.R;

public class ArtistStoreItemViewHolder extends RecyclerView.ViewHolder {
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
    @BindView(R.id.price)
    Button price;

    public ArtistStoreItemViewHolder(View itemView) {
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

    public Button getPriceButton() {
        return price;
    }

    public RelativeLayout getContainer() {
        return container;
    }
}
