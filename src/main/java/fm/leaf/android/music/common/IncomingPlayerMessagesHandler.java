/*
 * Maps each Message from the player service, by its what code, to one PlayerAwareComponent call.
 * Codes that carry arguments read them from the data Bundle under fixed keys and skip the call
 * when getData() returns null. A missing key yields the Bundle default: 0 for ints, false for
 * booleans and null for strings. Unknown codes fall through to Handler's default handling, which
 * does nothing.
 */
package fm.leaf.android.music.common;

import android.os.Handler;
import android.os.Message;

import fm.leaf.android.music.model.Video;

/**
 * Messages run one at a time on the Looper of the thread that created the handler, in the order
 * they arrive.
 */
class IncomingPlayerMessagesHandler extends Handler {

	private PlayerAwareComponent playerAwareComponent;

	public IncomingPlayerMessagesHandler(PlayerAwareComponent playerAwareComponent) {
		this.playerAwareComponent = playerAwareComponent;
	}

	
	@Override
	public void handleMessage(Message incomingMessage) {
		switch (incomingMessage.what) {
		// A missing "index" key gives 0, which plays the first queue entry.
		case 9:
			if (incomingMessage.getData() != null) {
				int index = incomingMessage.getData().getInt("index");
				playerAwareComponent.playVideoAtIndex(index);
			}
			break;
			
		case 10:
			playerAwareComponent.moveToNextVideo();
			break;
			
		case 11:
			playerAwareComponent.moveToPreviousVideo();
			break;
			
		case 12:
			playerAwareComponent.closePlayer();
			break;
		
		// Codes 17 and 100 both lead to pauseCurrentVideo.
		case 17:
			playerAwareComponent.pauseCurrentVideo();
			break;
			
		case 19:
			if (incomingMessage.getData() != null) {
				int index = incomingMessage.getData().getInt("index");
				playerAwareComponent.setCurrentVideoIndex(index);
			}
			break;
			
		case 20:
			playerAwareComponent.shuffleQueue();
			break;
			
		case 21:
			playerAwareComponent.unShuffleQueue();
			break;
			
		case 22:
			if (incomingMessage.getData() != null) {
				boolean isOn = incomingMessage.getData().getBoolean("on");
				playerAwareComponent.setRepeatSong(isOn);
			}
			break;
			
		case 23:
			if (incomingMessage.getData() != null) {
				boolean isOn = incomingMessage.getData().getBoolean("on");
				playerAwareComponent.setRepeat(isOn);
			}
			break;	
			
		case 24:
			if (incomingMessage.getData() != null) {
				int position1 = incomingMessage.getData().getInt("position1");
				int position2 = incomingMessage.getData().getInt("position2");

				// swap videos
				playerAwareComponent.swapVideos(position1, position2);
			}
			break;
			
		case 25:
			if (incomingMessage.getData() != null) {
				int position = incomingMessage.getData().getInt("position");
				// remove video
				playerAwareComponent.removeVideo(position);
			}
			break;	
			
		case 26:
			if (incomingMessage.getData() != null) {
				int state = incomingMessage.getData().getInt("state");
				playerAwareComponent.changePlayerState(state);
			}
			break;
			
		case 27:
			if (incomingMessage.getData() != null) {
				int state = incomingMessage.getData().getInt("state");
				playerAwareComponent.changePlayingState(state);
			}
			break;	
			
		case 28:
			if (incomingMessage.getData() != null) {
				boolean isReady = incomingMessage.getData().getBoolean("isReady");
				playerAwareComponent.onIsPlayerReadyMessage(isReady);
			}
			break;	
		// Carries the track's identifiers along with the playback time and percentage, which are
		// passed straight to the analytics callback.
		case 29:
			if (incomingMessage.getData() != null) {
				String title = incomingMessage.getData().getString("title");
				String streamingId = incomingMessage.getData().getString("streamingId");
				String artistName = incomingMessage.getData().getString("artistName");

				double currentTime = incomingMessage.getData().getDouble("currentTime");
				int currentPercentage = incomingMessage.getData().getInt("currentPercentage");

				playerAwareComponent.onVideoFinishedPlaying(streamingId, title, artistName, currentTime, currentPercentage);
			}
			break;	
		
		case 32:
			// The Bundle needs the Video class loader before getParcelable can rebuild the custom
			// object. A null result is ignored.
			if (incomingMessage.getData() != null) {
				 // setting class loader since video is custom object
				incomingMessage.getData().setClassLoader(Video.class.getClassLoader());
				Video video = incomingMessage.getData().getParcelable("video");
				if(video != null){
					playerAwareComponent.onVideoShared(video);
				}
			}
			break; 
			
		case 33:
			if (incomingMessage.getData() != null) {
				String quality = incomingMessage.getData().getString("quality");
				playerAwareComponent.onQualityChanged(quality);
			}
			break; 
			
		// A data Bundle must be present, although none of its contents are read.
		case 35:
			if (incomingMessage.getData() != null) {
				playerAwareComponent.onPlayerWasHidden();
			}
			break; 
			
		// The service asks the component to send a play request, which returns the queue's current
		// video to it.
		case 60:
			playerAwareComponent.sendPlayVideoRequest();
			break;
			
		case 100:
			playerAwareComponent.pauseCurrentVideo();
			break;
			
		case 101:
			playerAwareComponent.unPausePlayer();
			break;
			
		case 102:
			playerAwareComponent.setupPlayerWhenReady();
			break;
			
		default:
			super.handleMessage(incomingMessage);
		}
	}

}
