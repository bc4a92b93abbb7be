/*
 * Looks up each view the playlists screen needs by id, casts it and stores it in the matching
 * field of the activity. It also routes clicks on the floating button to the activity's
 * createPlaylist. unbind clears every field that bind filled, so the activity stops holding
 * references to those views.
 */
package fm.leaf.android.music.user.playlist;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fm.leaf.android.music.R;
import fm.leaf.android.music.ui.widget.LeafButton;

public class MyPlaylistsActivity$$ViewBinder<T extends fm.leaf.android.music.user.playlist.MyPlaylistsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the source
    // layout, so a renamed or removed view is reported at bind time rather than as a later null
    // dereference.
    view = finder.findRequiredView(source, R.id.playlists, "field 'playlists'");
    target.playlists = (RecyclerView) finder.castView(view, R.id.playlists, "field 'playlists'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.content, "field 'contentContainer'");
    target.contentContainer = (RelativeLayout) finder.castView(view, R.id.content, "field 'contentContainer'");
    view = finder.findRequiredView(source, R.id.fab, "field 'floatingActionButton' and method 'createPlaylist'");
    target.floatingActionButton = (FloatingActionButton) finder.castView(view, R.id.fab, "field 'floatingActionButton'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap opens the create dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.createPlaylist(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.no_content, "field 'noContentContainer'");
    target.noContentContainer = (RelativeLayout) finder.castView(view, R.id.no_content, "field 'noContentContainer'");
    view = finder.findRequiredView(source, R.id.toolbar_menu, "field 'toolBarMenu'");
    target.toolBarMenu = (LeafButton) finder.castView(view, R.id.toolbar_menu, "field 'toolBarMenu'");
  }

  /**
   * Nulls exactly the six fields assigned in bind, so any field added to bind must also be cleared
   * here.
   */
  @Override public void unbind(T target) {
    target.playlists = null;
    target.progressBar = null;
    target.contentContainer = null;
    target.floatingActionButton = null;
    target.noContentContainer = null;
    target.toolBarMenu = null;
  }
}
