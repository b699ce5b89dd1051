/*
 * Adapts a mix ad presenter's callbacks to MoPub's banner custom-event listener. When the ad
 * loads, the presenter builds the ad view, and that view is handed to MoPub as the banner. Clicks,
 * impressions and failures are logged and forwarded. A shown event is only logged.
 */
package mix.mopub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.welvelix.common.ad.mopub.customevent.MixBannerCustomEvent;
import d.p.b.b.splash.callback.AdEventListener;

public class MixBannerListener implements AdEventListener {

    public final MixBannerCustomEvent event;
    public final Context context;

    public MixBannerListener(MixBannerCustomEvent event, Context context) {
        this.event = event;
        this.context = context;
    }

    @Override
    public void onAdLoaded(String provider) {
        MoPubLog.log(MoPubLog.AdLogEvent.LOAD_SUCCESS);
        // The view is created only once the load succeeds. If the presenter returns no view, the
        // load becomes a banner failure with UNSPECIFIED.
        View view = MixBannerCustomEvent.getAdPresenter(event).createAdView(context, (ViewGroup) null);
        if (view == null) {
            MoPubLog.log(MoPubLog.AdLogEvent.SHOW_FAILED);
            MixBannerCustomEvent.getListener(event).onBannerFailed(MoPubErrorCode.UNSPECIFIED);
        } else {
            MixBannerCustomEvent.getListener(event).onBannerLoaded(view);
        }
    }

    @Override
    public void onAdClicked() {
        MoPubLog.log(MoPubLog.AdLogEvent.CLICKED);
        MixBannerCustomEvent.getListener(event).onBannerClicked();
    }

    @Override
    public void onAdImpression() {
        MoPubLog.log(MoPubLog.AdLogEvent.CUSTOM, "ad impression");
        MixBannerCustomEvent.getListener(event).onBannerImpression();
    }

    @Override
    public void onAdShown() {
        // Nothing is forwarded to the MoPub listener here. It is only logged.
        MoPubLog.log(MoPubLog.AdLogEvent.SHOW_SUCCESS);
    }

    @Override
    public void onAdFailed() {
        MoPubLog.log(MoPubLog.AdLogEvent.LOAD_FAILED);
        // The presenter gives no failure detail, so every failure is reported as UNSPECIFIED.
        MixBannerCustomEvent.getListener(event).onBannerFailed(MoPubErrorCode.UNSPECIFIED);
    }
}
