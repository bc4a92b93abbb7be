/*
 * Fills the four view fields of a MyArtistsActivity from its view hierarchy, and clears them again
 * on unbind. The artist list and both content containers are required lookups. The progress bar is
 * looked up as optional, matching its @Nullable field.
 */
package fm.leaf.android.music.user.artist;

import android.view.View;

import butterknife.ButterKnife;

public class MyArtistsActivity$$ViewBinder<T extends fm.leaf.android.music.user.artist.MyArtistsActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, fm.leaf.android.music.R.id.artists, "field 'artists'");
    target.artists = finder.castView(view, fm.leaf.android.music.R.id.artists, "field 'artists'");
    view = finder.findRequiredView(source, fm.leaf.android.music.R.id.content, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, fm.leaf.android.music.R.id.content, "field 'contentContainer'");
    view = finder.findRequiredView(source, fm.leaf.android.music.R.id.no_content, "field 'noContentContainer'");
    target.noContentContainer = finder.castView(view, fm.leaf.android.music.R.id.no_content, "field 'noContentContainer'");
    // The optional lookup passes no description, so a layout without a progressBar view does not
    // fail at this lookup.
    view = finder.findOptionalView(source, fm.leaf.android.music.R.id.progressBar, null);
    target.progressBar = finder.castView(view, fm.leaf.android.music.R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Nulls every bound field so the activity stops holding view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.artists = null;
    target.contentContainer = null;
    target.noContentContainer = null;
    target.progressBar = null;
  }
}
