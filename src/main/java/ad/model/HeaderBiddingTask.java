/*
 * Runnable that posts a delayed 4099 message to the adapter's handler before starting header
 * bidding; any exception or error from either step is printed and swallowed.
 */
package ad.model;

/**
 * HeaderBiddingTask 类实现了 Runnable 接口，用于执行头部竞价任务。
 */
public class HeaderBiddingTask implements Runnable {
    public final BaseLineItemAd adapter;

    public HeaderBiddingTask(BaseLineItemAd adapter) {
        this.adapter = adapter;
    }

    /**
     * 运行任务的方法。
     */
    @Override
    public void run() {
        try {
            // 发送延迟消息处理头部竞价超时
            adapter.mUIHandler.sendEmptyMessageDelayed(4099, adapter.getMaxHeaderBiddingTime() * 1000);
            // 执行头部竞价
            adapter.headerBidding();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
