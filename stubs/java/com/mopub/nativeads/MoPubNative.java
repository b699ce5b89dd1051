package com.mopub.nativeads;

import android.content.Context;

import com.mopub.mobileads.LineItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for MoPub's MoPubNative: makeRequest loads the placeholder StaticNativeAd (or runs the ad
 * unit's custom event, see LineItems) and hands it, with the first registered renderer that
 * supports it, to the network listener.
 */
public class MoPubNative {
    private final Context context;
    private final String adUnitId;
    private MoPubNativeNetworkListener listener;
    private final List<MoPubAdRenderer> renderers = new ArrayList<>();
    private Map<String, Object> localExtras = new HashMap<>();
    private CustomEventNative customEvent;

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        renderers.add(renderer);
    }

    public void resetAdRenders() {
        renderers.clear();
    }

    public MoPubAdRenderer chooseAdRenderer(BaseNativeAd nativeAd) {
        for (MoPubAdRenderer renderer : renderers) {
            if (renderer.supports(nativeAd)) {
                return renderer;
            }
        }
        return null;
    }

    public void setLocalExtras(Map<String, Object> localExtras) {
        this.localExtras = new HashMap<>(localExtras);
    }

    public void makeRequest() {
        makeRequest(null);
    }

    /**
     * requestParameters is ignored and nothing goes over the network, unlike MoPub, which sends
     * the request's keywords and desired assets with its ad request.
     */
    public void makeRequest(RequestParameters requestParameters) {
        LineItems.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                LineItems.CustomEvent lineItem = LineItems.CUSTOM_EVENTS.get(adUnitId);
                if (lineItem != null && lineItem.create() instanceof CustomEventNative) {
                    customEvent = (CustomEventNative) lineItem.create();
                    customEvent.loadNativeAd(context, new CustomEventNative.CustomEventNativeListener() {
                        @Override
                        public void onNativeAdLoaded(BaseNativeAd nativeAd) {
                            loaded(nativeAd);
                        }

                        @Override
                        public void onNativeAdFailed(NativeErrorCode errorCode) {
                            if (listener != null) {
                                listener.onNativeFail(errorCode);
                            }
                        }
                    }, localExtras, lineItem.serverExtras);
                } else if (LineItems.fills(adUnitId)) {
                    loaded(new StaticNativeAd());
                } else {
                    listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
                }
            }
        });
    }

    private void loaded(BaseNativeAd ad) {
        MoPubAdRenderer renderer = chooseAdRenderer(ad);
        if (listener == null) {
            return;
        }
        if (renderer == null) {
            listener.onNativeFail(NativeErrorCode.NATIVE_RENDERER_CONFIGURATION_ERROR);
        } else {
            listener.onNativeLoad(new NativeAd(context, renderer, ad));
        }
    }

    public void destroy() {
        listener = null;
        if (customEvent != null) {
            customEvent.onInvalidate();
            customEvent = null;
        }
    }
}
