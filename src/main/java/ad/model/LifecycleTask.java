/*
 * Runnable that starts one ad load. It registers the adapter's lifecycle listener with the shared
 * dispatcher, then posts the delayed 4098 message, marks header bidding consumed and calls loadAd.
 */
package ad.model;

import com.tornerel.ads.core.api.utils.LogUtil;

import ads.lifecycle.LifecycleDispatcher;

/**
 * LifecycleTask 类实现了 Runnable 接口，用于处理生命周期任务。
 */
public class LifecycleTask implements Runnable {
    public final BaseLineItemAd adapter;

    public LifecycleTask(BaseLineItemAd adapter) {
        this.adapter = adapter;
    }

    /**
     * 运行任务的方法。
     */
    @Override
    public void run() {
        // A separate try block, so a failing listener lookup or registration never stops the load
        // below.
        try {
            // 获取生命周期监听器，并添加到生命周期分发器中
            if (adapter.mLifecycleListener == null) {
                // Cached on the adapter, so later runs reuse the first listener obtained.
                adapter.mLifecycleListener = adapter.getLifecycleListener();
            }
            if (adapter.mLifecycleListener != null) {
                LifecycleDispatcher.getInstance().addListener(adapter.mLifecycleListener);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        // The delay converts seconds to milliseconds, and the message is posted before loadAd, so
        // it is queued even if loadAd throws.
        try {
            // 发送延迟消息处理加载超时
            adapter.mUIHandler.sendEmptyMessageDelayed(4098, adapter.getMaxLoadTime() * 1000);
            // 设置头部竞价已被消耗
            adapter.setHeaderBiddingConsumed();
            if (adapter.mLineItem.headerBidding) {
                LogUtil.d(adapter.TAG, "setHeaderBiddingConsumed");
            }
            // 开始加载广告
            adapter.loadAd();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
