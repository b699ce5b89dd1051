/*
 * Runs when the VAST player is ready. It stores the player and applies the sound state, and while
 * VastActivity.d returns false it fires onVideoStarted to the registered listener. It then picks a
 * start point: rewind if VastActivity.g is true, seek to the position from h if that is positive,
 * otherwise call j.
 */
package app.vast;

import android.media.MediaPlayer;

import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.internal.creative.vast.VastActivity;

public class PreparedListener implements MediaPlayer.OnPreparedListener {
  public final VastActivity activity;

  public PreparedListener(VastActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onPrepared(MediaPlayer mp) {
    VastActivity.a(activity, mp);

    // An unselected view from b means silence, which matches MuteToggleListener.
    if (!VastActivity.b(activity).isSelected()) {
      VastActivity.a(activity).setVolume(0, 0);
    }

    mp.setOnSeekCompleteListener(new SeekCompleteListener(this));

    LogUtil.d("VastActivity", "onPrepared, duration: " + mp.getDuration());

    if (!VastActivity.d(activity)) {
      VastActivity.a(activity, true);

      VastActivity.e(activity);

      RewardedVideoAdListener l =
          VastListenerRegistry.getInstance().listeners.get(VastActivity.f(activity));
      if (l != null) {
        l.onVideoStarted();
      }
    }

    if (VastActivity.g(activity)) {
      VastActivity.i(activity).seekTo(0);
    } else {
      // seekTo takes milliseconds, so an h of 5000 starts playback at five seconds, after which
      // a(activity, -1) is called; zero or less goes to j instead.
      if (VastActivity.h(activity) > 0) {
        LogUtil.d("VastActivity", "seekTo: " + VastActivity.h(activity));
        VastActivity.i(activity).seekTo(VastActivity.h(activity));
        VastActivity.a(activity, -1);
      } else {
        VastActivity.j(activity);
      }
    }
  }
}
