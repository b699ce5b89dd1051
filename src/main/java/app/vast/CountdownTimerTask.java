/*
 * Timer tick for the VAST countdown. A TimerTask runs off the UI thread, so while VastActivity.g
 * returns false it posts ProgressUpdateTask to the UI thread to refresh the views.
 */
package app.vast;

import com.tornerel.ads.core.internal.creative.vast.VastActivity;

import java.util.TimerTask;

public class CountdownTimerTask extends TimerTask {
  public final VastActivity activity;

  public CountdownTimerTask(VastActivity vastActivity) {
    activity = vastActivity;
  }

  @Override
  public void run() {
    boolean isFinish = VastActivity.g(activity);
    if (!isFinish) {
      activity.runOnUiThread(new ProgressUpdateTask(this));
    }
  }
}
