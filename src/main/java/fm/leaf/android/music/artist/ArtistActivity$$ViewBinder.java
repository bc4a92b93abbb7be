/*
 * Binds the five view fields of an ArtistActivity to views looked up by resource id, and clears
 * them again on unbind. bind looks up each view and then casts it to the field's type, and unbind
 * nulls the same five fields so the activity stops holding its views.
 */
package fm.leaf.android.music.artist;

import android.view.View;

public class ArtistActivity$$ViewBinder<T extends fm.leaf.android.music.artist.ArtistActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source instead of returning null, so
    // every field is set after bind; the quoted text names the field in that failure.
    view = finder.findRequiredView(source, fm.leaf.android.music.R.id.header, "field 'header'");
    target.header = finder.castView(view, fm.leaf.android.music.R.id.header, "field 'header'");
    view = finder.findRequiredView(source, fm.leaf.android.music.R.id.smooth_app_bar_layout, "field 'smoothAppBarLayout'");
    target.smoothAppBarLayout = finder.castView(view, fm.leaf.android.music.R.id.smooth_app_bar_layout, "field 'smoothAppBarLayout'");
    view = finder.findRequiredView(source, fm.leaf.android.music.R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, fm.leaf.android.music.R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, fm.leaf.android.music.R.id.toolbar_menu, "field 'toolBarMenu'");
    target.toolBarMenu = finder.castView(view, fm.leaf.android.music.R.id.toolbar_menu, "field 'toolBarMenu'");
    view = finder.findRequiredView(source, fm.leaf.android.music.R.id.toolbar_favorite, "field 'favoriteButton'");
    target.favoriteButton = finder.castView(view, fm.leaf.android.music.R.id.toolbar_favorite, "field 'favoriteButton'");
  }

  @Override public void unbind(T target) {
    // Clears exactly the fields bind set, so any use of them after unbind sees null.
    target.header = null;
    target.smoothAppBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolBarMenu = null;
    target.favoriteButton = null;
  }
}
