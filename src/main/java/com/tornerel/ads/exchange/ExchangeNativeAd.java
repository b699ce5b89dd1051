/*
 * Requests one native ad with an HTTP bid request, parses the winning bid's markup into a Data
 * object, and reports the result to a NativeAdListener on the main thread. load calls requestAd,
 * whose HTTP callback runs parseAd. Ads without video are reported from that callback; an ad with
 * a video asset is reported only after VastVideoCache finishes downloading its media. The loading
 * flag is shared by these paths, so a second load is ignored until the request finishes. Data then
 * serves the parsed fields through NativeAdData, and once a view is registered it fires impression
 * and click trackers and opens the click URL.
 */
package com.tornerel.ads.exchange;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tornerel.ads.exchange.helper.ErrorCodeMapper;
import com.tornerel.ads.exchange.http.HttpClient;
import com.tornerel.ads.exchange.http.HttpRequest;
import com.tornerel.ads.exchange.bidding.request.BidRequestFactory;
import com.tornerel.ads.exchange.bidding.request.BidRequestHelper;
import com.tornerel.ads.exchange.bid.response.AdResponse;
import com.tornerel.ads.exchange.log.AdLogger;
import com.tornerel.ads.core.api.ad.nativeinteraction.InteractionChecker;
import com.tornerel.ads.core.api.ad.nativeinteraction.ImpressionListener;
import sdk.ads.core.impl.base.creative.common.UrlHandler;
import sdk.ads.core.impl.base.creative.common.UrlAction;
import com.tornerel.ads.exchange.inner.vast.cache.VastVideoCache;
import com.tornerel.ads.exchange.inner.vast.parser.VastParser;
import com.tornerel.ads.exchange.inner.vast.model.VastAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Call setListener, and setBidFloor if needed, before load. requestAd reads bidFloor when it
 * builds the body, and the notify methods drop any result while listener is null.
 */
public class ExchangeNativeAd {
    private Context context;
    /**
     * Sent as the floor price in the native bid request body. It is read once per request, so
     * changing it during a load only affects the next load.
     */
    private float bidFloor;
    private NativeAdListener listener;
    private final String tag = "ExchangeNativeAd";
    /**
     * True from load until the outcome is handled. While it is set, further load calls return
     * without sending anything. For a video ad it stays set until the media download callback
     * runs.
     */
    private boolean loading;
    /**
     * Set by destroy. load checks it and returns at once when it is true.
     */
    private boolean destroyed;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread the
     * HTTP or download callback uses.
     */
    private Handler mainHandler;

    public ExchangeNativeAd(Context context) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void destroy() {
        destroyed = true;
    }

    public void load() {
        if (loading || destroyed) {
            return;
        }
        // Set before requestAd, so a load call that arrives while the request is in flight is
        // dropped.
        loading = true;
        requestAd();
    }

