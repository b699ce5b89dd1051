/*
 * Base listener plus click and loaded callbacks, declared separately from ClickableAdListener.
 */
package app.ad.listener;

public interface InteractiveAdListener extends BaseAdListener {
    void onAdClicked();

    void onAdLoaded();
}
