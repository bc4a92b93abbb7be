/*
 * Binds the views of the playlist screen. bind looks up each id in the given source and checks
 * that the view exists and has the field's type. It then stores the view in the matching field of
 * the activity, and unbind sets the same seven fields back to null.
 */
package fm.leaf.android.music.playlist;

import android.view.View;

import butterknife.ButterKnife;

import fm.leaf.android.music.R;

public class PlaylistActivity$$ViewBinder<T extends fm.leaf.android.music.playlist.PlaylistActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, and castView
    // fails when the view has the wrong type, so a layout missing any of these ids cannot bind.
    view = finder.findRequiredView(source, R.id.toolbar_menu, "field 'toolBarMenu'");
    target.toolBarMenu = finder.castView(view, R.id.toolbar_menu, "field 'toolBarMenu'");
    view = finder.findRequiredView(source, R.id.toolbar_favorite, "field 'favoriteButton'");
    target.favoriteButton = finder.castView(view, R.id.toolbar_favorite, "field 'favoriteButton'");
    view = finder.findRequiredView(source, R.id.elementList, "field 'elementList'");
    target.elementList = finder.castView(view, R.id.elementList, "field 'elementList'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.smooth_app_bar_layout, "field 'smoothAppBarLayout'");
    target.smoothAppBarLayout = finder.castView(view, R.id.smooth_app_bar_layout, "field 'smoothAppBarLayout'");
  }

  /**
   * Drops the view references, so any use of these fields after unbinding sees null.
   */
  @Override public void unbind(T target) {
    target.toolBarMenu = null;
    target.favoriteButton = null;
    target.elementList = null;
    target.header = null;
    target.progressBar = null;
    target.collapsingToolbarLayout = null;
    target.smoothAppBarLayout = null;
  }
}
