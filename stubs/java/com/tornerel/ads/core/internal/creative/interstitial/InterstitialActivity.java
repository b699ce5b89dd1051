/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.internal.creative.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tornerel.ads.exchange.inner.AdPosition;
import com.tornerel.ads.exchange.inner.interstitial.html.HtmlAdView;
import com.tornerel.ads.exchange.inner.interstitial.html.HtmlAdViewCache;

import app.interstitial.CloseClickListener;

/** Shows a loaded HTML interstitial (from HtmlAdViewCache, by its key) full screen with a close button. */
public class InterstitialActivity extends Activity {
    public static final String EXTRA_KEY = "key";
    public static final String EXTRA_POSITION = "position";

    public HtmlAdView adView;

    public static void start(Context context, String key, AdPosition position) {
        Intent intent = new Intent(context, InterstitialActivity.class);
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_POSITION, position.name());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getIntent().getStringExtra(EXTRA_KEY);
        adView = key == null ? null : HtmlAdViewCache.getInstance().get(key);
        if (adView == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
        root.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(this);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(new CloseClickListener(this));
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        if (adView.getAdShownListener() != null) adView.getAdShownListener().onShown();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
            if (adView.getAdShownListener() != null) adView.getAdShownListener().onClosed();
        }
        super.onDestroy();
    }
}
