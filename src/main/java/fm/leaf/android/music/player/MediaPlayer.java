/*
 * Declares the contract a playback backend implements: play, pause and seek commands, binding and
 * unbinding with a saved Bundle, the playback states, and an EventBus listener for player state
 * events.
 */
package fm.leaf.android.music.player;

import android.os.Bundle;

import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.model.event.PlayerEvents;

import org.greenrobot.eventbus.Subscribe;

public interface MediaPlayer {

  enum STATE{
    UNSTARTED,READY,PLAYING,PAUSE,BUFFERING;
  }

  STATE state = STATE.UNSTARTED;

  void play();

  void play(MediaAsset media);

  void pause();

  void seek(int seconds);

  /**
   * Each method is an EventBus subscriber. An implementing class receives the matching
   * PlayerEvents type once it is registered on the bus.
   */
  interface PlayingStateEventListener {
    @Subscribe
    void onPlayerPlaying(PlayerEvents.PlayerPlayingEvent event);

    @Subscribe
    void onPlayerPaused(PlayerEvents.PlayerPausedEvent event);

    @Subscribe
    void onPlayerEnded(PlayerEvents.PlayerEndedEvent event);

    @Subscribe
    void onPlayerUnstarted(PlayerEvents.PlayerUnStartedEvent event);

    @Subscribe
    void onPlayerBuffering(PlayerEvents.PlayerBufferingEvent event);
  }

  void unbind();

  /**
   * MediaPlayersContext.bindPlayers forwards its Bundle here, and unbindPlayers calls unbind.
   */
  void bind(Bundle state);

}
