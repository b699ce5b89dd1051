/*
 * Fetches the device's advertising ID off the main thread and stores it on the debug activity as
 * its pending value. It then posts a MiscInfoCommentRunnable to the UI thread, which shows that
 * value as the advertising ID item's comment.
 */
package app.ui.developer.listener;

import com.rennonix.paintist.main.ui.activity.developer.MiscInfoDebugActivity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdRunnable implements Runnable {

    public final MiscInfoDebugActivity activity;

    public AdvertisingIdRunnable(MiscInfoDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // getAdvertisingIdInfo is a blocking call, so run() belongs on a worker thread. If any
            // of the three caught exceptions is thrown, both the store and the UI post are
            // skipped, and the item keeps its old comment.
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
            if (advertisingIdInfo != null) {
                MiscInfoDebugActivity.setPendingValue(activity, advertisingIdInfo.getId());
            }
            else {
                MiscInfoDebugActivity.setPendingValue(activity, null);
            }
            activity.runOnUiThread(new MiscInfoCommentRunnable(this));
        }
        catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException ignored) {
        }
    }
}
