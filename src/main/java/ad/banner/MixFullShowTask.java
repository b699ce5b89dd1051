/*
 * Displays whichever ad the loader holds in full screen. Interstitials show themselves. Native and
 * feed ads are turned into a view and banners supply their own; each view is detached from any
 * parent and handed to MixFullAdActivity with the line item, the loader's notified flag and a
 * close listener that reports back to the loader. With no ad, or an adapter of none of these
 * types, nothing happens.
 */
package ad.banner;

import android.app.Activity;
import android.view.View;

import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.mixfull.MixFullAdActivity;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.ViewUtil;

import ad.model.AdAdapter;
import ad.model.BannerAdapter;
import ad.model.FeedLineItemAd;
import ad.model.InterstitialAdBase;
import ad.model.NativeAdBase;

import java.util.List;

public class MixFullShowTask implements Runnable {
  public final MixFullAdLoader loader;
  public final Activity activity;
  public final NativeAdLayout nativeLayout;

  public MixFullShowTask(MixFullAdLoader loader, Activity activity, NativeAdLayout nativeLayout) {
    this.loader = loader;
    this.activity = activity;
    this.nativeLayout = nativeLayout;
  }
  @Override
  public void run() {
    AdAdapter adAdapter = loader.getAd();
    if (adAdapter == null) {
      return;
    }
    // Type checks run in this order, so an adapter matching more than one type takes the first
    // branch.
    if (adAdapter instanceof InterstitialAdBase) {
      if (activity != null) {
        ((InterstitialAdBase) adAdapter).innerShow(activity);
      } else {
        ((InterstitialAdBase) adAdapter).innerShow();
      }
    } else if (adAdapter instanceof NativeAdBase || adAdapter instanceof FeedLineItemAd) {
      // adView can stay null, for example when the feed list is null or empty, and it is still
      // passed on to showNative.
      View adView = null;
      if (adAdapter instanceof NativeAdBase) {
        if (activity != null) {
          adView = nativeLayout != null
              ? ((NativeAdBase) adAdapter).innerGetAdView(activity, nativeLayout)
              : ((NativeAdBase) adAdapter).innerGetAdView(activity);
        } else {
          adView = nativeLayout != null
              ? ((NativeAdBase) adAdapter).innerGetAdView(nativeLayout)
              : ((NativeAdBase) adAdapter).innerGetAdView();
        }
      } else {
        List<Feed> feedList = ((FeedLineItemAd) adAdapter).innerGetFeedList();
        if (feedList != null && !feedList.isEmpty()) {
          Feed feed = feedList.get(0);
          if (feed != null) {
            adView = nativeLayout != null
                ? feed.getView(nativeLayout)
                : feed.getView();
          }
        }
      }
      // An Android view can have only one parent, so it is detached before MixFullAdActivity
      // places it.
      ViewUtil.removeFromParent(adView);
      ILineItem lineItem = adAdapter.getLineItem();
      MixFullAdActivity.showNative(loader.context, adView, lineItem,
          loader.notified, new LineItemCloseListener(this, lineItem));
    } else if (adAdapter instanceof BannerAdapter) {
      View bannerView = ((BannerAdapter) adAdapter).innerGetAdView();
      ViewUtil.removeFromParent(bannerView);
      ILineItem lineItem = adAdapter.getLineItem();
      MixFullAdActivity.showBanner(loader.context, bannerView, adAdapter.getLineItem(),
          loader.notified, new LineItemCloseListenerAlt(this, lineItem));
    }
  }
}
