package com.mopub.mobileads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for MoPub's MoPubInterstitial: load makes the placeholder ad ready (or runs the ad unit's
 * custom event, see LineItems); show opens it full screen and reports shown, clicked and dismissed.
 */
public class MoPubInterstitial {
    private final Context context;
    private final String adUnitId;
    private InterstitialAdListener listener;
    private CustomEventInterstitial customEvent;
    private boolean ready;
    private boolean destroyed;

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    public MoPubInterstitial(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike MoPub, which asks its ad server, load is answered locally by LineItems on a later
     * main-looper turn: the ad unit's registered custom event, else the placeholder ad, else
     * NO_FILL (a null ad unit id also gives NO_FILL).
     */
    public void load() {
        LineItems.load(adUnitId, CustomEventInterstitial.class, new LineItems.Answer<CustomEventInterstitial>() {
            @Override
            public boolean destroyed() {
                return destroyed;
            }

            @Override
            public void customEvent(CustomEventInterstitial event, Map<String, String> serverExtras) {
                customEvent = event;
                event.loadInterstitial(context, new EventListener(), new HashMap<String, Object>(), serverExtras);
            }

            @Override
            public void fill() {
                loaded();
            }

            @Override
            public void noFill() {
                if (listener != null) {
                    listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_FILL);
                }
            }
        });
    }

    private void loaded() {
        ready = true;
        if (listener != null) {
            listener.onInterstitialLoaded(this);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public boolean show() {
        if (!ready) {
            return false;
        }
        ready = false;
        if (customEvent != null) {
            customEvent.showInterstitial();
            return true;
        }
        MoPubActivity.show(context, new MoPubActivity.Session() {
            @Override
            public boolean isVideo() {
                return false;
            }

            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onInterstitialShown(MoPubInterstitial.this);
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onInterstitialClicked(MoPubInterstitial.this);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onClosed() {
                if (listener != null) {
                    listener.onInterstitialDismissed(MoPubInterstitial.this);
                }
            }
        });
        return true;
    }

    /**
     * Here destroy leaves ready as it was, so a loaded ad still reports ready and still shows; in
     * MoPub a destroyed interstitial is no longer ready. Only a load answer still pending is
     * dropped.
     */
    public void destroy() {
        destroyed = true;
        if (customEvent != null) {
            customEvent.onInvalidate();
            customEvent = null;
        }
    }

    private class EventListener implements CustomEventInterstitial.CustomEventInterstitialListener {
        @Override
        public void onInterstitialLoaded() {
            loaded();
        }

        @Override
        public void onInterstitialFailed(MoPubErrorCode errorCode) {
            if (listener != null) {
                listener.onInterstitialFailed(MoPubInterstitial.this, errorCode);
            }
        }

        @Override
        public void onInterstitialShown() {
            if (listener != null) {
                listener.onInterstitialShown(MoPubInterstitial.this);
            }
        }

        @Override
        public void onInterstitialClicked() {
            if (listener != null) {
                listener.onInterstitialClicked(MoPubInterstitial.this);
            }
        }

        @Override
        public void onInterstitialImpression() {
        }

        @Override
        public void onInterstitialDismissed() {
            if (listener != null) {
                listener.onInterstitialDismissed(MoPubInterstitial.this);
            }
        }
    }
}
