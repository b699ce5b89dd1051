package app.ui.market;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.welvelix.common.ui.activity.MarketUrlRedirectActivity;

import app.ui.widget2.SslErrorWebViewClient;

/**
 * 处理URL
 */
public class MarketUrlWebViewClient extends SslErrorWebViewClient {
    public final MarketUrlRedirectActivity activity;

    public MarketUrlWebViewClient(MarketUrlRedirectActivity activity) {
        this.activity =activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        MarketUrlRedirectActivity.logger.verbose("onPageStarted, url=" + url);
        // Every new page start resets the timer, so a chain of quick redirects falls back to the
        // browser only once no further page has started for 4 seconds.
        if (MarketUrlRedirectActivity.getRedirectRunnable(this.activity) != null) {
            MarketUrlRedirectActivity.getRedirectHandler(this.activity).removeCallbacks(MarketUrlRedirectActivity.getRedirectRunnable(this.activity));
            MarketUrlRedirectActivity.setRedirectRunnable(this.activity, null);
        }
        if (!TextUtils.isEmpty(url) && (url.startsWith("market://details") || url.startsWith("https://play.google.com")
                || url.startsWith("http://play.google.com"))) {
            MarketUrlRedirectActivity.redirectToPlayStore(this.activity, url);
            // Loading stops before the activity finishes, so the WebView does not go on loading
            // the Play Store page itself.
            view.stopLoading();
            this.activity.finish();
            return;
        }
        MarketUrlRedirectActivity.setRedirectRunnable(this.activity, new OpenMarketRunnable(this, url));
        MarketUrlRedirectActivity.getRedirectHandler(this.activity).postDelayed(MarketUrlRedirectActivity.getRedirectRunnable(this.activity), 4000L);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        MarketUrlRedirectActivity.logger.error("==> onReceivedError, url: " + failingUrl + ", description: " + description + ", errorCode: " + errorCode);
        if (errorCode == -10 && failingUrl.startsWith("market://")) {
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(MarketUrlRedirectActivity.getOriginalUrl(activity)));
        intent.addFlags(268435456);
        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MarketUrlRedirectActivity.logger.errorWithThrowable("Exception when open url", e);
        }
        view.stopLoading();
        if (MarketUrlRedirectActivity.getRedirectRunnable(this.activity) != null) {
            MarketUrlRedirectActivity.getRedirectHandler(this.activity).removeCallbacks(MarketUrlRedirectActivity.getRedirectRunnable(this.activity));
        }
        this.activity.finish();
    }
}
