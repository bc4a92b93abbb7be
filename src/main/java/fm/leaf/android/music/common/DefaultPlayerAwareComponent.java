/*
 * Connects an Activity to a bound FloatingPlayerService through two Messengers. Commands go out as
 * Message codes, some with Bundles, and replies come back through IncomingPlayerMessagesHandler,
 * which calls methods on this object. Queue and player flags live in LeafApplication's
 * VideoQueueManager and PlayerInfo, so most methods change that shared state first and then tell
 * the service. A play request made before the service is bound or ready sets
 * whenReadyStartPlaying, and setupPlayerWhenReady later acts on it. The host activity forwards its
 * lifecycle callbacks so receivers and the binding are set up and released, and
 * NotificationPlayerService is started or stopped alongside playback.
 */
package fm.leaf.android.music.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.parse.ParseUser;

import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.app.ScreenStatusReceiver;
import fm.leaf.android.music.model.Video;
import fm.leaf.android.music.model.parse.Song;
import fm.leaf.android.music.player.FloatingPlayerService;
import fm.leaf.android.music.player.NotificationPlayerService;
import fm.leaf.android.music.player.event.ConnectivityChangeReceiver;
import fm.leaf.android.music.player.event.NotificationPlayerListener;
import fm.leaf.android.music.player.event.NotificationPlayerReceiver;
import fm.leaf.android.music.user.playlist.MyPlaylistsActivity;
import fm.leaf.android.music.util.LogUtils;

import java.util.ArrayList;

public class DefaultPlayerAwareComponent implements PlayerAwareComponent, NotificationPlayerListener, ScreenStatusReceiver.Listener {

	/**
	 * True from onServiceConnected until unBind or a disconnect. sendSimpleMessage and sendMessage
	 * also reset it to false when they find no messenger, so the guard in
	 * bindFloatingPlayerService lets a new bind go through.
	 */
	private boolean isBound = false;
	/**
	 * Set when play is requested while unbound or before the player is ready. Only
	 * setupPlayerWhenReady clears it, after it has sent the queue and a play request.
	 */
	private boolean whenReadyStartPlaying;
	// this is send to the communication service
	private Messenger mMessengerToVideoService;
	// this is handled and sent to the activity that is using the default player aware
	private Messenger mMessengerFromVideoService;
	private NotificationPlayerReceiver playerReceiver;
	private ConnectivityChangeReceiver connectivityChangeReceiver;
	private ScreenStatusReceiver screenReceiver;
	private Activity activity;
	/**
	 * Set when the activity launches another activity or back passes through. Cleared on resume.
	 * onActivityStop reads it to decide whether to unbind.
	 */
	private boolean onStopUnbind;
	/**
	 * Updated by the screen receiver callbacks. The no-argument startPlayerNotificationService
	 * uses it to leave out notification buttons while the screen is locked.
	 */
	private boolean isScreenLocked;

	public DefaultPlayerAwareComponent(Activity activity) {
		this.activity = activity;
		// Handler's no-argument constructor binds to the constructing thread's Looper, so that
		// thread needs a Looper; service replies are then dispatched on it to methods here.
		mMessengerFromVideoService = new Messenger(new IncomingPlayerMessagesHandler(this));
		connectivityChangeReceiver = new ConnectivityChangeReceiver();
		playerReceiver = new NotificationPlayerReceiver(this);
		screenReceiver = new ScreenStatusReceiver(this);
	}

	/**
	 * Uses mMessengerToVideoService directly rather than sendMessage, so it depends on
	 * onServiceConnected having assigned the messenger just before.
	 */
	@Override
	public void setupCommunication() {
		try {
			// registers the reply messenger with the service
			Message msg = Message.obtain(null, 0, 0, 0);
			msg.setData(new Bundle());
			msg.replyTo = mMessengerFromVideoService;
			mMessengerToVideoService.send(msg);
		} catch (RemoteException e) {
			LogUtils.logException(getTag(), e);
		}
	}


	/**
	 * The queue pointer moves first, so startPlaying resends the whole queue with the new index
	 * and then plays or defers.
	 */
	@Override
	public void playVideoAtIndex(int index) {
		LeafApplication.getInstance().getVideoQueueManager().moveToSpecificVideo(index);
		startPlaying();
	}

	@Override
	public void moveToNextVideo() {
		LeafApplication.getInstance().getVideoQueueManager().moveToNextVideo();
		startPlaying();
	}

