/*
 * Click handler that toggles the VAST player's sound between full volume and silence. It keeps the
 * view from VastActivity.b selected exactly when sound is on, and PreparedListener reads that
 * state.
 */
package app.vast;

import android.view.View;

import com.tornerel.ads.core.internal.creative.vast.VastActivity;

public class MuteToggleListener implements View.OnClickListener {
  public final VastActivity activity;

  public MuteToggleListener(VastActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onClick(View v) {
    // Clicks do nothing while VastActivity.a returns null.
    if (VastActivity.a(activity) != null) {
      if (VastActivity.b(activity).isSelected()) {
        VastActivity.b(activity).setSelected(false);
        VastActivity.a(activity).setVolume(0, 0);
      } else {
        VastActivity.b(activity).setSelected(true);
        VastActivity.a(activity).setVolume(1, 1);
      }
    }
  }
}
