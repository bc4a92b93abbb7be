/*
 * Copies the two views that SearchResultsActivity marks with @BindView from its inflated layout
 * into its fields, and clears those fields again on unbind.
 */
package fm.leaf.android.music.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import fm.leaf.android.music.R;
import fm.leaf.android.music.ui.widget.LeafButton;

public class SearchResultsActivity$$ViewBinder<T extends SearchResultsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent, and the quoted string names the field in that
   * error; castView then casts to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.elements, "field 'elementList'");
    target.elementList = finder.castView(view, R.id.elements, "field 'elementList'");
    view = finder.findRequiredView(source, R.id.toolbar_menu, "field 'toolBarMenu'");
    target.toolBarMenu = finder.castView(view, R.id.toolbar_menu, "field 'toolBarMenu'");
  }

  /**
   * Nulling the fields drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.elementList = null;
    target.toolBarMenu = null;
  }
}
