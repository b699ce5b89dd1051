/*
 * Seek-complete callback that only logs the event under the VastActivity tag; its constructor
 * ignores the PreparedListener passed in.
 */
package app.vast;

import android.media.MediaPlayer;

import com.tornerel.ads.core.api.utils.LogUtil;

public class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
  public SeekCompleteListener(PreparedListener preparedListener) {
  }

  @Override
  public void onSeekComplete(MediaPlayer mp) {
    LogUtil.d("VastActivity", "seekComplete");
  }
}
