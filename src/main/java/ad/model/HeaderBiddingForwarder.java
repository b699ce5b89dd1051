/*
 * Relays the network's header-bidding result to the wrapped BaseLineItemAd. A failure goes to
 * notifyHeaderBiddingFailed with its error and a success to notifyHeaderBiddingSuccess with its
 * response, with no checks of its own, so ordering and duplicates are left to the adapter.
 */
package ad.model;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.HeaderBiddingListener;
import com.tornerel.ads.core.api.listener.HeaderBiddingResponse;

/**
 * HeaderBiddingForwarder 类实现了 HeaderBiddingListener 接口，用于处理头部竞价事件。
 */
public class HeaderBiddingForwarder implements HeaderBiddingListener {
    public final BaseLineItemAd adapter;

    public HeaderBiddingForwarder(BaseLineItemAd adapter) {
        this.adapter = adapter;
    }

    /**
     * 竞价失败时调用的方法。
     *
     * @param error 表示竞价失败的错误信息。
     */
    @Override
    public void onBidFailed(AdError error) {
        adapter.notifyHeaderBiddingFailed(error);
    }

    /**
     * 竞价成功时调用的方法。
     *
     * @param headerBiddingResponse 表示竞价成功的响应对象。
     */
    @Override
    public void onBidSuccess(HeaderBiddingResponse headerBiddingResponse) {
        adapter.notifyHeaderBiddingSuccess(headerBiddingResponse);
    }
}
