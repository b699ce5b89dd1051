/*
 * Refreshes the countdown views on the UI thread with the whole seconds left.
 */
package app.vast;

import com.tornerel.ads.core.internal.creative.vast.VastActivity;

public class ProgressUpdateTask implements Runnable {
  public final CountdownTimerTask outer;

  public ProgressUpdateTask(CountdownTimerTask countdownTimerTask) {
    outer = countdownTimerTask;
  }
  @Override
  public void run() {
    // Integer division drops the fraction: a duration of 15000 ms at position 3400 ms gives 11600
    // / 1000 = 11.
    int left = (VastActivity.i(outer.activity).getDuration()
        - VastActivity.i(outer.activity).getCurrentPosition()) / 1000;
    VastActivity.l(outer.activity).setProgress(left);
    VastActivity.m(outer.activity).setText(String.valueOf(left));
  }
}
