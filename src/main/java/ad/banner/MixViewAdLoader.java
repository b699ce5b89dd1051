/*
 * Loads one ad that may be a banner, a native ad or a one-item feed list, and renders it into a
 * FrameLayout that an OverlayWindow places on screen. createAd turns each line item into an
 * adapter through AdFactory and gives it the layouts and network configs held here. getAdView
 * later picks the view-building call that matches the adapter's type. attachView swaps that view
 * into the container, getUnityWidth and getUnityHeight report its size, and the position methods
 * forward coordinates or position codes to the overlay.
 */
package ad.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.nativead.layout.INativeAdLayoutPolicy;
import com.tornerel.ads.core.api.ad.nativead.layout.MultiStyleNativeAdLayout;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.ad.nativead.layout.UnityNativeAdLayout;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ScreenUtil;
import com.tornerel.ads.core.custom.CustomBanner;
import com.tornerel.ads.core.custom.CustomFeedList;
import com.tornerel.ads.core.custom.CustomNative;

import ad.config.LineItem;
import ad.factory.AdFactory;
import ad.model.AdAdapter;
import ad.model.BannerAdapter;
import ad.model.FeedLineItemAd;
import ad.model.NativeAdBase;
import app.log.LogHelper;

import java.util.List;

public class MixViewAdLoader extends AdUnitLoader<AdAdapter> {
    /**
     * Captured once in the constructor and used as the width of any non-banner ad.
     */
    public int screenWidth;
    /**
     * Overlay built around container in the constructor; every positioning call here goes through
     * it.
     */
    public OverlayWindow popupHolder;
    public FrameLayout container;
    /**
     * When positive, getUnityHeight returns it for non-banner ads instead of measuring the view.
     */
    public int cachedHeight;
    public MultiStyleNativeAdLayout multiStyleLayout;
    /**
     * Set by setUnityNativeAdLayout and handed to native and feed adapters in createAd.
     */
    public NativeAdLayout nativeAdLayout;
    public INativeAdLayoutPolicy layoutPolicy;

    public MixViewAdLoader(Context context) {
        super(context);
        logTag = AdType.MixView.getName();
        screenWidth = ScreenUtil.getScreenWidth(context);
        container = new FrameLayout(context);
        popupHolder = new OverlayWindow(context, container);
    }

    /**
     * Static entry point that forwards to the instance's private attachView.
     */
    public static void attachView(MixViewAdLoader loader) {
        loader.attachView();
    }

    private void attachView() {
        View adView = null;
        try {
            // Any exception or error while building the view is printed and swallowed, and the
            // container is left as it was.
            adView = scheduleRetry();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        if (adView != null) {
            // Clearing first keeps a single ad view in the container, which is the child 0 that
            // getUnityHeight measures.
            container.removeAllViews();
            container.addView(adView);
            // After addView the view carries FrameLayout params, because ViewGroup supplies or
            // converts them, so this cast holds; the gravity centers the ad inside the container.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            adView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Banners report their own height. Other ads return cachedHeight when it is positive;
     * otherwise the container's first child is measured, with a positive width or height in its
     * params becoming an exact spec and anything else unspecified. For params of 320 by
     * wrap-content, the width is exactly 320 and the height is unspecified, so the result is the
     * content height. With no child the result is 0.
     */
    public final int getUnityHeight(AdAdapter adapter) {
        int height;
        if (adapter instanceof BannerAdapter) {
            height = ((BannerAdapter) adapter).getHeight();
        } else {
            if (cachedHeight > 0) {
                return cachedHeight;
            }
            View view = container.getChildAt(0);
            if (view != null) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Without layout params no new measurement runs, and the last measured height is
                // read.
                if (params != null) {
                    int width;
                    int height2;
                    if (params.width > 0) {
                        width = View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY);
                    } else {
                        width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    }
                    if (params.height > 0) {
                        height2 = View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY);
                    } else {
                        height2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    }
                    view.measure(width, height2);
                }
                height = view.getMeasuredHeight();
                LogHelper.log("getUnityHeight: ", height, logTag);
            } else {
                height = 0;
            }
        }
        return height;
    }

    /**
     * Banners give their own width; every other ad type uses the screen width captured at
     * construction.
     */
    public final int getUnityWidth(AdAdapter adapter) {
        if (adapter instanceof BannerAdapter) {
            return ((BannerAdapter) adapter).getWidth();
        } else {
            return screenWidth;
        }
    }

    @Override
    public void notifyFeedLoaded(String s, Feed feed) {
        // Posts the shown notification for this feed, then calls disableFocus on the overlay.
        runOnMainThread(new AdShownNotifier(this, feed));
        popupHolder.disableFocus();
    }

