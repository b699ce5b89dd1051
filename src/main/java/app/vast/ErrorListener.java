/*
 * Error callback for VAST playback. It logs the MediaPlayer what and extra codes and finishes the
 * activity, so a failed video ends the ad screen.
 */
package app.vast;

import android.media.MediaPlayer;

import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.internal.creative.vast.VastActivity;

public class ErrorListener implements MediaPlayer.OnErrorListener {
  public final VastActivity activity;

  public ErrorListener(VastActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    LogUtil.d("VastActivity", "onError: " + what + ", " + extra);
    // Returning true keeps MediaPlayer from also calling its OnCompletionListener after this.
    activity.finish();
    return true;
  }
}
