/*
 * Delayed fallback task posted by MarketUrlWebViewClient: when it runs, it opens the stored URL
 * through redirectToBrowser and then finishes the client's activity.
 */
package app.ui.market;

import com.welvelix.common.ui.activity.MarketUrlRedirectActivity;

/**
 * 延时执行的跳转任务
 */
public class OpenMarketRunnable implements Runnable {
    public final String url;

    public final MarketUrlWebViewClient client;

    public OpenMarketRunnable(MarketUrlWebViewClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void run() {
        MarketUrlRedirectActivity.redirectToBrowser(client.activity, url);
        client.activity.finish();
    }
}
