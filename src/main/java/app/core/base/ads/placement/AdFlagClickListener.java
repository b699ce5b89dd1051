/*
 * Opens the ad's adFlagClickUrl in whatever app handles ACTION_VIEW when the ad-choice icon is
 * tapped. If the URL is null or no activity can take the intent, it logs a warning or error and
 * does nothing else.
 */
package app.core.base.ads.placement;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.core.base.ads.provider.data.NativeAdData;

public class AdFlagClickListener implements View.OnClickListener {

    public final NativeAdData adData;
    public final Context context;

    public AdFlagClickListener(NativeAdPlacement placement, NativeAdData nativeAdData, Context context) {
        this.adData = nativeAdData;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        String clickUrl = adData.adFlagClickUrl;
        if (clickUrl == null) {
            NativeAdPlacement.LOG.warn("No adFlagClickUrl");
            return;
        }

        Uri uri = Uri.parse(clickUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is not an
        // Activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            NativeAdPlacement.LOG.errorWithThrowable("Exception when open url", e);
        }
    }
}
