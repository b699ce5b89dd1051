package app.ad.callback;

public interface AdProviderCallback {
    /**
     * 广告加载完毕，准备好被展示
     */
    void onAdLoaded();
    /**
     * 广告加载失败
     *
     * @param error 错误信息
     */
    void onAdFailed(String error);

    /**
     * 广告点击
     */
    void onAdClicked();

    /**
     * 广告被展示
     */
    void onAdShown();
    /**
     * loadAd 方法被调用
     */

    void onAdEvent();


    /**
     * 广告曝光
     */
    void onAdImpression();
}
