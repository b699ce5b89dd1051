/*
 * Relays MoPub banner view callbacks to the banner provider that created this listener. Loads,
 * failures and clicks all reach the one callback the provider keeps in its eventListener field,
 * through the provider's static accessors. Expand and collapse events are only logged.
 */
package ad.mopub.provider;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class MoPubBannerListener implements MoPubView.BannerAdListener {

    public final MoPubBannerProvider provider;

    public MoPubBannerListener(MoPubBannerProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
        MoPubBannerProvider.logger.info("onBannerClicked");
        MoPubBannerProvider.getClickListener(provider).onAdClicked();
    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {
        MoPubBannerProvider.logger.info("onBannerCollapsed");
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {
        MoPubBannerProvider.logger.info("onBannerExpanded");
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        MoPubBannerProvider.logger.info("Failed to load MopubBanner ads, errorCode:" + errorCode);
        // The error code is joined into the message text, so a null code still yields a message
        // that ends in "null".
        MoPubBannerProvider.getFailListener(provider).onAdFailed("Error code: " + errorCode);
    }

    @Override
    public void onBannerLoaded(MoPubView banner) {
        MoPubBannerProvider.logger.info("onAdLoaded");
        MoPubBannerProvider.getLoadListener(provider).onAdLoaded();
    }
}