	@Override
	public void moveToPreviousVideo() {
		LeafApplication.getInstance().getVideoQueueManager().moveToPreviousVideo();
		startPlaying();
	}

	/**
	 * Marks only the local current video as paused and refreshes the notification; nothing is sent
	 * to the service.
	 */
	@Override
	public void pauseCurrentVideo() {
		LeafApplication.getInstance().getVideoQueueManager().pauseCurrentVideo();
		startPlayerNotificationService();
	}


	@Override
	public void sendQueueChangedMessage(ArrayList<Video> videos) {
		sendQueueChangedMessage(videos, false);
	}
	
	/**
	 * Each send snapshots the caller's shuffle flag plus the repeat flags and current index read
	 * at send time, so the service receives the full queue state every time under code 18.
	 */
	@Override
	public void sendQueueChangedMessage(ArrayList<Video> videos, boolean shuffle){
		// Sent through sendMessage, so a null messenger triggers a rebind there.
		Bundle bundle = new Bundle();

		bundle.putParcelableArrayList("videos", videos);
		bundle.putBoolean("shuffleIsOn", shuffle);
		boolean repeatSongIsOn = LeafApplication.getInstance().getVideoQueueManager().playingOptions.isRepeatSongOn();
		boolean repeatIsOn = LeafApplication.getInstance().getVideoQueueManager().playingOptions.isRepeatOn();
		
		bundle.putBoolean("repeatIsOn", repeatIsOn);
		bundle.putBoolean("repeatSongIsOn", repeatSongIsOn);
		bundle.putInt("currentVideoIndex", LeafApplication.getInstance().getVideoQueueManager().getCurrentVideoIndex());
		sendMessage(18, bundle);
	}

	/**
	 * The notification is refreshed before the message goes out. Code 60 carries the current video
	 * and its index, sent directly instead of through sendMessage.
	 */
	@Override
	public void sendPlayVideoRequest() {
		startPlayerNotificationService();
		try {
			Bundle bundle = new Bundle();
			Message outgoingMessage = Message.obtain();
			outgoingMessage.what = 60;
			// Get the current video from the queue
			bundle.putParcelable("video", LeafApplication.getInstance().getVideoQueueManager().getCurrentVideo());
			bundle.putInt("currentVideoIndex", LeafApplication.getInstance().getVideoQueueManager().getCurrentVideoIndex());
			outgoingMessage.setData(bundle);
			mMessengerToVideoService.send(outgoingMessage);
		} catch (RemoteException e) {
			LogUtils.logException(getTag(), e);
		}
	}

 	@Override
 	public void setCurrentVideoIndex(int index) {
 		LeafApplication.getInstance().getVideoQueueManager().setCurrentVideoIndex(index);
 	}

 	/**
 	 * Reached when the service sends code 102. The queue goes out before the play request so the
 	 * service already holds it when told to play. Clearing the flag afterwards makes a deferred
 	 * play fire only once.
 	 */
 	@Override
 	public void setupPlayerWhenReady(){
 		// set is ready to true
		LeafApplication.getInstance().getPlayerInfo().isPlayerReady = true;
 		// check if there is something to play
		if(whenReadyStartPlaying){
			sendQueueChangedMessage((ArrayList<Video>) LeafApplication.getInstance().getVideoQueueManager().getVideos(), LeafApplication.getInstance().getVideoQueueManager().playingOptions.isShuffleOn());
			sendPlayVideoRequest();
			whenReadyStartPlaying = false; 
		}
 	}

 	@Override
 	public void unPausePlayer() {
 		LeafApplication.getInstance().getVideoQueueManager().unPauseCurrentVideo();
 		startPlayerNotificationService();
 	}

 	@Override
 	public void setRepeatSong(boolean isOn) {
 		LeafApplication.getInstance().getVideoQueueManager().playingOptions.setRepeatSongOn(isOn);
 	}

 	@Override
 	public void setRepeat(boolean isOn) {
 		LeafApplication.getInstance().getVideoQueueManager().playingOptions.setRepeatOn(isOn);
 	}

 	@Override
	public void startPlaying() {
		boolean isShuffle = LeafApplication.getInstance().getVideoQueueManager().playingOptions.isShuffleOn();
 		startPlaying(isShuffle);
	}
 	
