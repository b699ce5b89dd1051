/*
 * A BaseAdView built with an empty string as its second constructor argument. It also holds an
 * AdShownListener, which HtmlInterstitialAd sets to learn when the ad is shown and closed.
 */
package com.tornerel.ads.exchange.inner.interstitial.html;

import android.content.Context;

import com.tornerel.ads.exchange.inner.webview.BaseAdView;

public class HtmlAdView extends BaseAdView {
    public AdShownListener adShownListener;

    public HtmlAdView(Context context) {
        super(context, "");
    }

    public AdShownListener getAdShownListener() {
        return adShownListener;
    }

    public void setAdShownListener(AdShownListener adShownListener) {
        this.adShownListener = adShownListener;
    }

    public interface AdShownListener {
        void onShown();
        void onClosed();
    }
}
