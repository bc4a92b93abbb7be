/*
 * Binds and unbinds the sign-in fragment's views. The constructor lets the base binding handle the
 * inherited views, then finds each of five ids in the source view and stores it, checked against
 * the expected type, in the fragment's package-private fields. unbind works once: the first call
 * nulls every field before calling the base unbind, and a second call throws
 * IllegalStateException.
 */
package fm.leaf.android.music.auth;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ScrollView;

import butterknife.internal.Utils;

import fm.leaf.android.music.R;
import fm.leaf.android.music.app.LeafBaseFragment_ViewBinding;
import fm.leaf.android.music.ui.widget.LeafBaseButton;

public class AuthSignInFragment_ViewBinding extends LeafBaseFragment_ViewBinding {
  private AuthSignInFragment target;

  @UiThread
  public AuthSignInFragment_ViewBinding(AuthSignInFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is used in that error.
    target.emailWrapper = Utils.findRequiredViewAsType(source, R.id.email_wrapper, "field 'emailWrapper'", TextInputLayout.class);
    target.passwordWrapper = Utils.findRequiredViewAsType(source, R.id.password_wrapper, "field 'passwordWrapper'", TextInputLayout.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'passwordEditText'", TextInputEditText.class);
    target.signInButton = Utils.findRequiredViewAsType(source, R.id.sign_in_button, "field 'signInButton'", LeafBaseButton.class);
    target.scrollViewContainer = Utils.findRequiredViewAsType(source, R.id.scrollview_container, "field 'scrollViewContainer'", ScrollView.class);
  }

  @Override
  public void unbind() {
    AuthSignInFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailWrapper = null;
    target.passwordWrapper = null;
    target.passwordEditText = null;
    target.signInButton = null;
    target.scrollViewContainer = null;

    super.unbind();
  }
}
