/*
 * Binds SearchActivity's webView and recyclerView fields to the views with ids webView and
 * results, failing with the field name in the message when a required view is missing; unbind sets
 * both fields back to null.
 */
package fm.leaf.android.music.search;

import android.view.View;

import butterknife.ButterKnife;

public class SearchActivity$$ViewBinder<T extends fm.leaf.android.music.search.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, fm.leaf.android.music.R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, fm.leaf.android.music.R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, fm.leaf.android.music.R.id.results, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, fm.leaf.android.music.R.id.results, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.recyclerView = null;
  }
}