 	/**
 	 * Three outcomes. If bound and ready, the queue and then the play request are sent. If bound
 	 * but not ready, the queue is sent, code 16 is sent and play is deferred. If unbound, it binds
 	 * and defers, and the queue is sent later by setupPlayerWhenReady.
 	 */
 	@Override
	public void startPlaying(boolean isShuffle) {
 		if (isBound) {
 			// always send queue
 			sendQueueChangedMessage((ArrayList<Video>) LeafApplication.getInstance().getVideoQueueManager().getVideos(), isShuffle);
 												
			if (LeafApplication.getInstance().getPlayerInfo().isPlayerReady) {
				// play video
				sendPlayVideoRequest();
			} else {
				displayPlayer();
				whenReadyStartPlaying = true;
			}
		} else {
			// try to rebind
			bindFloatingPlayerService();
			// start playing when ready !
			whenReadyStartPlaying = true;
		}
	}

	
	@Override
	public void bindFloatingPlayerService(){
		// The isBound guard avoids a second bindService call. BIND_AUTO_CREATE creates the service
		// if needed, and the result arrives later through serviceConnection.
		if (!isBound) {
			Intent intent = new Intent(activity, FloatingPlayerService.class);
			activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	private final ServiceConnection serviceConnection = new ServiceConnection() {

		// The messenger must be assigned before setupCommunication and
		// sendUserSessionStatusMessage, because both send through it. Login status is true
		// whenever a current ParseUser exists.
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			LogUtils.logDebugYY(getTag(), "onServiceConnected");
			isBound = true;
			mMessengerToVideoService = new Messenger(service);
			setupCommunication();
			sendUserSessionStatusMessage(ParseUser.getCurrentUser()!=null);
		}

		// releaseCommunication runs before the messenger is cleared, so it still sends through the
		// old messenger; a RemoteException from the lost service is only logged.
		@Override
		public void onServiceDisconnected(ComponentName className) {
			LogUtils.logDebugYY(getTag(), "onServiceDisconnected");
			isBound = false;
			releaseCommunication();
			mMessengerToVideoService = null;
		}

	};

	@Override
	public void onActivityCreate() {
	}

	/**
	 * Receivers are registered only while unbound, and unBind unregisters them only while bound,
	 * which keeps registration paired with the binding across start and stop cycles.
	 */
	@Override
	public void onActivityStart() {
		if (!isBound) {
			registerReceivers();
			bindFloatingPlayerService();
		}
	}

	
	@Override
	public void onActivityDestroy() {
		unBind();
	}

	/**
	 * For MyPlaylistsActivity, matched by comparing canonical class names without regard to case,
	 * only onStopUnbind triggers an unbind. For other activities, an open add-to-playlist dialog
	 * triggers it as well.
	 */
	@Override
	public void onActivityStop() {
		boolean isAddToPlaylistOpen = LeafApplication.getInstance().getPlayerInfo().isAddToPlaylistOpen;
		
		String localClassName = activity.getLocalClassName();
		boolean isActivityMyPlaylistActivity = MyPlaylistsActivity.class.getCanonicalName().equalsIgnoreCase(activity.getClass().getCanonicalName());
		if(isActivityMyPlaylistActivity){
			if (onStopUnbind) {
				unBind();
			}
		}else{
			if (onStopUnbind || isAddToPlaylistOpen) { // unbind in case an activity is open (dialog acts like activity so onStop() is called)
				unBind();
			}
		}
	}

	/**
	 * Reached through handler code 35. wasHidden makes the notification's previous, next and
	 * play/pause clicks do nothing, and onActivityResume uses it to bring the player back.
	 */
	@Override
	public void onPlayerWasHidden() {
		 // dismisses notification then
		LeafApplication.getInstance().getPlayerInfo().wasHidden = true;
		stopPlayerNotificationService();
	}
	
	/**
	 * Clearing onStopUnbind means a later stop unbinds only if another activity is launched or
	 * back is pressed again. A hidden player is cleared, sent code 34, and its notification
	 * restarts with buttons.
	 */
	@Override 
	public void onActivityResume(){
		onStopUnbind = false;
		// redisplay player if it was hidden
		if(LeafApplication.getInstance().getPlayerInfo().wasHidden){
			LeafApplication.getInstance().getPlayerInfo().wasHidden = false;
			displayAndUnPausePlayer();
			// restart notification
			startPlayerNotificationService(true);
		}
	}
	
	/**
	 * startPlaying already sends the queue when bound. The extra send goes through the
	 * one-argument overload, so the last queue message the service gets carries shuffle false.
	 */
	@Override 
	public void onActivityVideoSelected(int position){
		LeafApplication.getInstance().getVideoQueueManager().setCurrentVideoIndex(position);
		startPlaying();
		if(isBound && LeafApplication.getInstance().getPlayerInfo().isPlayerReady){
			sendQueueChangedMessage((ArrayList<Video>) LeafApplication.getInstance().getVideoQueueManager().getVideos());
		}
	}
	
	@Override
	public void onActivityStartActivity(){
		onStopUnbind = true;
	}
	
	/**
	 * Returns false, so the activity should not handle back itself, when playerState is 1; in that
	 * case it sends code 17, the same code minimizeVideo sends. Otherwise it marks onStopUnbind
	 * and returns true.
	 */
	@Override
	public boolean onActivityBackPressed(){
		boolean result = true;
		if(LeafApplication.getInstance().getPlayerInfo().playerState == 1){
			sendSimpleMessage(17);
			result = false;
		}else {
			onStopUnbind = true;
		}
		return result;
	}
	
	@Override
	public void minimizeVideo(){
		sendSimpleMessage(17);
	}
	
	@Override
	public void sendUserSessionStatusMessage(boolean loggedIn) {
		// Encodes logged in as 1 and logged out as 0, sent under code 30.
		Bundle bundle = new Bundle();
		bundle.putInt("status", loggedIn?1:0);
		sendMessage(30, bundle);
	}
	
	@Override
	public void sendKeyboardOpenMessage() {
		sendSimpleMessage(31);
	}
		
	@Override
	public void onVideoShared(Video video) {
		AnalyticsTracker.trackShareSong(activity, video);
	}
	
	/**
	 * The flag is set before anything else, so any later notification start without arguments also
	 * omits buttons. When playerState is non-zero the video is paused and minimized, and the
	 * notification shows without buttons.
	 */
	@Override
	public void onScreenLocked() {
		isScreenLocked = true;
		if(LeafApplication.getInstance().getPlayerInfo().playerState != 0){
			pauseVideo();
			minimizeVideo();
			startPlayerNotificationService(false);
		}
	}
	
	/**
	 * Resumes only when playingState is 2 and playerState is not 0, and then restores the
	 * notification buttons.
	 */
	@Override
	public void onScreenUnlocked(){
		isScreenLocked = false;
		if(LeafApplication.getInstance().getPlayerInfo().playingState == 2 && LeafApplication.getInstance().getPlayerInfo().playerState != 0){
			unPauseVideo();
			startPlayerNotificationService(true);
		}
	}
	
	@Override
	public void pauseVideo(){
		sendSimpleMessage(13);
	}
	
	@Override
	public void unPauseVideo(){
		sendSimpleMessage(14);
	}

	/**
	 * The isBound guard makes repeated calls, such as onActivityStop followed by
	 * onActivityDestroy, unbind only once; unbindService throws IllegalArgumentException for a
	 * connection that is not bound.
	 */
	@Override
	public void unBind() {
		if (isBound) {
			unBindFloatingPlayerService();
			unregisterReceivers();
			isBound = false;
		}
	}

	@Override
	public int getPlayingState() {
		return  LeafApplication.getInstance().getPlayerInfo().playingState;
	}
	
	@Override
	public int getPlayerState() {
		return LeafApplication.getInstance().getPlayerInfo().playerState;
	}

	/**
	 * Three receivers are registered: one for the custom "NotificationPlayerReceiver" action, one
	 * for screen on, off and user-present events, and one for connectivity changes.
	 */
	@Override
	public void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter("NotificationPlayerReceiver");
		activity.registerReceiver(playerReceiver, intentFilter);
		
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		activity.registerReceiver(screenReceiver, filter);
		
		// Reuses the receiver built in the constructor, so unregisterReceivers always removes the
		// registered instance.
		activity.registerReceiver(connectivityChangeReceiver, new IntentFilter(
				"android.net.conn.CONNECTIVITY_CHANGE"));

	}
	
