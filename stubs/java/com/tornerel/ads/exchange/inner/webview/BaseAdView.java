/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange.inner.webview;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.View;

import sdk.ads.core.impl.base.creative.common.UrlHandler;

/** A WebView that shows an ad's HTML markup; a link the ad opens counts as its click and opens outside. */
public class BaseAdView extends WebView {
    public final String baseUrl;
    public View.OnClickListener adClickListener;

    public BaseAdView(Context context) {
        this(context, "");
    }

    public BaseAdView(Context context, String baseUrl) {
        super(context);
        this.baseUrl = baseUrl;
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (adClickListener != null) adClickListener.onClick(BaseAdView.this);
                new UrlHandler(UrlHandler.defaultUrlActions, UrlHandler.defaultResultActions,
                        UrlHandler.defaultSchemeListener, null).handleUrl(getContext(), url);
                return true;
            }
        });
    }

    public void setAdClickListener(View.OnClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    public void loadContent(String html) {
        loadDataWithBaseURL(TextUtils.isEmpty(baseUrl) ? null : baseUrl, html, "text/html", "utf-8", null);
    }
}
