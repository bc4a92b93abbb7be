/*
 * Receives messages from the player service and turns each into a call on a
 * PlayerIncomingMessagesListener. The constructor wraps an InputHandler in a Messenger, which is
 * handed to the service as replyTo in the setup message. Every reply the service sends then lands
 * in handleMessage, which reads the payload from the message bundle by key and invokes the
 * matching listener method.
 */
package fm.leaf.android.music.player.youtube.facade;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.MotionEvent;

import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.player.youtube.MessagesConstants;

public class InputMessenger {

	private Messenger messenger;

	/**
	 * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
	 * built on a thread that has one, and listener callbacks then run on that thread.
	 */
	public InputMessenger(PlayerIncomingMessagesListener listener) {
		messenger = new Messenger(new InputHandler(listener));
	}

	public Messenger getMessenger() {
		return messenger;
	}

	/**
	 * After replacement, getMessenger returns the new messenger, which is what a later setup
	 * message would hand to the service as replyTo.
	 */
	public void setMessenger(Messenger messenger) {
		this.messenger = messenger;
	}

	public static class InputHandler extends Handler {

		private PlayerIncomingMessagesListener listener;


		public InputHandler(PlayerIncomingMessagesListener listener) {
			this.listener = listener;
		}

		@Override
		public void handleMessage(Message incomingMessage) {
			// Codes not listed here fall through with no action, and a missing bundle key yields
			// the type's default, such as 0 for an int, false for a boolean or null for a
			// parcelable.
			switch (incomingMessage.what) {
				case MessagesConstants.MESSAGE_PLAYER_READY:
					listener.onPlayerReady();
					break;
				case MessagesConstants.MESSAGE_PLAYER_STATE_CHANGED:
					int state = incomingMessage.getData().getInt("state");
					listener.onPlayerStateChanged(state);
					break;
				case MessagesConstants.MESSAGE_PLAYER_MODE_CHANGED:
					int mode = incomingMessage.getData().getInt("mode");
					listener.onPlayerModeChanged(mode);
					break;
				case MessagesConstants.MESSAGE_REQUEST_NEXT_VIDEO:
					listener.onRequestNextVideo();
					break;
				case MessagesConstants.MESSAGE_SET_CURRENT_TIME:
					int currentTime = incomingMessage.getData().getInt("seconds");
					listener.onSetCurrentTime(currentTime);
					break;
				case MessagesConstants.MESSAGE_SET_TOTAL_TIME:
					int totalTime = incomingMessage.getData().getInt("seconds");
					listener.onSetTotalTime(totalTime);
					break;
				case MessagesConstants.MESSAGE_ON_TOUCH_EVENT:
					// MotionEvent is a framework class, so no class loader is set here, unlike the
					// MediaAsset case below.
					MotionEvent event = incomingMessage.getData().getParcelable("event");
					listener.onTouchEvent(event);
					break;
				case MessagesConstants.MESSAGE_PLAYER_IS_HIDDEN_CHANGED:
					boolean isHidden = incomingMessage.getData().getBoolean("isHidden");
					listener.onPlayerIsHiddenChanged(isHidden);
					break;
				case MessagesConstants.MESSAGE_REQUEST_PREVIOUS_VIDEO:
					listener.onRequestPreviousVideo();
					break;
				case MessagesConstants.MESSAGE_PLAY_CLICKED:
					listener.onPlayClicked();
					break;
				case MessagesConstants.MESSAGE_PAUSE_CLICKED:
					listener.onPauseClicked();
					break;
				case MessagesConstants.MESSAGE_EXIT_FULLSCREEN_CLICKED:
					listener.onExitFullScreenClicked();
					break;
				case MessagesConstants.MESSAGE_PROGRESS_SEEK_BAR_CLICKED:
					listener.onProgressSeekBarClicked();
					break;
				case MessagesConstants.MESSAGE_ON_VIDEO_PLAYED:
					// The bundle must be given the app's class loader before unparcelling,
					// otherwise the framework loader cannot find MediaAsset and getParcelable
					// fails.
					incomingMessage.getData().setClassLoader(MediaAsset.class.getClassLoader());
					MediaAsset asset = incomingMessage.getData().getParcelable("asset");
					double totalTimeValue = incomingMessage.getData().getDouble("totalTime");
					double currentTimeValue = incomingMessage.getData().getDouble("currentTime");
					// Arguments go current then total, the reverse of the read order, so the
					// listener's second parameter receives the currentTime value despite its name.
					listener.onVideoPlayed(asset, currentTimeValue, totalTimeValue);
					break;
				case MessagesConstants.MESSAGE_MINIMIZE_BUTTON_CLICKED_DURING_FULL_SCREEN:
					listener.onMinimizeButtonClickedDuringFullScreen();
					break;
				case MessagesConstants.MESSAGE_IS_REPEAT_ALL_ON:
					listener.onIsRepeatAllOn();
					break;
				case MessagesConstants.MESSAGE_IS_REPEAT_ONE_ON:
					listener.onIsRepeatOneOn();
					break;
				case MessagesConstants.MESSAGE_IS_NO_REPEAT_ON:
					listener.onIsNoRepeatOn();
					break;
				case MessagesConstants.MESSAGE_IS_SHUFFLE_ON:
					boolean isShuffleOn = incomingMessage.getData().getBoolean("v");
					listener.onIsShuffleOn(isShuffleOn);
					break;
				case MessagesConstants.MESSAGE_VIDEO_QUALITY_CHANGED:
					String quality = incomingMessage.getData().getString("v");
					listener.onQualityChangeInPlayer(quality);
					break;

			}
		}
	}

	/**
	 * Implemented by YoutubePlayerProxy; each method matches exactly one incoming code, and its
	 * parameters are the values unpacked from that message's bundle.
	 */
	public interface PlayerIncomingMessagesListener {

		void onPlayerReady();

		void onPlayerStateChanged(int state);

		void onPlayerModeChanged(int mode);

		void onRequestNextVideo();

		void onSetCurrentTime(int seconds);

		void onSetTotalTime(int seconds);

		void onTouchEvent(MotionEvent event);

		void onPlayerIsHiddenChanged(boolean isHidden);

		void onRequestPreviousVideo();

		void onPlayClicked();

		void onPauseClicked();

		void onExitFullScreenClicked();

		void onProgressSeekBarClicked();

		void onVideoPlayed(MediaAsset asset, double currentPercentageValue, double totalTimeValue);

        void onMinimizeButtonClickedDuringFullScreen();

        void onIsRepeatAllOn();

        void onIsNoRepeatOn();

        void onIsShuffleOn(boolean isShuffleOn);

        void onIsRepeatOneOn();

        void onQualityChangeInPlayer(String quality);
    }
}
