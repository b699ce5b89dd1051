/*
 * Runnable that looks up the advertising id for its context, stores it in the shared static
 * AdIdHolder.adId, and then passes that value to the callback as a PreferenceStore.
 */
package d.o.a.a.a.device;

import android.content.Context;

import sdk.ads.core.module.internal.data.PreferenceStore;
import sdk.common.utils.helper.AdPositionCalculator;

public final class AdIdFetchTask implements Runnable {
    public final Context context;
    public final AdIdHolder.AdIdCallback callback;

    public AdIdFetchTask(Context context, AdIdHolder.AdIdCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Any Exception or Error from the lookup is swallowed, so the callback still runs and
        // receives whatever AdIdHolder.adId held before, possibly null.
        try {
            AdPositionCalculator.AdIdInfo adIdInfo = AdPositionCalculator.getAdIdInfo(this.context);
            AdIdHolder.adId = adIdInfo.adId;
        } catch (Exception e) {
        } catch (Error e) {
        }
        ((PreferenceStore) callback).onAdId(AdIdHolder.adId);
    }
}
