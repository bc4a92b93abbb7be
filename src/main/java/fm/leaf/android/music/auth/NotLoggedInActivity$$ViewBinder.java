/*
 * Wires the four NotLoggedInActivity buttons to its click methods through ButterKnife. Each
 * required view is found by id and given a debouncing listener that passes the clicked view to the
 * matching method. findRequiredView fails with the given description if an id is missing from the
 * layout. unbind is empty because no view references are stored on the target.
 */
package fm.leaf.android.music.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fm.leaf.android.music.R;

public class NotLoggedInActivity$$ViewBinder<T extends fm.leaf.android.music.auth.NotLoggedInActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.closeButton, "method 'close'");
    // The debouncing listener filters rapid repeat clicks so that a double tap starts only one
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.facebookLoginButton, "method 'facebookLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.facebookLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.twitterLoginButton, "method 'twitterLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.twitterLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.emailSignInButton, "method 'goToEmailActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToEmailActivity(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
