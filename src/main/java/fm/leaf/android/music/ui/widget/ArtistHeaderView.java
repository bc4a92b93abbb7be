/*
 * Inflates the artist_header layout into this frame and keeps a handle on its cover image view,
 * which loadCover fills through ImagesUtil from a URL. It also reads two colors, collapsed and
 * expanded, from the ArtistHeaderView styleable attributes. Callers then query those colors. When
 * the view is built from code with no attributes, or an attribute is missing, both colors stay 0.
 */
package fm.leaf.android.music.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import fm.leaf.android.music.R;
import fm.leaf.android.music.util.ImagesUtil;

public class ArtistHeaderView extends FrameLayout {

    private SimpleDraweeView cover;

    private int mCollapsedColor;
    private int mExpandedColor;

    public ArtistHeaderView(Context context) {
        this(context, null);
    }

    public ArtistHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArtistHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        inflate(context, R.layout.artist_header, this);
        cover = (SimpleDraweeView) ButterKnife.findById(this, R.id.cover);

        // A null attribute set comes from the one-argument constructor. In that case styled
        // attributes are skipped and both colors keep their default of 0.
        if (attributeSet != null) {
            TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.ArtistHeaderView);
            // The finally block recycles the TypedArray even if reading a color throws.
            try {
                // Indexes 0 and 1 are positions in the styleable array, not attribute ids. The
                // attribute order in the styleable declaration therefore decides which color is
                // collapsed and which is expanded.
                mCollapsedColor = array.getColor(0, 0);
                mExpandedColor = array.getColor(1, 0);
            } finally {
                array.recycle();
            }
        }
    }

    public void loadCover(String url) {
        ImagesUtil.loadImage(cover, url);
    }

    public SimpleDraweeView getCover() {
        return cover;
    }

    public int getCollapsedColor() {
        return mCollapsedColor;
    }

    public int getExpandedColor() {
        return mExpandedColor;
    }
}