	protected void handleException(Exception e) {
		LogUtils.logException(getTag(), e);
	}

	/**
	 * A single try covers all three calls, so an IllegalArgumentException from one receiver skips
	 * the remaining unregister calls and is only logged.
	 */
	@Override
	public void unregisterReceivers() {
		try {
			if (playerReceiver != null) {
				activity.unregisterReceiver(playerReceiver);
			}
			if (screenReceiver != null) {
				activity.unregisterReceiver(screenReceiver);
			}
			if (connectivityChangeReceiver != null) {
				activity.unregisterReceiver(connectivityChangeReceiver);
			}
		} catch (IllegalArgumentException ex) {
			handleException(ex);
		}
	}

	/**
	 * The release message is sent while the binding still exists, before unbindService drops it.
	 */
	@Override
	public void unBindFloatingPlayerService() {
		releaseCommunication();
		activity.unbindService(serviceConnection);
	}

	/**
	 * With no messenger the code is not sent or queued; instead isBound is reset and a bind is
	 * attempted, so the caller must repeat the request after reconnecting.
	 */
	@Override
	public void sendSimpleMessage(int code){
		 if(mMessengerToVideoService != null){
		 try {
			Message outgoingMessage = Message.obtain();
			outgoingMessage.what = code;
			mMessengerToVideoService.send(outgoingMessage);
		 } catch (RemoteException e) {
			 LogUtils.logException(getTag(), e);
		 }
		 }else {
				// try to re-bind
				isBound = false;
				bindFloatingPlayerService();
		}
	}

