/*
 * Click handler that closes an interstitial by finishing the InterstitialActivity it was built
 * with; the clicked view is ignored.
 */
package app.interstitial;

import android.view.View;

import com.tornerel.ads.core.internal.creative.interstitial.InterstitialActivity;

public class CloseClickListener implements View.OnClickListener {
  public final InterstitialActivity activity;

  public CloseClickListener(InterstitialActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
