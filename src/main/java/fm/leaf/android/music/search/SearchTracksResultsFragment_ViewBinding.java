/*
 * Connects showingTrackResultsTextView of a SearchTracksResultsFragment to its view inside the
 * source view and clears it on unbind. The base binding handles the inherited views in both steps.
 */
package fm.leaf.android.music.search;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import fm.leaf.android.music.R;
import fm.leaf.android.music.app.LeafBaseFragment_ViewBinding;

public class SearchTracksResultsFragment_ViewBinding extends LeafBaseFragment_ViewBinding {
  private SearchTracksResultsFragment target;

  @UiThread
  public SearchTracksResultsFragment_ViewBinding(SearchTracksResultsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails at construction if the layout lacks this id or the view is not a TextView.
    target.showingTrackResultsTextView = Utils.findRequiredViewAsType(source, R.id.showing_track_results_text_view, "field 'showingTrackResultsTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchTracksResultsFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showingTrackResultsTextView = null;

    super.unbind();
  }
}
