/*
 * Redirect screen that loads a URL from the intent in a hidden WebView driven by a
 * MarketUrlWebViewClient, while a dialog with a pulsing icon and the app name is shown on top.
 * openInPlayStore and openInBrowser each start an ACTION_VIEW intent for a target URL, and the
 * first one prefers the store app. Static helpers expose the redirect runnable, the handler, the
 * original URL and these two methods outside the instance. Dismissing the dialog finishes the
 * activity, and finish removes any pending redirect runnable from the handler.
 */
package com.welvelix.common.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.view.ThWebView;

import app.base.TagLogger;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import app.ui.market.MarketUrlWebViewClient;
import d.p.b.m.dialog.ThinkDialogFragment;
import app.io.file.SystemPropertyUtil;

public class MarketUrlRedirectActivity extends BaseActivity {
    public static final TagLogger logger = TagLogger.getLogger(TagLogger.decrypt(""));
    public Runnable redirectRunnable;
    public Handler handler = new Handler();

    public String originalUrl;

    public WebView webView;
    public WebViewClient webViewClient = new MarketUrlWebViewClient(this);

    /**
     * This is read from the JumpPlayStoreDefault extra and defaults to true; when it is false,
     * openInPlayStore lets any app handle the URL.
     */
    public boolean jumpToPlayStoreDefault;

    public static Runnable getRedirectRunnable(MarketUrlRedirectActivity activity) {
        return activity.redirectRunnable;
    }

    public static Handler getRedirectHandler(MarketUrlRedirectActivity activity) {
        return activity.handler;
    }

    public static String getOriginalUrl(MarketUrlRedirectActivity activity) {
        return activity.originalUrl;
    }

    public static Runnable setRedirectRunnable(MarketUrlRedirectActivity activity, Runnable runnable) {
        activity.redirectRunnable = runnable;
        return runnable;
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // On API 25 and lower the override configuration is dropped and super is not called.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            return;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    public final void openInPlayStore(String urlStr) {
        Uri uri = Uri.parse(urlStr);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The intent is pinned to the store package only when that package is installed and the
        // flag allows it; if no activity is found, the package is cleared and the intent is tried
        // once more with any handler.
        if (SystemPropertyUtil.isPackageInstalled(this, "com.android.vending") && jumpToPlayStoreDefault) {
            intent.setPackage("com.android.vending");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                logger.errorWithThrowable("Exception when open url with Global", e);

                // Retry with any app that can handle the url
                intent.setPackage(null);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    logger.errorWithThrowable("Exception when open url", ex);
                }
            }
        } else {
            // Without a pinned package a single attempt is made, and a missing handler is only
            // logged.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                logger.errorWithThrowable("Exception when open url", e);
            }
        }
    }

    public final void openInBrowser(String urlStr) {
        Uri uri = Uri.parse(urlStr);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            logger.errorWithThrowable("Exception when open url", e);
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The WebView stays GONE, so the page it loads is never displayed; what the user sees is
        // the dialog shown at the end of onCreate.
        webView = new ThWebView(this);
        webView.setVisibility(View.GONE);
        setContentView(webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.setWebViewClient(webViewClient);

        // The OriginalUrl extra goes straight to loadUrl and is also kept for getOriginalUrl.
        originalUrl = getIntent().getStringExtra("OriginalUrl");
        webView.loadUrl(originalUrl);

        String appName = getIntent().getStringExtra("AppName");
        jumpToPlayStoreDefault = getIntent().getBooleanExtra("JumpPlayStoreDefault", true);

        UrlRedirectingDialogFragment dialogFragment = new UrlRedirectingDialogFragment();
        Bundle args = new Bundle();
        args.putString("appName", appName);
        dialogFragment.setArguments(args);
        dialogFragment.showDialog(this, "UrlRedirectingDialogFragment");
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Removing the pending runnable keeps a scheduled redirect from running after the activity
        // has begun finishing.
        if (redirectRunnable != null) {
            handler.removeCallbacks(redirectRunnable);
        }
        super.finish();
    }

    /**
     * Dialog shown by onCreate. It inflates the redirect layout, takes its title from the appName
     * argument, animates its icon while started, and finishes the host activity when dismissed.
     */
    public static class UrlRedirectingDialogFragment extends ThinkDialogFragment {

        public View iconView;

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            View buttonsView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_market_url_redirect, null);

            iconView = buttonsView.findViewById(R.id.iv_icon);

            String appName = getArguments().getString("appName");

            ThinkAlertBuilder builder = new ThinkAlertBuilder(getActivity());
            // An empty or missing appName leaves the title unset and changes titleAreaMode
            // instead.
            if (!TextUtils.isEmpty(appName)) {
                builder.title = getArguments().getString("appName");
            } else {
                builder.titleAreaMode = 4;
            }
            builder.customView = buttonsView;
            return builder.create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Dismissal ends the redirect flow by finishing the activity, and the activity's
            // finish also removes its pending redirect runnable.
            super.onDismiss(dialog);

            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public void onStart() {
            super.onStart();

            // iconView was set in onCreateDialog, which the fragment runs before onStart; the
            // breath animation reverses and repeats until onStop clears it.
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.breath);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            iconView.startAnimation(animation);
        }

        @Override
        public void onStop() {
            iconView.clearAnimation();
            super.onStop();
        }
    }

    public static void redirectToPlayStore(MarketUrlRedirectActivity activity, String url) {
        activity.openInPlayStore(url);
    }

    public static void redirectToBrowser(MarketUrlRedirectActivity activity, String url) {
        activity.openInBrowser(url);
    }
}
