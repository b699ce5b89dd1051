/*
 * Loads and shows one rewarded video ad. load() posts a bid request, takes the first creative of
 * the response and, if that creative resolves to VAST with content, reuses or parses the VAST ad
 * and downloads its media file. A successful download sets ready and reports the ad as loaded.
 * show() then starts VastActivity with the VAST content and relays the player's events through a
 * reused internal listener. The loading, ready, showing and destroyed flags decide which calls
 * act, and every call to the public listener is posted to a main-looper Handler.
 */
package com.tornerel.ads.exchange;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tornerel.ads.exchange.helper.AdTypeResolver;
import com.tornerel.ads.exchange.helper.ErrorCodeMapper;
import com.tornerel.ads.exchange.http.HttpClient;
import com.tornerel.ads.exchange.http.HttpClient.HttpCallback;
import com.tornerel.ads.exchange.http.HttpRequest.Config.RequestMethod;
import com.tornerel.ads.exchange.bidding.request.BidRequestFactory;
import com.tornerel.ads.exchange.bidding.request.BidRequestHelper;
import com.tornerel.ads.exchange.rtb.response.AdResponse;
import com.tornerel.ads.exchange.rtb.response.model.AdCreative;
import com.tornerel.ads.exchange.log.AdLogger;
import com.tornerel.ads.core.internal.creative.vast.VastActivity;
import com.tornerel.ads.exchange.inner.vast.VastAdManager;
import app.vast.VastListenerRegistry;
import com.tornerel.ads.exchange.inner.vast.cache.VastVideoCache;
import com.tornerel.ads.exchange.inner.vast.model.VastAd;
import com.tornerel.ads.exchange.inner.vast.model.VastAdParser;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class ExchangeRewardedVideoAd {

    public final String TAG = "ExchangeRewardedVideoAd";

    public Context context;
    /**
     * Holds the VAST content string from the bid response rather than a fetched address; show()
     * uses it both as the registry key and as the VastActivity argument.
     */
    public String vastUrl;
    /**
     * Set as soon as a VAST ad parses, before its media download finishes, and passed to
     * VastActivity.start.
     */
    public boolean videoCached;
    /**
     * Becomes true only in the download callback after a successful download, and is cleared when
     * the shown ad closes.
     */
    public boolean ready;
    /**
     * Stays true from load() until an HTTP failure, a failure report or the download callback, so
     * overlapping bid requests are refused.
     */
    public boolean loading;
    /**
     * Only load() checks this flag; once it is set, load() returns at once.
     */
    public boolean destroyed;
    public boolean showing;
    /**
     * Sent in the bid request body; it stays 0 until setBidFloor is called.
     */
    public float bidFloor;
    public ExchangeRewardedVideoAdListener listener;
    /**
     * Created on the first show() and reused by later shows; it relays player events to the public
     * listener.
     */
    public ExchangeRewardedVideoAdListener internalListener;
    /**
     * Bound to the main looper in the constructor, so every posted listener call runs on the main
     * thread.
     */
    public Handler handler;
    public int orientation = Configuration.ORIENTATION_PORTRAIT;

    public ExchangeRewardedVideoAd(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Sends one bid request unless a request is in flight, the object is destroyed or an ad is
     * already ready. For example, a second call made before the response arrives returns without a
     * request, and after a successful download further calls do nothing until the ad has been
     * shown and closed.
     */
    public void load() {
        if (loading || destroyed || ready) return;
        loading = true;
        AdLogger.log(TAG, "loadAd");
        String url = BidRequestHelper.buildBidUrl();
        Map<String, String> headers = BidRequestHelper.getHeaders();
        // The app id is passed for two parameters of the video request, and the floor is whatever
        // setBidFloor last stored.
        String body = BidRequestFactory.buildVideoRequest(context, DspMob.appId, DspMob.appId,
                bidFloor);
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onFail(int reason) {
                loading = false;
                reportAdFailed(ErrorCodeMapper.toError(reason));
            }

            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    AdResponse adResponse = AdResponse.parse(jsonObject);
                    // Only the first creative of the first ad is used; any exception from parsing
                    // the JSON or reading that creative is caught below and reported as no fill.
                    AdCreative creative = adResponse.getAd(0).getCreative(0);
                    String adType = creative.getAdType();
                    String content = creative.getContent();
                    String type = AdTypeResolver.resolve(adType);
                    // Only a creative whose type resolves to "vast" and whose content is non-empty
                    // goes on; every other case reports no fill, which also clears loading through
                    // reportAdFailed.
                    if ("vast".equals(type)) {
                        if (!TextUtils.isEmpty(content)) {
                            // loading stays true past this call until the download callback or a
                            // failure report clears it.
                            handleVastUrl(ExchangeRewardedVideoAd.this, content);
                        } else {
                            reportAdFailed(ExchangeAdError.noFill("No Fill"));
                        }
                    } else {
                        reportAdFailed(ExchangeAdError.noFill("No Fill"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    reportAdFailed(ExchangeAdError.noFill("No Fill"));
                }
            }
        };
        HttpClient.request(url, RequestMethod.POST, headers, body, callback);
    }

    public void setBidFloor(float floor) {
        bidFloor = floor;
    }

    public void setListener(ExchangeRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Does nothing while an ad is showing or when no ad is ready.
     */
    public void show() {
        if (showing) return;
        if (ready) {
            showing = true;
            // The internal listener is built once and kept, so repeated shows register the same
            // instance.
            if (internalListener == null) {
                internalListener = new ExchangeRewardedVideoAdListener() {
                    @Override
                    public void onRewarded(RewardItem item) {
                        reportReward(item);
                    }

                    // Load events from the player are ignored; load results reach the public
                    // listener only from load() and cacheVideo.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(ExchangeAdError error) {
                    }

                    @Override
                    public void onAdClosed() {
                        // Clearing ready here is what lets the next load() pass its guard and
                        // fetch a new ad.
                        showing = false;
                        ready = false;
                        dispatchAdClosed(ExchangeRewardedVideoAd.this);
                    }

                    @Override
                    public void onAdClicked() {
                        dispatchAdClicked(ExchangeRewardedVideoAd.this);
                    }

                    @Override
                    public void onAdShown() {
                        dispatchAdShown(ExchangeRewardedVideoAd.this);
                    }

                    @Override
                    public void onVideoStart() {
                        dispatchVideoStart(ExchangeRewardedVideoAd.this);
                    }

                    @Override
                    public void onVideoCompleted() {
                        dispatchVideoCompleted(ExchangeRewardedVideoAd.this);
                    }
                };
            }
            AdLogger.log(TAG, "start VastActivity");
            // Registration happens before the activity starts and uses the same VAST content
            // string that is passed to VastActivity.
            VastListenerRegistry.getInstance().register(vastUrl, internalListener);
            VastActivity.start(context, vastUrl, videoCached);
        }
    }

    /**
     * Reuses a VAST ad that VastAdManager already holds for the same content, otherwise parses the
     * content. Only an ad with a media URL is stored back and has its video downloaded.
     */
    private void loadVastAd(String content) {
        VastAd vastAd = VastAdManager.getInstance().getVastAd(content);
        if (vastAd == null) {
            VastAdParser parser = new VastAdParser(content, 1.0d, 200, context);
            vastAd = parser.parse(content, new ArrayList<>());
        }

        if (vastAd != null) {
            if (!TextUtils.isEmpty(vastAd.getMediaUrl())) {
                String url = vastAd.getMediaUrl();
                VastAdManager.getInstance().putVastAd(content, vastAd);
                cacheVideo(url);
            }
            // videoCached and vastUrl are set for any parsed ad, including one without a media
            // URL, which is then reported as a failure below.
            videoCached = true;
            vastUrl = content;
        }

        // A null parse result reports an internal error; cacheVideo was not called, so this report
        // is what clears loading.
        if (vastAd == null) {
            reportAdFailed(ExchangeAdError.internalError("VAST is Null"));
            return;
        }
        // With no media URL no download starts, so this report ends the load.
        if (TextUtils.isEmpty(vastAd.getMediaUrl())) {
            reportAdFailed(ExchangeAdError.internalError("VAST Media File is not video"));
        }
    }

    /**
     * Downloads the media file through VastVideoCache. The callback is the only place where ready
     * becomes true, and it clears loading on both outcomes.
     */
    private void cacheVideo(String videoUrl) {
        AdLogger.log(TAG, "cache Video: " + videoUrl);
        VastVideoCache.cache(context, videoUrl, new VastVideoCache.DownloadCallback() {
            @Override
            public void onComplete(boolean result) {
                if (result) {
                    AdLogger.log(TAG, "cache Video success");
                    ready = true;
                    dispatchAdLoaded(ExchangeRewardedVideoAd.this);
                } else {
                    AdLogger.log(TAG, "cache Video fail");
                    ready = false;
                    reportAdFailed(ExchangeAdError.internalError("Video Download Failed"));
                }
                loading = false;
            }
        });
    }
    
    /**
     * Posts an AdErrorNotifier to the main handler; when no listener is set the error is dropped,
     * but loading is still cleared.
     */
    private void reportAdFailed(ExchangeAdError error) {
        // a failed load must not block later load() calls
        loading = false;
        if (listener != null) {
            handler.post(new AdErrorNotifier(this, error));
        }
    }

    /**
     * Called from the internal listener's onRewarded; posts the reward to the public listener on
     * the main thread.
     */
    private void reportReward(RewardItem item) {
        if (listener != null) {
            handler.post(new RewardItemNotifier(this, item));
        }
    }

    /**
     * This and the notify methods below check listener when they post, but read the field again
     * when the task runs on the main thread.
     */
    private void notifyAdLoaded() {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdLoaded();
                }
            });
        }
    }

    private void notifyAdClosed() {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdClosed();
                }
            });
        }
    }

    private void notifyAdClicked() {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdClicked();
                }
            });
        }
    }

    private void notifyAdShown() {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdShown();
                }
            });
        }
    }

    private void notifyVideoStart() {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onVideoStart();
                }
            });
        }
    }

    private void notifyVideoCompleted() {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onVideoCompleted();
                }
            });
        }
    }

    /**
     * Static entry to the private loadVastAd, used by the HTTP success callback with the outer
     * instance.
     */
    public static void handleVastUrl(ExchangeRewardedVideoAd ad, String content) {
        ad.loadVastAd(content);
    }

    /**
     * The static setters store the value and return it unchanged; for example, setReady(ad, true)
     * leaves ad.ready true and returns true.
     */
    public static boolean setLoading(ExchangeRewardedVideoAd ad, boolean loading) {
        ad.loading = loading;
        return loading;
    }

    public static boolean setReady(ExchangeRewardedVideoAd ad, boolean ready) {
        ad.ready = ready;
        return ready;
    }

    public static ExchangeRewardedVideoAdListener getListener(ExchangeRewardedVideoAd ad) {
        return ad.listener;
    }

    public static boolean setShowing(ExchangeRewardedVideoAd ad, boolean showing) {
        ad.showing = showing;
        return showing;
    }

    /**
     * The dispatch methods forward to the matching private notify method; the internal listener
     * and cacheVideo call them with the outer instance.
     */
    public static void dispatchAdLoaded(ExchangeRewardedVideoAd ad) {
        ad.notifyAdLoaded();
    }


    public static void dispatchAdShown(ExchangeRewardedVideoAd ad) {
        ad.notifyAdShown();
    }

    public static void dispatchAdClicked(ExchangeRewardedVideoAd ad) {
        ad.notifyAdClicked();
    }

    public static void dispatchAdClosed(ExchangeRewardedVideoAd ad) {
        ad.notifyAdClosed();
    }

    public static void dispatchVideoStart(ExchangeRewardedVideoAd ad) {
        ad.notifyVideoStart();
    }

    public static void dispatchVideoCompleted(ExchangeRewardedVideoAd ad) {
        ad.notifyVideoCompleted();
    }

    /**
     * Static counterpart of the private reportReward, posting the same RewardItemNotifier when a
     * listener is set.
     */
    public static void reportReward(ExchangeRewardedVideoAd ad, RewardItem item) {
        if (ad.listener != null) {
            ad.handler.post(new RewardItemNotifier(ad, item));
        }
    }

    /**
     * Posts the same AdErrorNotifier as the private overload but leaves loading unchanged.
     */
    public static void reportAdFailed(ExchangeRewardedVideoAd ad, ExchangeAdError error) {
        if (ad.listener != null) {
            ad.handler.post(new AdErrorNotifier(ad, error));
        }
    }

    /**
     * Holds the reward type and amount passed to onRewarded; toString describes both on one line.
     */
    public static class RewardItem {
        public String type;
        public int amount;

        public RewardItem(String type, int amount) {
            this.type = type;
            this.amount = amount;
        }

        public int getAmount() {
            return amount;
        }

        public String getType() {
            return type;
        }

        @Override
        public String toString() {
            return "RewardItem type is " + type + ", amount is " + amount;
        }
    }
}
