/*
 * The asset setters only collect views, so setNativeAd must come after them for clicks to be
 * wired. shown is kept per view, not per ad, so a second ad set on the same view reports no
 * impression.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Mobile Ads' UnifiedNativeAdView: holds the app's own views of a native ad;
 * setNativeAd makes its asset views report clicks, and its first time on screen the impression.
 */
public class UnifiedNativeAdView extends FrameLayout {
    private final List<View> assetViews = new ArrayList<>();
    private UnifiedNativeAd nativeAd;
    private boolean shown;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    private void asset(View view) {
        if (view != null) {
            assetViews.add(view);
        }
    }

    public void setHeadlineView(View view) {
        asset(view);
    }

    public void setBodyView(View view) {
        asset(view);
    }

    public void setCallToActionView(View view) {
        asset(view);
    }

    public void setIconView(View view) {
        asset(view);
    }

    public void setImageView(View view) {
        asset(view);
    }

    public void setMediaView(MediaView view) {
        asset(view);
    }

    public void setAdvertiserView(View view) {
        asset(view);
    }

    public void setStoreView(View view) {
        asset(view);
    }

    public void setPriceView(View view) {
        asset(view);
    }

    public void setStarRatingView(View view) {
        asset(view);
    }

    public void setNativeAd(final UnifiedNativeAd ad) {
        nativeAd = ad;
        for (View view : assetViews) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.onClicked();
                }
            });
        }
        if (isAttachedToWindow()) {
            onShown();
        }
    }

    private void onShown() {
        if (!shown && nativeAd != null) {
            shown = true;
            nativeAd.onShown();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onShown();
    }
}
