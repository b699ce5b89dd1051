/*
 * When run while the loader is running, resumes its paused handler to start the waterfall only if
 * headerBiddingIds still holds as many ids as headerBiddingCount, meaning no bid has finished.
 */
package ad.provider;

import com.tornerel.ads.core.api.utils.LogUtil;

/**
 * 头部竞价全部超时时启动普通瀑布流加载。
 */
public class LoadTimeoutTask implements Runnable {
    public final WaterfallMediator<?> loader;

    public LoadTimeoutTask(WaterfallMediator<?> loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.running) {
            int i = loader.headerBiddingIds.size();
            if (i == loader.headerBiddingCount) {
                LogUtil.d(loader.tag, "Header Bidding All Reach TimeOut, Do Normal Waterfall");
                WaterfallMediator.MediatorHandler.resumeHandler(loader.handler);
            } else {
                LogUtil.d(loader.tag, "Header Bidding Has Finish At Least One, Normal Waterfall Has Started");
            }
        }
    }
}
