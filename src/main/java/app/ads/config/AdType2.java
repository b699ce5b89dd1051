/*
 * Enumerates two ad asset kinds, AdIcon and AdCoverImage.
 */
package app.ads.config;

public enum AdType2 {
    AdIcon,
    AdCoverImage
}
