/*
 * Wires SignInActivity's views to its fields and click handlers. bind looks up each required view
 * in source by id, casts the two text-input wrappers into the target's fields, and gives the three
 * buttons click listeners that forward to forgotPassword, signUp and signIn. unbind clears only
 * the two field references, so the listeners stay on the views.
 */
package fm.leaf.android.music.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fm.leaf.android.music.R;

public class SignInActivity$$ViewBinder<T extends SignInActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: when the id is absent from the layout, binding fails here with the quoted
    // member named, rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.emailWrapper, "field 'emailEditWrapper'");
    target.emailEditWrapper = finder.castView(view, R.id.emailWrapper, "field 'emailEditWrapper'");
    view = finder.findRequiredView(source, R.id.passwordWrapper, "field 'passwordEditWrapper'");
    target.passwordEditWrapper = finder.castView(view, R.id.passwordWrapper, "field 'passwordEditWrapper'");
    view = finder.findRequiredView(source, R.id.forgotPasswordButton, "method 'forgotPassword'");
    // The debouncing listener ignores a second click that arrives in quick succession, so a double
    // tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.forgotPassword(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.signUpButton, "method 'signUp'");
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
   * Dropping the wrapper references lets the views be released with the activity; the click
   * listeners are left in place.
   */
  @Override public void unbind(T target) {
    target.emailEditWrapper = null;
    target.passwordEditWrapper = null;
  }
}
