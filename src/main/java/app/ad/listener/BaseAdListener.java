/*
 * Root listener for ad event and impression notifications used by the sub-interfaces.
 */
package app.ad.listener;

/**

广告事件回调接口

*/
public interface BaseAdListener {

    void onAdEvent();
    // 广告被展示
    void onAdImpression();
}
