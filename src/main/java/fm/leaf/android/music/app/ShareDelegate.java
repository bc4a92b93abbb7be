/*
 * Shares a song, artist or playlist link, or a fixed app message, through the Android share
 * chooser. Each link is the base URL plus a path. share() hides the YouTube player, wraps the link
 * in a #NowPlaying message and starts the chooser for a result. The public methods for songs,
 * artists and playlists then record an analytics event.
 */
package fm.leaf.android.music.app;

import android.content.Intent;

import fm.leaf.android.music.R;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.model.Artist;
import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.model.Playlist;

public class ShareDelegate {

	private static final String URL = "https://share.example/";
	/**
	 * Request code passed to startActivityForResult, which lets the activity recognize the
	 * chooser's return in onActivityResult.
	 */
	public static final int SHARING_RESULT_CODE = 102;
	
	public static void shareMediaAsset(BaseActivity activity, MediaAsset mediaAsset){
		String url = URL + "play/" + mediaAsset.getStreamingId();
		share(activity, mediaAsset.getTitle(), url);
		AnalyticsTracker.trackShareSongEvent(mediaAsset);
	}
	
	
	
	private static final void share(BaseActivity activity, String mediaTitle, String url){
		activity.getMediaPlayersContext().hideYTPlayer();
		   Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		   sharingIntent.setType("text/plain");
		   sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getNowPlayingMessage(mediaTitle, url));
		   // Clears the chooser's activity from the task when the task is reset.
		   sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		   activity.startActivityForResult(Intent.createChooser(sharingIntent, activity.getString(R.string.how_do_you_want_to_share)), SHARING_RESULT_CODE);
	}
	
	
	public static final void shareTheApp(BaseActivity activity){
		activity.getMediaPlayersContext().hideYTPlayer();
		   Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		   sharingIntent.setType("text/plain");
		   sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, activity.getString(R.string.share_the_app));
		   sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		   activity.startActivityForResult(Intent.createChooser(sharingIntent, activity.getString(R.string.how_do_you_want_to_share)), SHARING_RESULT_CODE);
	}
	
	public static void displayShareArtistDialog(final BaseActivity activity, Artist artist, String origin){
		// The handler, when set, is preferred over the object id; for example, handler "band"
		// gives the base URL followed by "band".
		String url = URL + (artist.getHandler() != null ? artist.getHandler() : artist.getObjectId());
		share(activity, artist.getTitle(), url);
		AnalyticsTracker.trackShareArtistEvent(artist, origin);
	}
	
	public static void displaySharePlaylistDialog(final BaseActivity activity, Playlist playList, String ref){
		String url = URL + "playlist/" + playList.getObjectId();
		share(activity, playList.getTitle(), url);
		AnalyticsTracker.trackSharePlaylistEvent(playList, ref);
	}
	private static final String getNowPlayingMessage(String mediaAssetTitle, String url){
		// For example, title Song with streaming id abc gives #NowPlaying 'Song' on @sampleplayer,
		// followed by the base URL and play/abc.
		return "#NowPlaying '"+mediaAssetTitle+"' on @sampleplayer "+  url;
	}
	
}
