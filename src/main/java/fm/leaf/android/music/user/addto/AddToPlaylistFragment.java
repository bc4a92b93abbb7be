/*
 * Embeds a MyPlaylistsFragment in add-to mode inside a child container and adds the chosen media
 * asset to the picked playlist. The asset and source come from the fragment arguments. A tapped
 * row calls onPlaylistSelected, which calls the cloud helper and, if the activity still exists,
 * shows a message and closes it. The close button finishes the activity as well.
 */
package fm.leaf.android.music.user.addto;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import fm.leaf.android.music.R;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.app.LeafBaseFragment;
import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.user.UserListElement;
import fm.leaf.android.music.user.playlist.MyPlaylistsFragment;
import fm.leaf.android.music.util.LeafGenericCallback;

public class AddToPlaylistFragment extends LeafBaseFragment implements
        AddToPlaylistRowListener {
  @BindView(R.id.container)
  FrameLayout container;

  private MediaAsset mediaAssetToAdd;
  private String source;

  // Prevents the song from being added more than once
  private boolean itemSelected;

  @Override
  protected int getLayoutId() {
    return R.layout.add_to_playlists_fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle args = new Bundle();
    args.putBoolean("isAddTo", true);

    // Only the first creation adds the child list; after recreation the child fragment manager
    // restores it, so adding again would stack two lists.
    if (savedInstanceState == null) {
      MyPlaylistsFragment myPlaylistsFragment = MyPlaylistsFragment.newInstance(args);
      getChildFragmentManager().beginTransaction().add(R.id.container, myPlaylistsFragment).commit();
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    TextView toolbarTitle = (TextView) view.findViewById(R.id.tool_bar_title);
    toolbarTitle.setText(getString(R.string.add_to_playlist));
  }

  public static AddToPlaylistFragment newInstance(Bundle args) {
    AddToPlaylistFragment fragment = new AddToPlaylistFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Null arguments leave the asset and source null.
   */
  @Override
  protected void readArguments(Bundle arguments) {
    super.readArguments(arguments);
    if (arguments != null) {
      mediaAssetToAdd = arguments.getParcelable("asset");
      source = arguments.getString("source");
    }
  }

  @OnClick(R.id.toolbar_close_button)
  public void onCloseButtonClicked() {
    getActivity().finish();

  }

  @Override
  public void onPlaylistSelected(UserListElement playlist) {
    // The flag is never reset, so after the first pick later taps do nothing even if the request
    // fails; the activity finishes in both outcomes anyway.
    if (!itemSelected) {
      itemSelected = true;
      AddToPlaylistDataAccessUtil.addToPlaylist(playlist, mediaAssetToAdd,
              new LeafGenericCallback() {

                @Override
                public void onSuccess() {
                  // Tracking happens before the activity check, so the event is recorded even when
                  // the screen is already gone.
                  AnalyticsTracker.trackAddSongToPlaylistEvent(mediaAssetToAdd, source);
                  if (getActivity() == null) {
                    return;
                  }
                  displayPositiveMessage(R.string.add_to_playlist_success);
                  getActivity().finish();
                }

                @Override
                public void onError(Exception e) {
                  if (getActivity() == null) {
                    return;
                  }
                  // Failure also closes the screen, so the user must reopen it to try again.
                  getActivity().finish();
                  displayGenericError();
                }
              });
    }
  }
}
