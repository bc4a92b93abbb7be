/*
 * Fills and clears the five view fields of an ArtistStoreItemViewHolder. The constructor looks up
 * each id in the source view and checks it against the field's type, leaving the field null where
 * the id is absent. unbind nulls all five fields and works once per binding.
 */
package fm.leaf.android.music.artist.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fm.leaf.android.music.R;

public class ArtistStoreItemViewHolder_ViewBinding implements Unbinder {
    private ArtistStoreItemViewHolder target;

    @UiThread
    public ArtistStoreItemViewHolder_ViewBinding(ArtistStoreItemViewHolder target, View source) {
        // The holder's fields are package-private, so this class must stay in the holder's package
        // to assign them.
        this.target = target;

        target.container = Utils.findOptionalViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
        target.thumbnail = Utils.findOptionalViewAsType(source, R.id.equalizerView, "field 'thumbnail'", SimpleDraweeView.class);
        target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.credits = Utils.findOptionalViewAsType(source, R.id.credits, "field 'credits'", TextView.class);
        // The quoted text names the field in the error raised when the found view has another
        // type.
        target.price = Utils.findOptionalViewAsType(source, R.id.price, "field 'price'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArtistStoreItemViewHolder target = this.target;
        // A second unbind throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is dropped before the fields are cleared, so this binding no longer references
        // the holder.
        this.target = null;

        target.container = null;
        target.thumbnail = null;
        target.title = null;
        target.credits = null;
        target.price = null;
    }
}
