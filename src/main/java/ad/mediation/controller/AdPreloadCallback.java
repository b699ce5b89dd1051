/*
 * Marker type for the preload controller's callback; it declares no methods.
 */
package ad.mediation.controller;

public interface AdPreloadCallback {
}
