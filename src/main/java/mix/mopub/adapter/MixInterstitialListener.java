/*
 * Adapts a mix ad's closable-ad callbacks to MoPub's custom-event interstitial listener. Each
 * event maps one-to-one onto the matching interstitial callback, and every one except close is
 * logged first.
 */
package mix.mopub.adapter;

import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;
import com.welvelix.common.ad.mopub.customevent.MixInterstitialCustomEvent;
import d.p.b.b.splash.callback.ClosableAdListener;

public class MixInterstitialListener implements ClosableAdListener {

    public final CustomEventInterstitial.CustomEventInterstitialListener listener;

    public MixInterstitialListener(MixInterstitialCustomEvent event, CustomEventInterstitial.CustomEventInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(String provider) {
        MoPubLog.log(MoPubLog.AdLogEvent.LOAD_SUCCESS);
        listener.onInterstitialLoaded();
    }

    @Override
    public void onAdClicked() {
        MoPubLog.log(MoPubLog.AdLogEvent.CLICKED);
        listener.onInterstitialClicked();
    }

    /**
     * A close is reported to MoPub as a dismissal.
     */
    @Override
    public void onAdClosed() {
        listener.onInterstitialDismissed();
    }

    @Override
    public void onAdImpression() {
        MoPubLog.log(MoPubLog.AdLogEvent.CUSTOM, "ad impression");
        listener.onInterstitialImpression();
    }

    @Override
    public void onAdShown() {
        MoPubLog.log(MoPubLog.AdLogEvent.SHOW_SUCCESS);
        listener.onInterstitialShown();
    }

    @Override
    public void onAdFailed() {
        MoPubLog.log(MoPubLog.AdLogEvent.LOAD_FAILED);
        // With no error detail available, every load failure becomes UNSPECIFIED.
        listener.onInterstitialFailed(MoPubErrorCode.UNSPECIFIED);
    }
}
