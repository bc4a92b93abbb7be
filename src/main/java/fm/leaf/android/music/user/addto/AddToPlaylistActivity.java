/*
 * Hosts the add-to-playlist screen. It reads the asset and source from its launch extras, passes
 * them to an AddToPlaylistFragment placed in the main layout, and sets up the bottom sheet. A
 * static flag, exposed through static accessors, is cleared whenever the activity stops.
 */
package fm.leaf.android.music.user.addto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import fm.leaf.android.music.R;
import fm.leaf.android.music.app.HiddenPlayerBaseActivity;
import fm.leaf.android.music.model.MediaAsset;

public class AddToPlaylistActivity extends HiddenPlayerBaseActivity {

  private FragmentManager fragmentManager;

  private MediaAsset assetToAdd;
  private String source;

  public static boolean isRequestToOpen = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.add_to_playlist_activity);

    fragmentManager = getSupportFragmentManager();

    if (getIntent().getExtras() == null) {
      finish();
    } else {
      assetToAdd = getIntent().getExtras().getParcelable("asset");
      source = getIntent().getExtras().getString("source");
    }

    addFragment(false);

    setupBottomSheet();
  }

  /**
   * With alreadyOnHomeScreen false, the replacement goes on the back stack so Back reverses it;
   * with true it does not. The four animations cover enter, exit, pop enter and pop exit.
   */
  private void addFragment(boolean alreadyOnHomeScreen) {
    Bundle args = new Bundle();
    args.putParcelable("asset", assetToAdd);
    args.putString("source", source);
    args.putBoolean("isAddTo", true);
    Fragment fragment =
            AddToPlaylistFragment.newInstance(args);
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.setCustomAnimations(R.anim.animation_enter, R.anim.animation_exit,
            R.anim.animation_nothing, R.anim.animation_pop_exit);

    if (alreadyOnHomeScreen) {
      transaction.replace(R.id.main_layout, fragment).commit();
    } else {
      transaction.replace(R.id.main_layout, fragment).addToBackStack(null).commit();
    }
  }

  public static boolean isRequestToOpen() {
    return isRequestToOpen;
  }

  public static void setIsRequestToOpen(boolean isRequestToOpen) {
    AddToPlaylistActivity.isRequestToOpen = isRequestToOpen;
  }

  @Override
  public void onStop() {
    super.onStop();
    // Stopping resets the open-request flag, so a later check starts from false.
    isRequestToOpen = false;
  }
}
