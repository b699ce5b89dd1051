package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for MoPub's banner view: loadAd shows the placeholder ad ("Ad") or runs the ad unit's
 * custom event (see LineItems), and reports loaded, failed and clicked to its BannerAdListener.
 */
public class MoPubView extends FrameLayout {
    private String adUnitId;
    private MoPubAdSize adSize = MoPubAdSize.HEIGHT_50;
    private BannerAdListener listener;
    private CustomEventBanner customEvent;
    private boolean destroyed;

    /**
     * MoPub's enum also has MATCH_VIEW, which is not offered here.
     */
    public enum MoPubAdSize {
        HEIGHT_50(50), HEIGHT_90(90), HEIGHT_250(250), HEIGHT_280(280);

        final int height;

        MoPubAdSize(int height) {
            this.height = height;
        }
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(MoPubAdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Each call answers once, from LineItems on a later main-looper turn, and the banner is never
     * refreshed afterwards; MoPub's view reloads at the refresh interval its ad server sets.
     */
    public void loadAd() {
        LineItems.load(adUnitId, CustomEventBanner.class, new LineItems.Answer<CustomEventBanner>() {
            @Override
            public boolean destroyed() {
                return destroyed;
            }

            @Override
            public void customEvent(CustomEventBanner event, Map<String, String> serverExtras) {
                runCustomEvent(event, serverExtras);
            }

            @Override
            public void fill() {
                View ad = MoPubActivity.placeholder(getContext(), 0xFF00695C);
                ad.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clicked();
                    }
                });
                loaded(ad);
            }

            @Override
            public void noFill() {
                failed(MoPubErrorCode.NO_FILL);
            }
        });
    }

    private void runCustomEvent(CustomEventBanner event, Map<String, String> serverExtras) {
        customEvent = event;
        Map<String, Object> localExtras = new HashMap<>();
        localExtras.put("com_mopub_ad_width", 320);
        localExtras.put("com_mopub_ad_height", adSize.height);
        event.loadBanner(getContext(), new CustomEventBanner.CustomEventBannerListener() {
            @Override
            public void onBannerLoaded(View bannerView) {
                loaded(bannerView);
            }

            @Override
            public void onBannerFailed(MoPubErrorCode errorCode) {
                failed(errorCode);
            }

            @Override
            public void onBannerClicked() {
                clicked();
            }

            @Override
            public void onBannerImpression() {
            }
        }, localExtras, serverExtras);
    }

    private void loaded(View ad) {
        removeAllViews();
        int h = Math.round(adSize.height * getResources().getDisplayMetrics().density);
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, h));
        if (listener != null) {
            listener.onBannerLoaded(this);
        }
    }

    private void failed(MoPubErrorCode code) {
        if (listener != null) {
            listener.onBannerFailed(this, code);
        }
    }

    private void clicked() {
        if (listener != null) {
            listener.onBannerClicked(this);
        }
    }

    public void destroy() {
        destroyed = true;
        if (customEvent != null) {
            customEvent.onInvalidate();
            customEvent = null;
        }
        removeAllViews();
    }
}
