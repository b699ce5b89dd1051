/*
 * Adds click and loaded notifications to the base ad event listener.
 */
package app.ad.listener;

public interface ClickableAdListener extends BaseAdListener {
    void onAdClicked();

    void onAdLoaded();
}
