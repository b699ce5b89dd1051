/*
 * Serves as the shared base for the Google banners. It sets up the SDK from the line item's server
 * extras, maps the line item's size to an AdSize, and holds one AdListener that turns SDK
 * callbacks into calls on the mediation listener. Subclasses create their view after super returns
 * and attach mAdListener to it.
 */
package com.tornerel.ads.mediation.banner;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.tornerel.ads.core.api.ad.interaction.InteractionChecker;
import com.tornerel.ads.core.api.ad.interaction.SimpleImpressionListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomBanner;
import com.tornerel.ads.mediation.helper.GoogleAdHelper;

public abstract class BaseGoogleBanner extends CustomBanner {

    /**
     * Built as a field initializer, so it exists before subclass constructors attach it to their
     * views; onAdLeftApplication only logs and forwards nothing.
     */
    public AdListener mAdListener = new AdListener() {
        @Override
        public void onAdClosed() {
            getAdListener().onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            getAdListener().onAdFailedToLoad(GoogleAdHelper.getAdError(errorCode));
        }

        @Override
        public void onAdImpression() {
            getAdListener().onAdShown();
        }

        @Override
        public void onAdLeftApplication() {
            LogUtil.d(TAG, "onAdLeftApplication");
        }

        @Override
        public void onAdOpened() {
            // 这里作为click回调。
            getAdListener().onAdClicked();
        }

        @Override
        public void onAdLoaded() {
            // Once loaded, an InteractionChecker watches the view and reports onAdShown when it
            // detects its impression, alongside the SDK's own onAdImpression. The cast needs
            // getAdView to return a ViewGroup, as AdView and PublisherAdView do.
            InteractionChecker interactionChecker = new InteractionChecker(getAdView().getContext());
            interactionChecker.checkImpression((ViewGroup) getAdView(), new SimpleImpressionListener() {
                @Override
                public void onImpression() {
                    getAdListener().onAdShown();
                }
            });
            getAdListener().onAdLoaded();
        }

        // Clicks are reported from onAdOpened.
        @Override
        public void onAdClicked() {
        }
    };

    public BaseGoogleBanner(@NonNull Context context, @NonNull ILineItem lineItem) {
        super(context, lineItem);
        GoogleAdHelper.init(context, lineItem.getServerExtras());
    }

    /**
     * Maps the line item's enum size to the SDK constant, e.g. BANNER_300_250 gives
     * MEDIUM_RECTANGLE; unlisted values fall back to the 320x50 BANNER, and a null size throws
     * from the switch.
     */
    public AdSize getAdSize(ILineItem lineItem) {
        switch (lineItem.getBannerAdSize()) {
            case BANNER_320_50:
                return AdSize.BANNER;
            case BANNER_300_250:
                return AdSize.MEDIUM_RECTANGLE;
            case BANNER_320_100:
                return AdSize.LARGE_BANNER;
            case BANNER_468_60:
                return AdSize.FULL_BANNER;
            case BANNER_728_90:
                return AdSize.LEADERBOARD;
            case SMART_BANNER:
                return AdSize.SMART_BANNER;
            default:
                return AdSize.BANNER;
        }
    }

    @Override
    public int getSmartBannerHeight(Context context) {
        return AdSize.SMART_BANNER.getHeightInPixels(context);
    }
}
