/*
 * Native ad object that MixNativeListener hands to MoPub after a mix native ad loads. It keeps the
 * custom event that made it. Its view hooks are empty, so clicks and impressions reach MoPub only
 * when sendClick or sendImpression is called.
 */
package mix.mopub.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.mopub.nativeads.BaseNativeAd;
import com.welvelix.common.ad.mopub.customevent.MixNativeCustomEvent;

public class MixNativeAd extends BaseNativeAd {

    public MixNativeCustomEvent event;

    public MixNativeAd(MixNativeCustomEvent event) {
        this.event = event;
    }

    @Override
    public void prepare(@NonNull View view) {

    }

    @Override
    public void clear(@NonNull View view) {
    }

    @Override
    public void destroy() {
    }

    /**
     * Raises BaseNativeAd's click and impression notifications on behalf of the mix ad's own
     * callbacks.
     */
    public void sendClick() {
        notifyAdClicked();
    }

    public void sendImpression() {
        notifyAdImpressed();
    }

}
