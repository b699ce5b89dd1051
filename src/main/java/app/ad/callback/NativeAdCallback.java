/*
 * Native name for the base ad provider callbacks; adds no methods.
 */
package app.ad.callback;

public interface NativeAdCallback extends AdProviderCallback {
}