    public void setBidFloor(float floor) {
        bidFloor = floor;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the endpoint URL, the headers and a native request body that carries bidFloor, then
     * sends it as a POST. All outcomes arrive in the callback below.
     */
    private void requestAd() {
        String url = BidRequestHelper.buildBidUrl();
        Map<String, String> header = BidRequestHelper.getHeaders();
        String requestContent = BidRequestFactory.buildNativeRequest(context,
                DspMob.appId, DspMob.appId, bidFloor);
        HttpClient.HttpCallback callback = new HttpClient.HttpCallback() {
            @Override
            public void onFail(int errorCode) {
                // A transport failure clears loading and maps the HTTP error code to an
                // ExchangeAdError.
                loading = false;
                notifyAdFailed(ErrorCodeMapper.toError(errorCode));
            }

            @Override
            public void onSuccess(String response) {
                try {
                    AdResponse adResponse = AdResponse.parse(new JSONObject(response));
                    // Only the first bid of the first seat bid is read. Any exception on the way
                    // falls into the catch below.
                    String adm = adResponse.getSeatBid(0).getBid(0).getAdm();
                    Data data = parseAd(adm);
                    if (data != null) {
                        // A non-null vastTag means parseAd found a video asset and started the
                        // media download. That download callback reports the result and clears
                        // loading, so nothing is reported here.
                        if (data.vastTag == null) {
                            //成功
                            notifyAdLoaded(data);
                            loading = false;
                        }
                    } else {
                        //NoFill
                        notifyAdFailed(ExchangeAdError.noFill("No Fill"));
                        loading = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while parsing the response, including malformed JSON, is
                    // reported as an internal error instead of no fill.
                    notifyAdFailed(ExchangeAdError.internalError("Invalid Response"));
                    loading = false;
                }
            }
        };
        HttpClient.request(url, HttpRequest.Config.RequestMethod.POST, header, requestContent, callback);
    }

    /**
     * Posts to the main thread. If no listener is set at call time, the result is dropped, not
     * queued.
     */
    private void notifyAdLoaded(final NativeAdData data) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdLoaded(data);
                }
            });
        }
    }

    private void notifyAdFailed(final ExchangeAdError error) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailedToLoad(error);
                }
            });
        }
    }

    /**
     * Reads the OpenRTB-style native markup. It takes the click URL and click trackers from link
     * and the impression trackers from native, then walks the assets to fill the text, image and
     * video fields of a new Data. Example: {"native":{"link":{"url":"u"},"assets":[]}} yields a
     * Data whose clickUrl is u and whose other fields are null.
     */
    private Data parseAd(String adm) {
        if (!TextUtils.isEmpty(adm)) {
            try {
                final JSONObject admObject = new JSONObject(adm);
                AdLogger.log(tag, "Native: " + adm);
                JSONObject objNative = admObject.optJSONObject("native");
                if (objNative != null) {
                    final Data data = new Data();
                    JSONObject link = objNative.optJSONObject("link");
                    data.clickUrl = link.optString("url");
                    AdLogger.log(tag, "ClickUrl: " + data.clickUrl);
                    AdLogger.log(tag, "clicktrackers: ");
                    JSONArray clicktrackers = link.optJSONArray("clicktrackers");
                    // Trackers are stored in array order. An empty or absent array leaves the list
                    // null.
                    if (clicktrackers != null && clicktrackers.length() > 0) {
                        int length = clicktrackers.length();
                        for (int i = 0; i < length; i++) {
                            String clickTracker = clicktrackers.optString(i);
                            data.addClickTracker(clickTracker);
                            AdLogger.log(tag, "click: " + clickTracker);
                        }
                    }
                    AdLogger.log(tag, "imptrackers: ");
                    JSONArray imptrackers = objNative.optJSONArray("imptrackers");
                    if (imptrackers != null && imptrackers.length() > 0) {
                        int length = imptrackers.length();
                        for (int i = 0; i < length; i++) {
                            String impTracker = imptrackers.optString(i);
                            data.addImpTracker(impTracker);
                            AdLogger.log(tag, "imp: " + impTracker);
                        }
                    }
                    JSONArray assets = objNative.optJSONArray("assets");
                    if (assets != null && assets.length() > 0) {
                        int length = assets.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject asset = assets.optJSONObject(i);
                            if (asset != null) {
                                // An asset's kind is decided by the first of title, img, video and
                                // data whose key is present. optString renders a present object as
                                // non-empty JSON text, so {"img":{...}} skips title and enters the
                                // img branch. An asset holding two of these keys is read only by
                                // the first branch in that order.
                                if (!TextUtils.isEmpty(asset.optString("title"))) {
                                    JSONObject t = asset.optJSONObject("title");
                                    data.title = t.optString("text");
                                } else if (!TextUtils.isEmpty(asset.optString("img"))) {
                                    JSONObject img = asset.optJSONObject("img");
                                    // img type 1 fills iconUrl and type 3 fills imageUrl; any
                                    // other type is ignored. For example, {"type":3,"url":"u"}
                                    // sets imageUrl to u.
                                    int type = img.optInt("type");
                                    if (type == 1) {
                                        data.iconUrl = img.optString("url");
                                    } else if (type == 3) {
                                        data.imageUrl = img.optString("url");
                                    }
                                } else if (!TextUtils.isEmpty(asset.optString("video"))) {
                                    JSONObject video = asset.optJSONObject("video");
                                    // Setting vastTag here tells onSuccess not to report. The ad
                                    // is reported from the download callback below.
                                    data.vastTag = video.optString("vasttag");

                                    final VastAd vastAd = VastParser.parse(context, data.vastTag);
                                    // The callback captures data and vastAd. On success it builds
                                    // a media view from vastAd, stores it as mediaView and reports
                                    // the ad; on failure it reports an internal error. Either way
                                    // it clears loading.
                                    VastVideoCache.cache(context, vastAd.getMediaUrl(), new VastVideoCache.DownloadCallback() {
                                        @Override
                                        public void onComplete(boolean success) {
                                            if (success) {
                                                ExchangeMediaView exchangeMediaView = new ExchangeMediaView(context);
                                                exchangeMediaView.initVideoView(vastAd);
                                                data.mediaView = exchangeMediaView;
                                                notifyAdLoaded(data);
                                            } else {
                                                notifyAdFailed(ExchangeAdError.internalError("Video Download Failed"));
                                            }
                                            loading = false;
                                        }
                                    });
                                    AdLogger.log(tag, "the vast string is " + data.vastTag);

                                } else if (!TextUtils.isEmpty(asset.optString("data"))) {
                                    JSONObject d = asset.optJSONObject("data");
                                    // data types map to fields: 2 is desc, 12 callToAction, 3
                                    // rating, 6 price, 501 store and 502 advertiser. Other types
                                    // are ignored.
                                    int type = d.optInt("type");
                                    if (type == 2) {
                                        data.desc = d.optString("text");
                                    } else if (type == 12) {
                                        data.callToAction = d.optString("text");
                                    } else if (type == 3) {
                                        data.rating = d.optString("text");
                                    } else if (type == 6) {
                                        data.price = d.optString("text");
                                    } else if (type == 501) {
                                        data.store = d.optString("text");
                                    } else if (type == 502) {
                                        data.advertiser = d.optString("text");
                                    }
                                }
                            }
                        }
                    }
                    // Returned even when no asset matched, so markup holding only a link still
                    // counts as a loaded ad.
                    return data;
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Holds one parsed ad and implements NativeAdData. Being an inner class, it uses the outer
     * context, tag and logging for tracking and clicks.
     */
    private class Data implements NativeAdData {
        private String title;
        private String desc;
        private String iconUrl;
        private String imageUrl;
        private String callToAction;
        private String rating;
        private String advertiser;
        private String price;
        private String store;
        private String clickUrl;
        /**
         * Created on the first addImpTracker call. It stays null when the markup has no impression
         * trackers, which fireImpressionTrackers checks for.
         */
        private ArrayList<String> impTrackers;
        /**
         * Created lazily like impTrackers. It stays null when no click trackers were parsed.
         */
        private ArrayList<String> clickTrackers;
        private String fallbackUrl;
        private View mediaView;
        private String vastTag;
        /**
         * Created by the first registerViewForInteraction call. While it is non-null, later calls
         * do nothing, so each ad is registered with one view only.
         */
        private InteractionChecker interactionHelper;

        private void addImpTracker(String trackerUrl) {
            if (impTrackers == null) {
                impTrackers = new ArrayList<>();
            }
            impTrackers.add(trackerUrl);
        }

        private void trackUrl(String url) {
            HttpClient.request(url, null, null);
        }

        private void addClickTracker(String trackerUrl) {
            if (clickTrackers == null) {
                clickTrackers = new ArrayList<>();
            }
            clickTrackers.add(trackerUrl);
        }

        @Override
        public String getAdvertiser() {
            return advertiser;
        }

        @Override
        public String getCallToAction() {
            return callToAction;
        }

        @Override
        public String getDesc() {
            return desc;
        }

        @Override
        public String getIconUrl() {
            return iconUrl;
        }

        @Override
        public String getImageUrl() {
            return imageUrl;
        }

        @Override
        public View getMeidaView() {
            return mediaView;
        }

        @Override
        public String getPrice() {
            return price;
        }

        /**
         * Parses the trimmed text, so " 4.5 " returns 4.5. Null or empty text returns 0.
         */
        @Override
        public double getRating() {
            if (!TextUtils.isEmpty(rating)) {
                return Double.valueOf(rating.trim());
            }
            return 0;
        }

        @Override
        public String getStore() {
            return store;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public void registerViewForInteraction(View view, List<View> clickableViews, final InteractionListener interactionListener) {
            if (interactionHelper == null) {
                interactionHelper = new InteractionChecker(context);
                // Impressions are tracked only when the ad view is a ViewGroup. Click handling
                // below is registered for any view.
                if (view instanceof ViewGroup) {
                    interactionHelper.registerForImpression((ViewGroup) view, new ImpressionListener() {
                        @Override
                        public void onImpression(boolean success) {
                            // Trackers fire only for a successful impression, after the listener
                            // has been told about it.
                            if (success) {
                                if (interactionListener != null) {
                                    interactionListener.onImpression();
                                }
                                fireImpressionTrackers();
                            }

                        }

                        @Override
                        public void onHide() {

                        }
                    });
                }
                // Each click notifies the listener first, then opens the click URL and sends the
                // click trackers.
                interactionHelper.registerForClick(view, clickableViews, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (interactionListener != null) {
                            interactionListener.onClicked();
                        }
                        handleClick();
                    }
                });
            }
        }

        /**
         * Builds two URL handlers. clickHandler tries clickUrl, and if that fails, clickFallback
         * tries fallbackUrl. Both only log their outcome.
         */
        private void handleClick() {
            final UrlHandler clickFallback = new UrlHandler.Builder().setSupportedHandlers(UrlHandler.defaultUrlActions).setListener(new UrlHandler.ResultActions() {
                @Override
                public void urlHandlingFailed(@NonNull String urlString, @NonNull UrlAction lastUrlResult) {
                    AdLogger.log(tag, "clickFallback urlHandlingFailed");
                }

                @Override
                public void urlHandlingSucceeded(@NonNull String urlString, @NonNull UrlAction urlResult) {
                    AdLogger.log(tag, "clickFallback urlHandlingSucceeded");
                }
            }).build();

            final UrlHandler clickHandler = new UrlHandler.Builder().setSupportedHandlers(UrlHandler.defaultUrlActions).setListener(new UrlHandler.ResultActions() {
                @Override
                public void urlHandlingFailed(@NonNull String urlString, @NonNull UrlAction lastUrlResult) {
                    AdLogger.log(tag, "click urlHandlingFailed");
                    // Runs only when clickUrl could not be handled by any of the default URL
                    // actions.
                    clickFallback.handleUrl(context, fallbackUrl);
                }

                @Override
                public void urlHandlingSucceeded(@NonNull String urlString, @NonNull UrlAction urlResult) {
                    AdLogger.log(tag, "click urlHandlingSucceeded");
                }
            }).build();
            // Click trackers are sent right after clickUrl is handed off, without waiting for the
            // handler's result.
            clickHandler.handleUrl(context, clickUrl);
            if (clickTrackers != null && !clickTrackers.isEmpty()) {
                for (String url : clickTrackers) {
                    HttpClient.request(url, null, null);
                }
            }
        }

        /**
         * Each URL gets its own request. Nothing records that they were sent, so another
         * successful impression callback would send them again.
         */
        private void fireImpressionTrackers() {
            if (impTrackers != null && !impTrackers.isEmpty()) {
                for (String url : impTrackers) {
                    HttpClient.request(url, null, null);
                }
            }
        }
    }

    /**
     * Read-only view of a parsed ad, passed to onAdLoaded. In Data, getters return null for fields
     * the markup lacked, except getRating, which returns 0, and getMeidaView is non-null only for
     * a video ad whose media downloaded.
     */
    public interface NativeAdData {
        String getTitle();

        String getDesc();

        String getIconUrl();

        String getImageUrl();

        String getCallToAction();

        double getRating();

        String getAdvertiser();

        String getPrice();

        String getStore();

        View getMeidaView();

        /**
         * Binds the ad to adView for impression tracking and to clickableViews for clicks.
         * interactionListener may be null.
         */
        void registerViewForInteraction(View adView, List<View> clickableViews, InteractionListener interactionListener);
    }

}
