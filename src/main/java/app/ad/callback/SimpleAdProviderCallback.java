/*
 * Plain name for the base ad provider callbacks, adding no methods.
 */
package app.ad.callback;

public interface SimpleAdProviderCallback extends AdProviderCallback {
}
