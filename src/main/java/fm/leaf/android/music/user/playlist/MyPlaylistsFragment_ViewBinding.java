/*
 * Binds newPlaylistButton by view id on construction and fails if that view is missing; unbind
 * clears the field before the base binding clears its own, and a second unbind throws
 * IllegalStateException.
 */
package fm.leaf.android.music.user.playlist;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.internal.Utils;

import fm.leaf.android.music.R;
import fm.leaf.android.music.user.UserContentBaseFragment_ViewBinding;

public class MyPlaylistsFragment_ViewBinding extends UserContentBaseFragment_ViewBinding {
  private MyPlaylistsFragment target;

  @UiThread
  public MyPlaylistsFragment_ViewBinding(MyPlaylistsFragment target, View source) {
    // The base binding is set up first, so inherited views are bound before this one.
    super(target, source);
    this.target = target;

    target.newPlaylistButton = Utils.findRequiredViewAsType(source, R.id.new_playlist_button, "field 'newPlaylistButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    MyPlaylistsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPlaylistButton = null;

    super.unbind();
  }
}
