/*
 * WebView client that answers every SSL certificate error by cancelling, so a page with a
 * certificate problem never continues loading.
 */
package app.ui.widget2;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SslErrorWebViewClient extends WebViewClient {

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // 不接受证书
        handler.cancel();
    }
}
