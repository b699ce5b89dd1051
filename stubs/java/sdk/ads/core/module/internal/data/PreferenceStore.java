/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package sdk.ads.core.module.internal.data;

import android.content.Context;

import com.tornerel.ads.core.internal.utils.SpUtil;

import d.o.a.a.a.device.AdIdHolder;

/** Keeps the device's advertising id in the SDK's preferences. */
public class PreferenceStore implements AdIdHolder.AdIdCallback {
    public final Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    public void setAdId(String adId) {
        SpUtil.getDefault().putString("ad_id", adId);
    }

    public void onAdId(String adId) {
        if (adId != null) setAdId(adId);
    }
}
