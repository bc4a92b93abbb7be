/*
 * Binds AuthForgotPasswordFragment's email field and its wrapper on top of the base fragment
 * binding, and clears them again. Both views are required, so a layout lacking either id fails at
 * bind time. unbind clears both fields before the base unbind, and a second call throws.
 */
package fm.leaf.android.music.auth;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import fm.leaf.android.music.R;
import fm.leaf.android.music.app.LeafBaseFragment_ViewBinding;

public class AuthForgotPasswordFragment_ViewBinding extends LeafBaseFragment_ViewBinding {
  private AuthForgotPasswordFragment target;

  @UiThread
  public AuthForgotPasswordFragment_ViewBinding(AuthForgotPasswordFragment target, View source) {
    // The base class binds its own fields first, then this class binds the fragment's two views.
    super(target, source);

    this.target = target;

    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailEditText'", EditText.class);
    target.emailWrapper = Utils.findRequiredViewAsType(source, R.id.email_wrapper, "field 'emailWrapper'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    AuthForgotPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;
    target.emailWrapper = null;

    super.unbind();
  }
}
