/*
 * Binds the optional content layout of a UserContentBaseFragment on top of the parent class's
 * bindings, and clears it before the parent unbinds.
 */
package fm.leaf.android.music.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import fm.leaf.android.music.R;
import fm.leaf.android.music.app.LeafBaseFragment_ViewBinding;

public class UserContentBaseFragment_ViewBinding extends LeafBaseFragment_ViewBinding {
  private UserContentBaseFragment target;

  @UiThread
  public UserContentBaseFragment_ViewBinding(UserContentBaseFragment target, View source) {
    super(target, source);
    this.target = target;

    // The optional lookup leaves contentLayout null when the inflated layout has no view with this
    // id, instead of throwing.
    target.contentLayout = Utils.findOptionalViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserContentBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;

    super.unbind();
  }
}
