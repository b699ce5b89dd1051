/*
 * Fetches a VAST video interstitial, downloads its video and plays it in VastActivity. load()
 * builds a 320x480 exchange URL, and fetchAd() passes the VAST XML from the reply's "html_string"
 * field to loadVast(), which reuses or parses a VastAdInfo and then downloads the media file
 * through VastVideoCache. ready is set and requesting cleared only when that download reports
 * back. loadAdContent() is a second path that takes VAST content directly and parses it with
 * VastAdParser instead. show() registers an inner listener in VastListenerRegistry under the VAST
 * string and starts VastActivity; that listener forwards shown, clicked and closed to the public
 * listener and unregisters itself on close.
 */
package com.tornerel.ads.exchange.inner.interstitial.vast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tornerel.ads.exchange.ExchangeAdError;
import com.tornerel.ads.exchange.ExchangeAdListener;
import com.tornerel.ads.exchange.ExchangeRewardedVideoAd;
import com.tornerel.ads.exchange.ExchangeRewardedVideoAdListener;
import com.tornerel.ads.exchange.bidding.request.BidRequestHelper;
import com.tornerel.ads.exchange.helper.ErrorCodeMapper;
import com.tornerel.ads.exchange.http.HttpClient;
import com.tornerel.ads.core.internal.creative.vast.VastActivity;
import com.tornerel.ads.exchange.inner.vast.VastAdManager;
import app.vast.VastAdInfo;
import app.vast.VastListenerRegistry;
import com.tornerel.ads.exchange.inner.vast.cache.VastVideoCache;
import com.tornerel.ads.exchange.inner.vast.model.VastAd;
import com.tornerel.ads.exchange.inner.vast.model.VastAdParser;
import com.tornerel.ads.core.internal.creative.vast.model.VAST;
import com.tornerel.ads.exchange.inner.vast.parser.VastParser;
import com.tornerel.ads.exchange.log.AdLogger;

import java.util.ArrayList;

import org.json.JSONObject;

public class VastInterstitialAd {
    public final String tag = "VastInterstitialAd";
    public Context context;
    /**
     * Stays true through the fetch and the whole video download, so load() ignores calls until
     * VastVideoCache reports back.
     */
    public boolean requesting;
    /**
     * Guards show() against launching a second VastActivity before the first reports closed.
     */
    public boolean showing;
    public boolean ready;
    /**
     * Holds the VAST XML; it is the key for the VastAdManager caches, for VastListenerRegistry and
     * for the VastActivity launch.
     */
    public String adContent;
    public ExchangeAdListener listener;
    /**
     * Created on the first show() and reused afterwards, so later shows register the same
     * instance.
     */
    public ExchangeRewardedVideoAdListener innerListener;
    public Handler mainHandler;

    /**
     * Defaults to 0.05 and is only read when the next request URL is built.
     */
    public float visibleRatio;
    public boolean destroyed;

