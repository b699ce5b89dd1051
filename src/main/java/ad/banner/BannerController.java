/*
 * Banner loader that puts the winning ad's view into a FrameLayout container and shows that
 * container in a UnityPopView overlay, placed at a position code or at custom offsets. After each
 * load (onReset) or failure (onError) it schedules auto refresh through AutoRefreshHandler, using
 * the unit config's refresh time. destroy detaches listeners from the waterfall mediator and its
 * adapters, destroys and clears the adapters, and cancels pending retries and refreshes.
 */
package ad.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ScreenUtil;
import com.tornerel.ads.core.api.utils.ViewUtil;
import com.tornerel.ads.core.custom.CustomBanner;

import ad.config.LineItem;
import ad.factory.AdFactory;
import ad.model.AdAdapter;
import ad.model.BannerAdapter;
import ad.model.FeedLineItemAd;
import ad.provider.LineItemSource;
import ad.provider.WaterfallMediator;

import java.util.Iterator;
import java.util.List;

public class BannerController extends AdUnitLoader<BannerAdapter> {

    public FrameLayout container;
    public UnityPopView overlay;
    /**
     * Screen width, read once at construction and used as the overlay width.
     */
    public int screenWidth;
    public Handler autoRefreshHandler;
    /**
     * When set, onReset shows the overlay after placing a new ad view, unless the overlay is
     * already showing.
     */
    public boolean relayoutPending;
    /**
     * Read by AutoRefreshHandler; a refresh only runs while this equals View.VISIBLE.
     */
    public int visibility;

    public BannerController(Context context, FrameLayout container) {
        super(context);
        logTag = AdType.Banner.getName();
        this.container = container;
        overlay = new UnityPopView(context, container);
        screenWidth = ScreenUtil.getScreenWidth(context);
    }

    /**
     * Requires adUnitConfig to be non-null. A positive adRefreshTime, taken as milliseconds, drops
     * any pending message 0 before posting a new one; for example, 30000 runs the visibility check
     * after 30 s. Zero or a negative value disables refresh.
     */
    private void scheduleAutoRefresh() {
        if (adUnitConfig.adRefreshTime > 0) {
            LogUtil.d(logTag, "Enable Banner AutoRefresh");
            if (autoRefreshHandler == null) {
                autoRefreshHandler = new AutoRefreshHandler(this, Looper.getMainLooper());
            }
            int delay = adUnitConfig.adRefreshTime;
            LogUtil.d(logTag, "AutoRefresh After: " + delay + "ms");
            autoRefreshHandler.removeMessages(0);
            autoRefreshHandler.sendEmptyMessageDelayed(0, delay);
        } else {
            LogUtil.d(logTag, "Disable Banner AutoRefresh");
        }
    }

    /**
     * Overlay height is the ad's height plus 5, so 50 gives 55.
     */
    public final int paddedHeight(BannerAdapter adapter) {
        return adapter.getHeight() + 5;
    }

    /**
     * With an ad loaded, this stores the position code and size on the overlay, then shows the
     * overlay or, if it is already showing, just moves it. With no ad, only the position is set
     * for later.
     */
    public void showAdAtCode(int position) {
        BannerAdapter b = getAd();
        if (b != null) {
            UnityPopView popup = overlay;
            int width = screenWidth;
            int height = paddedHeight(b);
            popup.adPosition = position;
            popup.width = width;
            popup.height = height;
            if (!popup.isShowing()) {
                popup.show(width, height);
            } else {
                popup.setAdPosition(position);
            }
        } else {
            showOverlayAtCode(position);
        }
    }

    public void showOverlayAtCode(int position) {
        UnityPopView popup = overlay;
        popup.setAdPosition(position);
    }

    /**
     * The arguments are stored as the overlay's offsetX/offsetY, with adPosition -1 marking a
     * custom position. The size still comes from screenWidth and paddedHeight. Without an ad, only
     * the custom position is recorded.
     */
    public void showAdWithSize(int w, int h) {
        BannerAdapter b = getAd();
        if (b != null) {
            UnityPopView popup = overlay;
            int width = screenWidth;
            int height = paddedHeight(b);
            popup.adPosition = -1;
            popup.offsetX = w;
            popup.offsetY = h;
            popup.width = width;
            popup.height = height;
            if (!popup.isShowing()) {
                popup.show(width, height);
            } else {
                popup.setCustomPosition(w, h);
            }
        } else {
            showAdAtDp(w, h);
        }
    }

    @Override
    public void destroy() {
        LogUtil.d(logTag, "destroy");
        mainHandler.removeMessages(LOADING_RETRY);
        LineItemSource<BannerAdapter> source = this.mediator;
        if (source != null) {
            WaterfallMediator waterfall = (WaterfallMediator) source;
            LogUtil.d(waterfall.tag, "destroy");
            waterfall.appListener = null;
            waterfall.feedListener = null;
            WaterfallMediator.MediatorHandler.pauseHandler(waterfall.handler);
            for (Iterator iterator = waterfall.adapters.values().iterator(); iterator.hasNext();) {
                AdAdapter adapter = (AdAdapter) iterator.next();
                if (adapter instanceof FeedLineItemAd) {
                    ((FeedLineItemAd) adapter).setFeedAdListener(null);
                } else {
                    adapter.setAdListener(null);
                }
                adapter.innerDestroy();
            }
            java.util.Map adList = waterfall.adapters;
            if (adList != null) {
                adList.clear();
            }
        }
        if (autoRefreshHandler != null) {
            autoRefreshHandler.removeMessages(0);
        }
        overlay.hide();
    }

    public void showAdAtDp(int x, int y) {
        UnityPopView popup = overlay;
        popup.setCustomPosition(x, y);
    }

    @Override
    public void onReset() {
        BannerAdapter b = getAd();
        if (b != null) {
            View adView = null;
            try {
                adView = b.innerGetAdView();
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
            if (adView != null) {
                ViewUtil.removeFromParent(adView);
                container.removeAllViews();
                container.addView(adView);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) adView.getLayoutParams();
                lp.gravity = Gravity.CENTER;
                adView.setLayoutParams(lp);
                if (relayoutPending && !overlay.isShowing()) {
                    overlay.show(screenWidth, paddedHeight(b));
                }
            }
        }
        scheduleAutoRefresh();
    }

    @Override
    public void onError(AdError adError) {
        if (adUnitConfig != null) {
            scheduleAutoRefresh();
        }
    }

    @Override
    public AdAdapter createAd(LineItem lineItem) {
        AdAdapter ad = AdFactory.create(context, lineItem);
        if (ad instanceof CustomBanner) {
            ((CustomBanner) ad).setNetworkConfigs(networkConfigs);
        } else if (ad != null) {
            LogUtil.e(logTag, "LineItem AdType Is Not Banner, "
                    + "Check Your LineItem Config On Web", null);
            return null;
        }
        return ad;
    }
}
