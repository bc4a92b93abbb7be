/*
 * Adds a media asset to one playlist by calling the addSongToPlaylists Parse Cloud function in the
 * background and reporting the outcome to a generic callback.
 */
package fm.leaf.android.music.user.addto;

import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.user.UserListElement;
import fm.leaf.android.music.util.LeafGenericCallback;

import java.util.Collections;
import java.util.HashMap;

public class AddToPlaylistDataAccessUtil {

  public static void addToPlaylist(UserListElement playlist, MediaAsset asset,
                                   final LeafGenericCallback callback) {
    HashMap<String, Object> params = new HashMap<>();

    params.put("song", createVideo(asset.getStreamingId(), asset.getTitle()));
    // The playlists parameter is sent as a one-element list holding this playlist's id.
    params.put("playlists", Collections.singletonList(playlist.getId()));

    ParseCloud.callFunctionInBackground("addSongToPlaylists", params, new FunctionCallback<Object>() {
      @Override
      public void done(Object o, ParseException e) {
        // Either outcome reaches the callback; the returned object is ignored.
        if (e == null) {
          callback.onSuccess();
        } else {
          callback.onError(e);
        }
      }
    });
  }

  /**
   * Builds the song map from the asset's id and title plus a fixed streaming source and duration
   * string.
   */
  private static HashMap<String, String> createVideo(String streamingId, String title) {

    HashMap<String, String> video = new HashMap<>();
    video.put("streamingSource", "YT");
    video.put("streamingId", streamingId);
    video.put("duration", "4:20");
    video.put("title", title);
    return video;
  }

}
