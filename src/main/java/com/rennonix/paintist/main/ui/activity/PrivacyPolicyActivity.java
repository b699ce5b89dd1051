/*
 * Shows the privacy policy page in a WebView under a title bar. The page address is built from the
 * lowercase app name, the device locale's language and country, the version code and today's date,
 * with an optional anchor from the intent. A WebViewClient and a pull-to-refresh layout that
 * starts disabled are wired to listeners that receive this activity, and the WebView is destroyed
 * with the activity.
 */
package com.rennonix.paintist.main.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.welvelix.common.ui.view.TitleBar;

import app.ui.listener.PrivacyPolicyCloseListener;
import app.ui.listener.PrivacyPolicyRefreshListener;
import app.ui.listener.PrivacyPolicyWebViewClient;
import app.util2.AppInfo;
import app.base.AppUtils;
import app.base.TagLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PrivacyPolicyActivity extends CBBaseActivity {
    public static final TagLogger LOG =
            TagLogger.getClassLogger(PrivacyPolicyActivity.class);

    /**
     * Set in onCreate and set back to null in onDestroy.
     */
    public WebView webView;
    public SwipeRefreshLayout refreshLayout;

    public static SwipeRefreshLayout getRefreshLayout(
            PrivacyPolicyActivity activity) {
        return activity.refreshLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ah);

        TitleBar titleBar = findViewById(R.id.ro);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(TitleBar.TitleMode.View,
                R.string.m1);
        configure.setBackClickListener(new PrivacyPolicyCloseListener(this));
        configure.apply();

        webView = findViewById(R.id.v6);

        Locale locale = AppUtils.getLocale();
        // Placeholders fill in order: app name, language, country, version code, and date as
        // yyyyMMdd. For example, the French-in-France locale gives both the lan and rg values as
        // fr.
        String urlFormat = "https://policy.example/doc/privacy/%s"
                + "?lan=%s&rg=%s&appv=%s&dt=%s&display_mode=embeddedview";
        String url = String.format(urlFormat, "Paintist".toLowerCase(),
                locale.getLanguage().toLowerCase(locale),
                locale.getCountry().toLowerCase(locale),
                AppInfo.getVersionCode(),
                new SimpleDateFormat("yyyyMMdd", locale).format(new Date()));
        // The anchor is appended as a fragment only when the extra is present and not empty.
        String anchor = getIntent().getStringExtra("anchor");
        if (!TextUtils.isEmpty(anchor)) {
            url += "#" + anchor;
        }
        LOG.info("URL: " + url);
        webView.loadUrl(url);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new PrivacyPolicyWebViewClient(this));

        refreshLayout = findViewById(R.id.pl);
        refreshLayout.setOnRefreshListener(new PrivacyPolicyRefreshListener(this));
        refreshLayout.setColorSchemeResources(R.color.h9,
                R.color.h_, R.color.ha, R.color.hb);
        // Pull-to-refresh starts disabled, so its listener runs only after something enables the
        // layout.
        refreshLayout.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        // Destroyed first and then cleared, so the field no longer refers to a destroyed view.
        webView.destroy();
        webView = null;

        super.onDestroy();
    }
}
