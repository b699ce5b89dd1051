/*
 * Handles the end of VAST video playback. It rewinds the player to the start and changes which
 * views are visible. Unless VastActivity.n returns true, it then tells the registered rewarded
 * listener that the video completed and after that grants the reward.
 */
package app.vast;

import android.media.MediaPlayer;
import android.view.View;

import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.internal.creative.vast.VastActivity;

public class CompletionListener implements MediaPlayer.OnCompletionListener {
  public final VastActivity activity;

  public CompletionListener(VastActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onCompletion(MediaPlayer mp) {
    LogUtil.d("VastActivity", "onCompletion");

    VastActivity.b(activity, true);
    VastActivity.i(activity).seekTo(0);

    VastActivity.k(activity).setVisibility(View.VISIBLE);
    VastActivity.l(activity).setVisibility(View.GONE);
    VastActivity.m(activity).setVisibility(View.GONE);

    // VastActivity.c is called with true before the callbacks fire, and onRewarded gets null as
    // its argument.
    if (!VastActivity.n(activity)) {
      VastActivity.c(activity, true);

      RewardedVideoAdListener l1 =
          VastListenerRegistry.getInstance().listeners.get(VastActivity.f(activity));
      if (l1 != null) {
        l1.onVideoCompleted();
      }
      RewardedVideoAdListener l2 =
          VastListenerRegistry.getInstance().listeners.get(VastActivity.f(activity));
      if (l2 != null) {
        l2.onRewarded(null);
      }
    }
  }
}
