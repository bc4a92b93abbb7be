/*
 * Wires SignUpActivity's three text-input wrappers (name, email and password) to its fields by
 * required id lookups. It also attaches debouncing click listeners that forward the sign-up and
 * sign-in buttons to signUp and signIn. unbind clears the three field references and leaves the
 * listeners on their views.
 */
package fm.leaf.android.music.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fm.leaf.android.music.R;

public class SignUpActivity$$ViewBinder<T extends SignUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id in the layout stops binding here, and the quoted member is named in the
    // failure.
    view = finder.findRequiredView(source, R.id.nameWrapper, "field 'nameWrapper'");
    target.nameWrapper = finder.castView(view, R.id.nameWrapper, "field 'nameWrapper'");
    view = finder.findRequiredView(source, R.id.emailWrapper, "field 'emailWrapper'");
    target.emailWrapper = finder.castView(view, R.id.emailWrapper, "field 'emailWrapper'");
    view = finder.findRequiredView(source, R.id.passwordWrapper, "field 'passwordWrapper'");
    target.passwordWrapper = finder.castView(view, R.id.passwordWrapper, "field 'passwordWrapper'");
    view = finder.findRequiredView(source, R.id.signUpButton, "method 'signUp'");
    // Rapid repeated taps are dropped, so one burst of clicks sends one sign-up request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.signUp(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.signInButton, "method 'signIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.signIn(p0);
      }
    });
  }

  /**
   * Only the wrapper fields are released; the button listeners remain.
   */
  @Override public void unbind(T target) {
    target.nameWrapper = null;
    target.emailWrapper = null;
    target.passwordWrapper = null;
  }
}
