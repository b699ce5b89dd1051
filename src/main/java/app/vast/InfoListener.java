/*
 * Info callback that ignores every event; returning false tells MediaPlayer the event was not
 * handled. The constructor argument is unused.
 */
package app.vast;

import android.media.MediaPlayer;

import com.tornerel.ads.core.internal.creative.vast.VastActivity;

public class InfoListener implements MediaPlayer.OnInfoListener {
  public InfoListener(VastActivity vastActivity) {
  }

  @Override
  public boolean onInfo(MediaPlayer mp, int what, int extra) {
    return false;
  }
}
