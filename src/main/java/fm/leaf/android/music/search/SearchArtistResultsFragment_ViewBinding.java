/*
 * Wires the search_track_container view's clicks to target.goToSearchTracksScreen through a
 * debouncing listener, after the base binding has run. unbind clears the target, removes that
 * listener and drops the view reference, then unbinds the base. A second unbind throws
 * IllegalStateException, because target is already null.
 */
package fm.leaf.android.music.search;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fm.leaf.android.music.R;
import fm.leaf.android.music.app.LeafBaseFragment_ViewBinding;

public class SearchArtistResultsFragment_ViewBinding extends LeafBaseFragment_ViewBinding {
  private SearchArtistResultsFragment target;

  private View searchTrackContainerView;

  @UiThread
  public SearchArtistResultsFragment_ViewBinding(SearchArtistResultsFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_track_container, "method 'goToSearchTracksScreen'");
    searchTrackContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSearchTracksScreen();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    searchTrackContainerView.setOnClickListener(null);
    searchTrackContainerView = null;

    super.unbind();
  }
}
