/*
 * Reacts to the privacy policy WebView's callbacks only through the activity's refresh layout and,
 * on failure, the activity itself.
 */
package app.ui.listener;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.ui.activity.PrivacyPolicyActivity;

/**
 * Ties the refresh spinner to page loading. The screen closes when the main page fails to load.
 */
public class PrivacyPolicyWebViewClient extends WebViewClient {
    public final PrivacyPolicyActivity activity;

    public PrivacyPolicyWebViewClient(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        PrivacyPolicyActivity.getRefreshLayout(activity).setRefreshing(false);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        PrivacyPolicyActivity.getRefreshLayout(activity).setRefreshing(true);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors for subresources such as images or scripts are ignored; only a failing main page
        // stops the spinner, shows the toast and finishes.
        if (!request.isForMainFrame()) return;
        PrivacyPolicyActivity.getRefreshLayout(activity).setRefreshing(false);
        // The toast is shown before finish and stays on screen after the activity closes.
        Toast.makeText(activity, activity.getString(R.string.jq), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
