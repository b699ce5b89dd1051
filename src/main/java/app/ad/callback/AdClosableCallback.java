/*
 * Extends the base ad callback with an ad-closed notification.
 */
package app.ad.callback;

public interface AdClosableCallback extends AdProviderCallback {
    void onAdClosed();
}
