/*
 * Marker type that adds nothing to the closable ad callback.
 */
package app.ad.callback;

public interface AdClosableProviderCallback extends AdClosableCallback {
}