    public VastInterstitialAd(Context context) {
        this.context = context.getApplicationContext();
        visibleRatio = 0.05f;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private void requestAd() {
        try {
            String adUrl = BidRequestHelper.buildSspUrl(context
                    , 320, 480, visibleRatio);
            AdLogger.log(tag, "request is " + adUrl);
            fetchAd(adUrl);
        } catch (Exception | Error e) {
            // Anything thrown while building the URL or starting the request becomes an internal
            // error posted to the listener.
            e.printStackTrace();
            final ExchangeAdError error =
                    ExchangeAdError.internalError("RequestImpl Exception");
            if (listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdFailedToLoad(error);
                    }
                });
            }
        }
    }

    public void destroy() {
        destroyed = true;
    }

    public void load() {
        // Returns silently while requesting, after destroy(), or while an ad is ready and not yet
        // closed.
        if (requesting || destroyed || ready) {
            return;
        }

        requesting = true;
        ready = false;
        requestAd();
    }

    public void setVisibleRatio(float visibleRatio) {
        this.visibleRatio = visibleRatio;
    }

    public void show() {
        // A second show() while playing, or any show() before the download has succeeded, does
        // nothing.
        if (showing) {
            return;
        }
        if (!ready) {
            return;
        }

        showing = true;
        if (innerListener == null) {
            // Only shown, clicked and closed are forwarded; the load, video and reward callbacks
            // of this rewarded-video listener do nothing here.
            innerListener = new ExchangeRewardedVideoAdListener() {
                @Override public void onAdLoaded() {

                }

                @Override public void onAdFailedToLoad(ExchangeAdError error) {

                }

                @Override public void onAdShown() {
                    dispatchShown();
                }

                @Override public void onAdClicked() {
                    dispatchClicked();
                }

                @Override public void onAdClosed() {
                    // Resetting both flags lets load() fetch a new ad, and the same adContent key
                    // is then removed from the registry.
                    showing = false;
                    ready = false;
                    dispatchClosed();
                    VastListenerRegistry.getInstance().unregister(adContent);
                }

                @Override public void onVideoStart() {

                }

                @Override public void onVideoCompleted() {

                }

                @Override public void onRewarded(ExchangeRewardedVideoAd.RewardItem item) {

                }
            };
        }
        // Registered before the activity starts, under the same string passed to VastActivity.
        VastListenerRegistry.getInstance().register(adContent, innerListener);
        VastActivity.start(context, adContent, true);
    }

    public void setAdListener(ExchangeAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * All dispatch helpers post to mainHandler so listener callbacks run on the main thread, even
     * when the HTTP or download callback runs elsewhere; they skip posting when no listener is
     * set.
     */
    private void dispatchFailed(final ExchangeAdError error) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailedToLoad(error);
                }
            });
        }
    }

    private void dispatchLoaded() {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdLoaded();
                }
            });
        }
    }

    private void dispatchShown() {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdShown();
                }
            });
        }
    }

    private void dispatchClosed() {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdClosed();
                }
            });
        }
    }

    private void dispatchClicked() {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdClicked();
                }
            });
        }
    }

    private void loadVast(String vastXml) {
        // Looks up a previously parsed VastAdInfo keyed by the exact XML string, so the same
        // creative fetched twice is parsed once.
        VastAdInfo ad = VastAdManager.getInstance().getResult(vastXml);

        // Not cached yet: parse the VAST document
        if (ad == null) {
            final VAST vast = VastParser.parse(vastXml);
            // An unparseable or invalid document leaves ad null, which falls through to the "VAST
            // is Null" failure below.
            if (vast != null && vast.isValid()) {
                ad = VastAdInfo.parse(context, vast);
            }
        }

        if (ad != null) {
            // Stored again even on a cache hit, which just replaces the entry with the same
            // object.
            VastAdManager.getInstance().putResult(vastXml, ad);
            // The ad becomes ready only after the media file download succeeds, so show() cannot
            // start playback before that.
            VastVideoCache.cache(context
                    , ad.mediaFile.getValue(), new VastVideoCache.DownloadCallback() {
                        @Override
                        public void onComplete(boolean result) {
                            if (result) {
                                ready = true;
                                dispatchLoaded();
                            } else {
                                ready = false;
                                dispatchFailed(ExchangeAdError.internalError(
                                        "Video Download Failed"));
                            }
                            // Cleared after either outcome, so load() stays blocked for the whole
                            // download.
                            requesting = false;
                        }
                    });
        } else {
            // No result from cache or parser: both flags are cleared and the listener gets an
            // internal error.
            requesting = false;
            ready = false;
            final ExchangeAdError error =
                    ExchangeAdError.internalError("VAST is Null");
            if (listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdFailedToLoad(error);
                    }
                });
            }
        }
    }

    private void fetchAd(String adUrl) {
        // Here "html_string" carries VAST XML, not markup, and an empty value is treated as no
        // fill.
        HttpClient.request(adUrl, BidRequestHelper.getHeaders(), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    adContent = jsonObject.optString("html_string");
                    if (!TextUtils.isEmpty(adContent)) {
                        loadVast(adContent);
                    } else {
                        // 204 is the HTTP no-content status; ready needs no reset because load()
                        // only starts a request when it is false.
                        dispatchFailed(ErrorCodeMapper.toError(204));
                        requesting = false;
                    }
                } catch (Exception | Error e) {
                    // Bad JSON, or anything thrown by loadVast(), ends here.
                    e.printStackTrace();
                    dispatchFailed(ExchangeAdError.internalError("Parse Http Result Exception"));
                    requesting = false;
                    ready = false;
                }
            }

            @Override
            public void onFail(int statusCode) {
                // The HTTP status code is mapped to an exchange error, and both flags are cleared
                // so load() can retry.
                dispatchFailed(ErrorCodeMapper.toError(statusCode));
                requesting = false;
                ready = false;
            }
        });
    }

    /**
     * Entry point for VAST content supplied directly; unlike load(), it checks none of requesting,
     * ready or destroyed, and it uses VastAdParser and the VastAd cache instead of the VastAdInfo
     * path in loadVast().
     */
    public void loadAdContent(String adContent) {
        this.adContent = adContent;

        VastAdParser parser = null;
        VastAd ad = VastAdManager.getInstance().getVastAd(adContent);
        if (ad == null) {
            // Parses only on a cache miss; the parsed VastAd is cached only when it has a media
            // URL.
            parser = new VastAdParser(adContent, 1.0, 200, context);
            ad = parser.parse(adContent, new ArrayList());
        }

        if (ad != null) {
            // A parsed ad without a media URL is reported the same way as a failed parse.
            if (!TextUtils.isEmpty(ad.getMediaUrl())) {
                VastAdManager.getInstance().putVastAd(adContent, ad);
                VastVideoCache.cache(context, ad.getMediaUrl(), new VastVideoCache.DownloadCallback() {
                    @Override
                    public void onComplete(boolean result) {
                        if (result) {
                            ready = true;
                            dispatchLoaded();
                        } else {
                            ready = false;
                            dispatchFailed(ExchangeAdError.internalError(
                                    "Video Download Failed"));
                        }
                        // requesting is cleared after the download result either way.
                        requesting = false;
                    }
                });
            } else {
                requesting = false;
                ready = false;
                final ExchangeAdError error =
                        ExchangeAdError.internalError("VAST is Null");
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdFailedToLoad(error);
                        }
                    });
                }
            }
        } else {
            // The parser returned null; this is reported through dispatchFailed with the same
            // message as the empty-media case.
            requesting = false;
            ready = false;
            dispatchFailed(ExchangeAdError.internalError("VAST is Null"));
        }
    }
}