	/**
	 * Behaves like sendSimpleMessage but attaches the bundle. On the rebind path the bundle is
	 * discarded.
	 */
	@Override
	public void sendMessage(int code, Bundle bundle) {
		 if(mMessengerToVideoService != null){
		 try {
			Message outgoingMessage = Message.obtain();
			outgoingMessage.setData(bundle);
			outgoingMessage.what = code;
			mMessengerToVideoService.send(outgoingMessage);
		 } catch (RemoteException e) {
			LogUtils.logException(getTag(), e);
		 }
		 }else{
			 // try to re-bind
			isBound = false;
			bindFloatingPlayerService();
		 }
	}

	@Override
	public void releaseCommunication() {
		sendSimpleMessage(1);
	}

	@Override
	public void displayPlayer(){
		sendSimpleMessage(16);
	}

	
	@Override
	public void displayAndUnPausePlayer() {
		sendSimpleMessage(34);
	}
	
	/**
	 * Shuffles locally first, then sends the reordered queue with shuffle true. unShuffleQueue
	 * sends through onQueueChanged, whose one-argument overload sends shuffle false.
	 */
	@Override
	public void shuffleQueue() {
		LeafApplication.getInstance().getVideoQueueManager().shuffleQueue();
		// update service
		sendQueueChangedMessage((ArrayList<Video>) LeafApplication.getInstance().getVideoQueueManager().getVideos(), true);
	}
	
	@Override
	public void onQueueChanged() {
		// send queue changes
		sendQueueChangedMessage((ArrayList<Video>) LeafApplication.getInstance().getVideoQueueManager().getVideos());
	}	
	
	
	@Override
	public void unShuffleQueue() {
		LeafApplication.getInstance().getVideoQueueManager().unShuffleQueue();
		// update service
		onQueueChanged();
	}
	
	@Override
	public void swapVideos(int fromPosition, int toPosition){
		LeafApplication.getInstance().getVideoQueueManager().swapVideos(fromPosition, toPosition);
	}
	
	@Override
	public void onIsPlayerReadyMessage(boolean isReady){
		LeafApplication.getInstance().getPlayerInfo().isPlayerReady = isReady;
	}
	
	/**
	 * The video is read with get before removal so the analytics event describes the removed
	 * entry, which means position must be a valid index. The streaming source is always recorded
	 * as "YT".
	 */
	@Override
	public void removeVideo(int position){
		Video videoToRemove = LeafApplication.getInstance().getVideoQueueManager().getVideos().get(position);
		
		Song song = new Song();
		song.setStreamingId(videoToRemove.getStreamingId());
		song.setTitle(videoToRemove.getTitle());
		song.setArtistName(videoToRemove.getArtistName());
		song.setStreamingSource("YT");
		
		
		 AnalyticsTracker.trackDeleteSong(activity, song);

		LeafApplication.getInstance().getVideoQueueManager().removeVideo(position);
	}
	
	/**
	 * The current video is marked paused only when the queue is non-empty and has a current video.
	 * The index reset and the two zeroed state fields apply in every case. Nothing is sent to the
	 * service from here.
	 */
	@Override 
	public void closePlayer(){
		if(LeafApplication.getInstance().getVideoQueueManager().getQueueSize() > 0 && LeafApplication.getInstance().getVideoQueueManager().getCurrentVideo() != null){
			LeafApplication.getInstance().getVideoQueueManager().getCurrentVideo().setIsPaused(true);
		}
		LeafApplication.getInstance().getVideoQueueManager().resetCurrentVideoIndex();
		LeafApplication.getInstance().getPlayerInfo().playerState = 0;
		LeafApplication.getInstance().getPlayerInfo().playingState = 0;
		stopPlayerNotificationService();
	}
	
