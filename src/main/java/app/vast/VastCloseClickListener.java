/*
 * Close button handler for the VAST screen: it calls VastActivity.c on the activity and then
 * finishes it, in that order.
 */
package app.vast;

import android.view.View;

import com.tornerel.ads.core.internal.creative.vast.VastActivity;

public class VastCloseClickListener implements View.OnClickListener {
  public final VastActivity activity;

  public VastCloseClickListener(VastActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {

    VastActivity.c(activity);

    activity.finish();
  }
}
