/*
 * Click handler that closes the interstitial activity by finishing it.
 */
package ad.mediation.controller;

import android.view.View;

import com.welvelix.common.ad.MixInterstitialActivity;

public class InterstitialCloseListener implements View.OnClickListener {
    public final MixInterstitialActivity activity;

    public InterstitialCloseListener(MixInterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
