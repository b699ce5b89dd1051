/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package sdk.ads.core.impl.base.creative.common;

import android.net.Uri;
import android.text.TextUtils;

/** What a tapped ad URL can be: an app-store link, a web page, another app's link, or nothing to open. */
public enum UrlAction {
    OPEN_APP_MARKET,
    OPEN_IN_BROWSER,
    FOLLOW_DEEP_LINK,
    NOOP;

    public boolean shouldTryHandlingUrl(Uri uri) {
        String scheme = uri.getScheme();
        switch (this) {
            case OPEN_APP_MARKET:
                return "market".equals(scheme) || "play.google.com".equals(uri.getHost());
            case OPEN_IN_BROWSER:
                return "http".equals(scheme) || "https".equals(scheme);
            case FOLLOW_DEEP_LINK:
                return !TextUtils.isEmpty(scheme);
            default:
                return TextUtils.isEmpty(uri.toString()) || "about".equals(scheme);
        }
    }
}