    /**
     * Passes no context and no layout, so native ads use their parameterless innerGetAdView.
     */
    public View scheduleRetry() {
        return getAdView(context, null);
    }

    /**
     * Dispatches on the current ad's type. Native ads pick one of four innerGetAdView overloads
     * depending on which of context and layout are null. Feed ads render only the first feed of
     * their list, and banners ignore both arguments. Returns null when there is no ad, when the
     * type is none of these, or when the feed list is null, empty or starts with null.
     */
    public View getAdView(Context context, NativeAdLayout layout) {
        AdAdapter adapter = getAd();
        if (adapter != null) {
            if (adapter instanceof BannerAdapter) {
                return ((BannerAdapter) adapter).innerGetAdView();
            }
            if (adapter instanceof NativeAdBase) {
                NativeAdBase base = (NativeAdBase) adapter;
                if (context == null) {
                    return layout == null ? base.innerGetAdView() : base.innerGetAdView(layout);
                }
                if (layout == null) {
                    return base.innerGetAdView(context);
                }
                return base.innerGetAdView(context, layout);
            }
            if (adapter instanceof FeedLineItemAd) {
                List<Feed> feedList = ((FeedLineItemAd) adapter).innerGetFeedList();
                if (feedList != null && !feedList.isEmpty()) {
                    Feed feed = feedList.get(0);
                    if (feed != null) {
                        return layout != null
                                ? feed.getView(layout)
                                : feed.getView();
                    }
                }
            }
        }
        return null;
    }

    public void showUnity(int positionCode) {
        LogHelper.log("showUnity, PositionCode: ", positionCode, logTag);
        popupHolder.showAtCode(positionCode);
    }

    /**
     * A null layout is ignored and the previous one is kept. Because createAd reads this field,
     * the converted layout reaches only adapters built afterwards.
     */
    public void setUnityNativeAdLayout(UnityNativeAdLayout layout) {
        if (layout != null) {
            LogUtil.d(logTag, "setUnityNativeAdLayout: " + layout);
            nativeAdLayout = layout.toNativeAdLayout(context);
        }
    }

    /**
     * Accepts only banner, native or feed-list adapters and configures each one before returning
     * it. Native and feed adapters receive all three layout fields plus the network configs. Feed
     * lists are also limited to one item, which matches getAdView's use of the first feed. Any
     * other type returns null, and the error is logged only when the factory produced something.
     */
    @Override
    public AdAdapter createAd(LineItem lineItem) {
        AdAdapter adAdapter = AdFactory.create(context, lineItem);
        if (adAdapter instanceof CustomBanner) {
            ((CustomBanner) adAdapter).setNetworkConfigs(networkConfigs);
        } else if (adAdapter instanceof CustomNative) {
            CustomNative customNativeAdapter = (CustomNative) adAdapter;
            customNativeAdapter.setNativeAdLayout(nativeAdLayout);
            customNativeAdapter.setNativeAdLayout(layoutPolicy);
            customNativeAdapter.setNativeAdLayout(multiStyleLayout);
            customNativeAdapter.setNetworkConfigs(networkConfigs);
        } else if (adAdapter instanceof CustomFeedList) {
            CustomFeedList customFeedListAdAdapter = (CustomFeedList) adAdapter;
            customFeedListAdAdapter.setCount(1);
            customFeedListAdAdapter.setNativeAdLayout(nativeAdLayout);
            customFeedListAdAdapter.setNativeAdLayout(layoutPolicy);
            customFeedListAdAdapter.setNativeAdLayout(multiStyleLayout);
            customFeedListAdAdapter.setNetworkConfigs(networkConfigs);
        } else {
            if (adAdapter != null) {
                LogUtil.e(logTag, "LineItem AdType Is Not Banner, Native Or FeedList, "
                        + "Check Your LineItem Config On Web", null);
            }
            return null;
        }
        return adAdapter;
    }

    public void setPositionUnity(int x, int y) {
        LogUtil.d(logTag, "setPositionUnity, Position, X: " + x + ", Y: " + y);
        // Forwards the dp coordinates to popupHolder.showAtDp.
        popupHolder.showAtDp(x, y);
    }

    public void setPositionUnityCode(int positionCode, int offsetX, int offsetY) {
        LogUtil.d(logTag, "setPositionUnity, Position Code: " + positionCode
                + ", X: " + offsetX + ", Y: " + offsetY);
        // Forwards a position code with x and y offsets to popupHolder.showRelative.
        popupHolder.showRelative(positionCode, offsetX, offsetY);
    }
}