	@Override
	public void onQualityChanged(String quality){
		AnalyticsTracker.trackChangeQuality(activity, quality);
	}
	
	@Override
	public void changePlayerState(int state){
		LeafApplication.getInstance().getPlayerInfo().playerState = state;
	}
	
	@Override
	public void changePlayingState(int state){
		LeafApplication.getInstance().getPlayerInfo().playingState = state;
	}
	
	/**
	 * Shows buttons unless the screen is locked. For example, after onScreenLocked, a call from
	 * pauseCurrentVideo passes false.
	 */
	@Override
	public void startPlayerNotificationService(){
		if(isScreenLocked){
			startPlayerNotificationService(false);
		}else{
			startPlayerNotificationService(true);
		}
	}
	
	/**
	 * startService on a service that is already running delivers a new intent, which is how the
	 * existing notification gets the current video and the button flag.
	 */
	@Override
	public void startPlayerNotificationService(boolean displayButtons){
		LogUtils.logDebug(getTag(), "> startPlayerNotificationService "+displayButtons );
		Intent intent = new Intent(activity, NotificationPlayerService.class);
		intent.putExtra("video", LeafApplication.getInstance().getVideoQueueManager().getCurrentVideo());
		intent.putExtra("displayButtons", displayButtons);
		activity.startService(intent);
	}
	
	private String getTag(){
		return DefaultPlayerAwareComponent.class.getName();
	}

	
	// NotificationPlayerListener methods
	@Override
	public void onNotificationPreviousClicked(Bundle bundle){
		// Ignored when the queue is empty or the player was hidden. Otherwise the queue moves back
		// and startPlaying sends it, or binds and defers.
		if(queueIsNotEmpty() && !LeafApplication.getInstance().getPlayerInfo().wasHidden){
			// move to previous video
			LeafApplication.getInstance().getVideoQueueManager().moveToPreviousVideo();
			startPlaying();
		}
	}
	
	@Override
	public void onNotificationPlayPauseClicked(Bundle bundle){
		if(!LeafApplication.getInstance().getPlayerInfo().wasHidden){
			// A missing "isPlaying" defaults to true, so a bundle without it pauses. When unbound,
			// the queue is pointed at the notification's streamingId before binding, so the
			// deferred play starts that video.
			boolean isPlaying = bundle.getBoolean("isPlaying", true);
			String streamingId = bundle.getString("streamingId");
			if(isBound){
				if(isPlaying){
					pauseVideo();
				}else{
					unPauseVideo();
				}
			}else{
				// bind, setup queue and send play request
				LeafApplication.getInstance().getVideoQueueManager().updateCurrentVideo(streamingId);
				bindFloatingPlayerService();
				whenReadyStartPlaying = true;
			}
		}
	}
	

	@Override
	public void onNotificationNextClicked(Bundle bundle){
		if(queueIsNotEmpty() && !LeafApplication.getInstance().getPlayerInfo().wasHidden){
			// move to next video
			LeafApplication.getInstance().getVideoQueueManager().moveToNextVideo();
			startPlaying();
		}
	}
	
	/**
	 * Null-safe: a null list counts as empty.
	 */
	private boolean queueIsNotEmpty(){
		return LeafApplication.getInstance().getVideoQueueManager().getVideos() != null && LeafApplication.getInstance().getVideoQueueManager().getVideos().size() != 0;
	}

	/**
	 * Clears wasHidden, closes the local state, then sends code 12 to the service. The service's
	 * own code 12 reaches closePlayer through the handler.
	 */
	@Override
	public void onNotificationCloseClicked(Bundle bundle){
		LeafApplication.getInstance().getPlayerInfo().wasHidden = false;
		closePlayer();
		sendSimpleMessage(12);
	}
	
	@Override
	public void stopPlayerNotificationService(){
		Intent intent = new Intent(activity, NotificationPlayerService.class);
		activity.stopService(intent);
	}
	
	@Override
	public void onVideoFinishedPlaying(String streamingId, String title, String artistName, double currentTime, int currentPercentage) {
		
		AnalyticsTracker.trackPlaySong(activity, streamingId, title, artistName, currentTime, currentPercentage);
	}

}
