/*
 * Looks up six views by resource id in the given source and stores them in CollectionActivity's
 * package-visible fields, then clears those fields again in unbind. CollectionActivity calls
 * ButterKnife.bind right after setContentView, so the fields are set before any of its setup code
 * reads them.
 */
package fm.leaf.android.music.collection;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import fm.leaf.android.music.R;
import fm.leaf.android.music.ui.widget.LeafButton;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is first found with findRequiredView and then cast to the field's type. The quoted
   * text names the field in the error raised when a view with that id is missing or has the wrong
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.toolbar_menu, "field 'toolBarMenu'");
    target.toolBarMenu = finder.castView(view, R.id.toolbar_menu, "field 'toolBarMenu'");
  }

  /**
   * Sets all six fields back to null, so the target holds no view references once this returns.
   */
  @Override public void unbind(T target) {
    target.elementList = null;
    target.header = null;
    target.progressBar = null;
    target.collapsingToolbarLayout = null;
    target.smoothAppBarLayout = null;
    target.toolBarMenu = null;
  }
}
