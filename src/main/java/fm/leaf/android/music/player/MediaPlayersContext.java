/*
 * Routes playback commands to the active player and exposes YouTube-specific window controls and
 * status checks. The constructor creates the single YoutubePlayerProxy and makes it the current
 * player, so play, pause and seek reach it through currentPlayer. Every visibility, mode and state
 * query reads the proxy's getInfo() and compares the result with MediaPlayerConstants. bindPlayers
 * and unbindPlayers forward lifecycle state to the proxy.
 */
package fm.leaf.android.music.player;

import android.content.Context;
import android.os.Bundle;

import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.player.youtube.facade.YoutubePlayerProxy;

//todo: right now this class only has youtube player
public class MediaPlayersContext {

  /**
   * Both constants equal 0, so a source of 0 selects the YouTube player.
   */
  public static final int SOURCE_YT = 0;
  public static final int SOURCE_DEFAULT = 0;

  private MediaPlayer currentPlayer;
  private YoutubePlayerProxy youtubePlayer;

  public MediaPlayersContext(Context context) {
    youtubePlayer = new YoutubePlayerProxy(context);
    currentPlayer = youtubePlayer;
  }

  public void bindPlayers(Bundle state) {
    youtubePlayer.bind(state);
  }

  public void unbindPlayers() {
    youtubePlayer.unbind();
  }

  /**
   * Picks the player by source code, then delegates to play(media). Any source other than
   * SOURCE_YT leaves currentPlayer unchanged.
   */
  private void play(MediaAsset media, int source) {
    if(isYoutubeSource(source)) {
      currentPlayer = youtubePlayer;
    }
    play(media);
  }

  public void play(MediaAsset media) {
    currentPlayer.play(media);
  }

  /**
   * Hides only when the mode is minimized, normal or maximized, so calling this before the player
   * has been opened does nothing.
   */
  public void hideYTPlayer() {
    if (isYoutubePlayerVisible()) {
      youtubePlayer.hidePlayer();
    }
  }

  /**
   * Unhides only when the info reports the player as hidden, so repeated calls have no effect.
   */
  public void unHideYTPlayer() {
    if (isYoutubePlayerHidden()) {
      youtubePlayer.unHidePlayer();
    }
  }

  /**
   * These pause methods always target the proxy directly, whereas pause() goes through
   * currentPlayer.
   */
  public void pauseYTPlayer() {
    youtubePlayer.pausePlayer();
  }

  public void unPauseYTPlayer() {
    youtubePlayer.unPausePlayer();
  }

  private static boolean isYoutubeSource(int source) {
    return source == SOURCE_YT;
  }

  public YoutubePlayerProxy getYoutubePlayer() {
    return youtubePlayer;
  }

  public void minimizePlayer() {
    youtubePlayer.minimize();
  }

  public void maximizePlayer() {
    youtubePlayer.maximize();
  }

  public void normalizePlayer() {
    //todo: should we minimize the other player
    youtubePlayer.normalize();
  }

  public boolean isYoutubePlayerHidden() {
    return youtubePlayer.getInfo().isHidden();
  }

  public boolean isYoutubePlayerInMinimizedMode() {
    return youtubePlayer.getInfo().getMode() == MediaPlayerConstants.MODE_MINIMIZED;
  }

  public boolean isYoutubePlayerInNormalMode() {
    return youtubePlayer.getInfo().getMode() == MediaPlayerConstants.MODE_NORMAL;
  }

  /**
   * True once the mode has left MODE_UNSTARTED, whatever the current mode is.
   */
  public boolean hasYoutubePlayerBeenOpen() {
    return youtubePlayer.getInfo().getMode() != MediaPlayerConstants.MODE_UNSTARTED;
  }

  public boolean isYoutubePlayerPlaying() {
    return youtubePlayer.getInfo().getState() == MediaPlayerConstants.STATE_PLAYING;
  }

  /**
   * Returns the raw state code for comparison with MediaPlayerConstants, for example 2 for
   * STATE_PAUSED.
   */
  public int aver() {
    return youtubePlayer.getInfo().getState();
  }
  public boolean isYoutubePlayerPaused() {
    return youtubePlayer.getInfo().getState() == MediaPlayerConstants.STATE_PAUSED;
  }

  /**
   * Visible means any opened mode: minimized (1), normal (0) or maximized (2). MODE_UNSTARTED (-1)
   * counts as not visible.
   */
  public boolean isYoutubePlayerVisible() {
    return youtubePlayer.getInfo().getMode() == MediaPlayerConstants.MODE_MINIMIZED || youtubePlayer.getInfo().getMode() == MediaPlayerConstants.MODE_NORMAL || youtubePlayer.getInfo().getMode() == MediaPlayerConstants.MODE_MAXIMIZED;
  }

  /**
   * seek, play and pause all delegate to whichever player currentPlayer holds.
   */
  public void seek(int seconds){
    currentPlayer.seek(seconds);
  }

  public void play() {
    currentPlayer.play();
  }
  public void pause() {
    currentPlayer.pause();
  }

}
