/*
 * Bridges a mix native ad's callbacks to MoPub's custom-event native listener. Each successful
 * load creates a new MixNativeAd on the custom event and hands it to MoPub. Clicks and impressions
 * are then replayed through that ad, and a per-event flag limits impressions to one per load.
 */
package mix.mopub.adapter;

import com.mopub.common.logging.MoPubLog;
import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.NativeErrorCode;
import com.welvelix.common.ad.mopub.customevent.MixNativeCustomEvent;
import d.p.b.b.splash.callback.AdListenerAdapter;

public class MixNativeListener extends AdListenerAdapter {
    public final MixNativeCustomEvent event;
    public final CustomEventNative.CustomEventNativeListener listener;

    public MixNativeListener(MixNativeCustomEvent event, CustomEventNative.CustomEventNativeListener listener) {
        this.event = event;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(String provider) {
        // The impression flag is reset before the new ad is created, so each newly loaded ad can
        // report its own impression once.
        MixNativeCustomEvent.setImpressionSent(event, false);
        MoPubLog.log(MoPubLog.AdLogEvent.LOAD_SUCCESS);
        MixNativeCustomEvent.setNativeAdListener(event, new MixNativeAd(event));
        listener.onNativeAdLoaded(MixNativeCustomEvent.getNativeAdListener(event));
    }

    @Override
    public void onAdClicked() {
        MoPubLog.log(MoPubLog.AdLogEvent.CLICKED);
        // A click that arrives before any ad has loaded is only logged.
        if (MixNativeCustomEvent.getNativeAdListener(event) != null) {
            MixNativeCustomEvent.getNativeAdListener(event).sendClick();
        }
    }

    @Override
    public void onAdImpression() {
        MoPubLog.log(MoPubLog.AdLogEvent.CUSTOM, "ad impression");
        // Only the first impression after a load is forwarded. For example, a load followed by two
        // impressions sends one, and a second load followed by another impression sends one more.
        if (MixNativeCustomEvent.getNativeAdListener(event) != null && !MixNativeCustomEvent.isImpressionSent(event)) {
            MixNativeCustomEvent.getNativeAdListener(event).sendImpression();
            MixNativeCustomEvent.setImpressionSent(event, true);
        }
    }

    @Override
    public void onAdFailed() {
        MoPubLog.log(MoPubLog.AdLogEvent.LOAD_FAILED);
        // Every failure is reported to MoPub as UNSPECIFIED.
        listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
    }
}
