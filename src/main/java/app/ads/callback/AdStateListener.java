/*
 * Callbacks for an ad's lifecycle events, each keyed by the line item id that raised it.
 */
package app.ads.callback;

import com.tornerel.ads.core.api.listener.AdError;

public interface AdStateListener {
    void onAdLoaded(String lineItemId);
    void onAdFailed(String lineItemId, AdError error);
    void onAdImpression(String lineItemId);
    void onAdClicked(String lineItemId);
    void onAdClosed(String lineItemId);
}
