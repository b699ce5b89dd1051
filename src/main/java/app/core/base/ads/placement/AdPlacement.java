/*
 * Marker interface for ad placement types; it declares no methods.
 */
package app.core.base.ads.placement;

public interface AdPlacement {
}
