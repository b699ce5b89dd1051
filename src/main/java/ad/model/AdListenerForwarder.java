/*
 * Relays the ad network's AdListener callbacks to the BaseLineItemAd it wraps. Each of the five
 * callbacks calls the matching notify method on that adapter and adds no logic, so filtering
 * repeats and tracking are left to the adapter's overrides.
 */
package ad.model;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.AdListener;

/**
 * AdListenerForwarder 类实现了 AdListener 接口，用于处理广告事件。
 */
public class AdListenerForwarder implements AdListener {
    /**
     * Set once in the constructor and used by every callback, so a null adapter fails on the first
     * event.
     */
    public final BaseLineItemAd adapter;

    public AdListenerForwarder(BaseLineItemAd adapter) {
        this.adapter = adapter;
    }

    /**
     * 加载广告失败时调用的方法。
     *
     * @param adError 表示加载广告失败的错误信息。
     */
    @Override
    public void onAdFailedToLoad(AdError adError) {
        adapter.notifyAdLoadFailed(adError);
    }

    /**
     * 广告加载成功时调用的方法。
     */
    @Override
    public void onAdLoaded() {
        adapter.notifyAdLoaded();
    }

    /**
     * 广告展示时调用的方法。
     */
    @Override
    public void onAdShown() {
        adapter.notifyAdShown();
    }

    /**
     * 广告关闭时调用的方法。
     */
    @Override
    public void onAdClosed() {
        adapter.notifyAdClosed();
    }

    /**
     * 广告点击时调用的方法。
     */
    @Override
    public void onAdClicked() {
        adapter.notifyAdClicked();
    }
}
