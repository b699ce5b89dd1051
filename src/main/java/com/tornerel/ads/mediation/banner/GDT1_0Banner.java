/*
 * Adapts the com.qq.e BannerView to the mediation BaseBanner, which, unlike the Google banners,
 * receives its listener in the constructor. The view and its listener are built only when the
 * context is an Activity; otherwise both stay null, getAdView returns null and loadAd reports a
 * failure instead of loading. Each SDK callback is logged, and the loaded, failed, shown, clicked
 * and closed ones are forwarded.
 */
package com.tornerel.ads.mediation.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.base.BaseBanner;
import com.tornerel.ads.mediation.helper.GDTHelper;

public class GDT1_0Banner extends BaseBanner {
    public BannerView mBannerView;
    public BannerADListener mADListener;
    /**
     * Records whether the view was built; loadAd checks this flag, while destroy checks the view
     * for null.
     */
    public boolean mIsActivityContext;

    public GDT1_0Banner(Context context, ILineItem lineItem, AdListener adListener) {
        super(context, lineItem, adListener);
        if (context instanceof Activity) {
            mIsActivityContext = true;
            // The app id and position id both come from the line item's server extras, and the
            // size is fixed at ADSize.BANNER whatever the line item asks for.
            mBannerView = new BannerView((Activity) context, ADSize.BANNER, GDTHelper.getAppId(lineItem.getServerExtras()), GDTHelper.getPosId(lineItem.getServerExtras()));
            mBannerView.setRefresh(0); // 关闭广点通的自动刷新
            mBannerView.setDownConfirmPilicy(GDTHelper.getDownAPPConfirmPolicy()); // 设置下载二次确认策略

            mADListener = new BannerADListener() {
                @Override
                public void onADClicked() {
                    LogUtil.d(TAG, "onADClicked");
                    getAdListener().onAdClicked();
                }

                // Overlay open and close, like leaving the app below, are only logged and not
                // forwarded.
                @Override
                public void onADCloseOverlay() {
                    LogUtil.d(TAG, "onADCloseOverlay");
                }

                @Override
                public void onADClosed() {
                    LogUtil.d(TAG, "onADClosed");
                    getAdListener().onAdClosed();
                }

                @Override
                public void onADExposure() {
                    LogUtil.d(TAG, "onADExposure");
                    getAdListener().onAdShown();
                }

                @Override
                public void onADLeftApplication() {
                    LogUtil.d(TAG, "onADLeftApplication");
                }

                @Override
                public void onADOpenOverlay() {
                    LogUtil.d(TAG, "onADOpenOverlay");
                }

                @Override
                public void onADReceiv() {
                    LogUtil.d(TAG, "onADReceiv");
                    getAdListener().onAdLoaded();
                }

                @Override
                public void onNoAD(AdError adError) {
                    LogUtil.d(TAG, "onNoAD");
                    // GDTHelper translates the SDK's AdError into the mediation error type.
                    getAdListener().onAdFailedToLoad(GDTHelper.getAdError(adError));
                }
            };
            mBannerView.setADListener(mADListener);
        }
    }

    @Override
    public View getAdView() {
        return mBannerView;
    }

    @Override
    public void destroy() {
        // mBannerView is only created for an Activity context
        if (mBannerView != null) {
            mBannerView.destroy();
        }
    }

    @Override
    public void loadAd() {
        if (mIsActivityContext) {
            mBannerView.loadAD();
        } else {
            // Without an Activity no view exists, so the request fails at once with
            // INVALID_REQUEST plus the reason, rather than calling into the null view.
            getAdListener().onAdFailedToLoad(com.tornerel.ads.core.api.listener.AdError.INVALID_REQUEST()
                    .appendError("Context Is Not Activity"));
        }
    }
}
