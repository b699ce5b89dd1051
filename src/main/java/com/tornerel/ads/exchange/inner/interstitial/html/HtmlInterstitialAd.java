/*
 * Fetches an HTML interstitial from the ad exchange, prepares its view and launches it full
 * screen. load() sets requesting and calls requestAd(), which builds a 320x480 exchange URL with
 * the current visibleRatio and hands it to fetchAd(). A non-empty "html_string" in the JSON reply
 * goes to loadHtml(), which on the main thread builds an HtmlAdView, stores it in HtmlAdViewCache
 * under the HTML string and sets ready. show() then starts InterstitialActivity with that same
 * string. Every listener callback is posted to the main looper, and the view's closed event clears
 * ready so another load() can proceed.
 */
package com.tornerel.ads.exchange.inner.interstitial.html;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.tornerel.ads.exchange.ExchangeAdError;
import com.tornerel.ads.core.internal.creative.interstitial.InterstitialActivity;
import com.tornerel.ads.exchange.ExchangeAdListener;
import com.tornerel.ads.exchange.bidding.request.BidRequestHelper;
import com.tornerel.ads.exchange.helper.ErrorCodeMapper;
import com.tornerel.ads.exchange.http.HttpClient;
import com.tornerel.ads.exchange.inner.AdPosition;
import com.tornerel.ads.exchange.log.AdLogger;

import org.json.JSONObject;

public class HtmlInterstitialAd {
    public final String tag = "HtmlInterstitialAd";
    public Context context;
    /**
     * True from load() until the fetch fails or the view is built, so repeated load() calls while
     * a request is in flight are ignored.
     */
    public boolean requesting;
    /**
     * Set only on the main thread once the view is cached and loading; cleared when the view
     * reports closed.
     */
    public boolean ready;
    public String htmlContent;
    public ExchangeAdListener listener;
    public Handler mainHandler;

    /**
     * Defaults to 0.05 and is read only when the request URL is built, so changing it affects the
     * next load().
     */
    public float visibleRatio;
    /**
     * Checked only by load() and loadHtml() to refuse new work; nothing else reads it.
     */
    public boolean destroyed;

    public HtmlInterstitialAd(Context context) {
        // Keeps the application context so the ad does not hold on to the caller's Activity; it is
        // used for the URL, the view and starting the activity.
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
        // Returns silently while a request is running, after an ad is ready but not yet closed, or
        // after destroy(); calling load() twice in a row issues only one request.
        if (requesting || ready || destroyed) {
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
        if (!ready) {
            return;
        }
        // Passes the same string that loadHtml() used as the HtmlAdViewCache key.
        InterstitialActivity.start(context, htmlContent, AdPosition.UNDEFINED);
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdListener(ExchangeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Like the other dispatch helpers, this posts to mainHandler so the listener is called on the
     * main thread, and it does nothing when no listener is set.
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

    private void fetchAd(String adUrl) {
        // The reply is JSON whose "html_string" field carries the markup; optString yields an
        // empty string when the field is missing.
        HttpClient.request(adUrl, BidRequestHelper.getHeaders(), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    htmlContent = jsonObject.optString("html_string");
                    if (!TextUtils.isEmpty(htmlContent)) {
                        loadHtml(htmlContent);
                        // Cleared on the main thread after the runnable loadHtml posts has set
                        // ready, so the two flags are never both false in between.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                requesting = false;
                            }
                        });
                    } else {
                        // Empty or missing markup is reported as 204, the HTTP no-content status,
                        // mapped through ErrorCodeMapper.
                        requesting = false;
                        dispatchFailed(ErrorCodeMapper.toError(204));
                    }
                } catch (Exception | Error e) {
                    // Invalid JSON, or anything thrown inside loadHtml(), lands here and is
                    // reported as a parse error.
                    e.printStackTrace();
                    requesting = false;
                    dispatchFailed(ExchangeAdError.internalError("Parse Http Result Exception"));
                }
            }

            @Override
            public void onFail(int statusCode) {
                // The HTTP status code is mapped to an exchange error for the listener.
                requesting = false;
                dispatchFailed(ErrorCodeMapper.toError(statusCode));
            }
        });
    }

    /**
     * Can also be called directly with markup, skipping the request; it does not look at
     * requesting but returns early when an ad is already ready or after destroy().
     */
    public void loadHtml(final String adContent) {
        if (ready || destroyed) {
            return;
        }

        // Needed for direct calls, where fetchAd() has not set it; show() passes this field to the
        // activity.
        htmlContent = adContent;
        ready = false;

        // The WebView has to be created on the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                AdLogger.log(tag, "create WebView");
                HtmlAdView htmlView = new HtmlAdView(context);
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        dispatchClicked();
                        AdLogger.log(tag, "onClick");
                    }
                };
                htmlView.setAdClickListener(clickListener);

                HtmlAdView.AdShownListener adShownListener =
                        new HtmlAdView.AdShownListener() {
                            @Override public void onShown() {
                                dispatchShown();
                                AdLogger.log(tag, "onShown");
                            }

                            @Override public void onClosed() {
                                // Clearing ready on close is what lets the next load() start a
                                // fresh request.
                                ready = false;
                                dispatchClosed();
                                AdLogger.log(tag, "onClose");
                            }
                        };
                htmlView.setAdShownListener(adShownListener);

                // Cached before loadContent() and before ready is set, so by the time show() can
                // run, the view is already stored under this key.
                HtmlAdViewCache.getInstance().put(adContent, htmlView);
                htmlView.loadContent(adContent);

                // ready and the loaded callback follow the view setup on the main thread; the post
                // made in fetchAd() clears requesting right after.
                ready = true;
                dispatchLoaded();
            }
        });
    }
}
