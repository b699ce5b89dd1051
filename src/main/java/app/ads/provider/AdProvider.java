package app.ads.provider;

import android.content.Context;

/**
 * The interface of ad provider.
 *
 */
public interface AdProvider {

    /**
     * Load ad.
     *
     * @param context   context
     */
    void load(Context context);

    /**
     * Check if ad has expired.
     *
     * @return  expire
     */
    boolean isExpired();

    /**
     * Destroy the ad provider
     */
    void destroy(Context context);

    /**
     * Get the ad type.
     *
     * @return  ad type
     */
    String getAdType();
}
