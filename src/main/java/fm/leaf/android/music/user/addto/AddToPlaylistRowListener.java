/*
 * Callback for a tapped playlist row, receiving the chosen playlist element.
 */
package fm.leaf.android.music.user.addto;

import fm.leaf.android.music.user.UserListElement;

public interface AddToPlaylistRowListener {
  public void onPlaylistSelected(UserListElement mediaAsset);
}
