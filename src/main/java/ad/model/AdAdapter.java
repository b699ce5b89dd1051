package ad.model;

import com.tornerel.ads.core.api.model.ILineItem;

import app.ads.callback.AdStateListener;
import app.ads.callback.HeaderBidListener;

/**
 * 广告适配器基类，用于管理和展示广告
 */
public abstract class AdAdapter {

    /**
     * 更新广告项数据
     * @param lineItem 广告项数据
     */
    public abstract void updateLineItem(ILineItem lineItem);

    /**
     * 设置广告监听器
     * @param adListener 广告监听器
     */
    public abstract void setAdListener(AdStateListener adListener);

    /**
     * 设置头部竞价监听器
     * @param headerBiddingListener 头部竞价监听器
     */
    public abstract void setHeaderBiddingListener(HeaderBidListener headerBiddingListener);

    /**
     * 是否可以加载广告
     */
    public abstract boolean innerCanLoad();

    /**
     * 加载广告
     * @return 加载是否成功
     */
    public abstract boolean innerLoadAd();

    /**
     * 是否准备好展示广告
     * @return 广告是否准备好
     */
    public abstract boolean innerIsReady();


    /**
     * 获取广告项数据
     * @return 广告项数据
     */
    public abstract ILineItem getLineItem();

    /**
     * 是否可以进行头部竞价
     * @return 是否可以进行头部竞价
     */
    public abstract boolean innerCanHeaderBidding();

    /**
     * 是否准备好进行头部竞价
     * @return 是否准备好
     */
    public abstract boolean innerIsHeaderBiddingReady();

    /**
     * 进行头部竞价
     * @return 竞价结果
     */
    public abstract boolean innerHeaderBidding();

    /**
     * 获取广告请求ID
     * @return 广告请求ID
     */
    public abstract String getLineItemRequestId();

    /**
     * 内部销毁广告
     */
    public abstract void innerDestroy();

    /**
     * 获取广告加载状态
     * @return 广告加载状态
     */
    public abstract AdLoadState getStatus();
}
