/*
 * Loads ads for a full-screen mixed unit, where a line item may be a banner, native, feed list or
 * interstitial ad. createAd builds each line item's adapter and gives it the network configs, and
 * native and feed adapters also get the layouts set on the loader. show hands a MixFullShowTask to
 * runOnMainThread, and that task picks the display path by adapter type. Closing reaches
 * notifyFeedClosed through the MixFullAdActivity close listener for banner, native and feed line
 * items, and through onAdClosed for other line items or unknown ids.
 */
package ad.banner;

import android.app.Activity;
import android.content.Context;

import com.tornerel.ads.core.api.ad.nativead.layout.INativeAdLayoutPolicy;
import com.tornerel.ads.core.api.ad.nativead.layout.MultiStyleNativeAdLayout;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.ad.nativead.layout.UnityNativeAdLayout;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomBanner;
import com.tornerel.ads.core.custom.CustomFeedList;
import com.tornerel.ads.core.custom.CustomInterstitial;
import com.tornerel.ads.core.custom.CustomNative;

import ad.model.AdAdapter;
import ad.model.FeedLineItemAd;
import ad.model.NativeAdBase;
import ad.config.LineItem;
import ad.factory.AdFactory;

public class MixFullAdLoader extends AdUnitLoader<AdAdapter> {
  public NativeAdLayout nativeAdLayout;
  public INativeAdLayoutPolicy layoutPolicy;
  public MultiStyleNativeAdLayout multiStyleLayout;
  /**
   * Passed unchanged to MixFullAdActivity in each show call.
   */
  public boolean notified;

  public MixFullAdLoader(Context context) {
    super(context);
    // Both close listeners read this tag when they log.
    logTag = AdType.MixFullScreen.getName();
  }

  public void show(Activity activity, NativeAdLayout nativeAdLayout) {
    runOnMainThread(new MixFullShowTask(this, activity, nativeAdLayout));
  }

  // Banner, native and feed line items report their closing through the MixFullAdActivity close listener.
  @Override
  public void onAdClosed(String lineItemMedId) {
    LineItem lineItem = adUnitConfig.findLineItem(lineItemMedId);
    if (lineItem != null) {
      AdType adType = lineItem.adType;
      if (adType == AdType.Banner || adType == AdType.Native || adType == AdType.FeedList) {
        return;
      }
    }
    notifyFeedClosed(lineItemMedId, null);
  }

  public void setUnityNativeAdLayout(UnityNativeAdLayout nativeAdLayout) {
    // A null layout is ignored and the previous one is kept. Only ads built by createAd after this
    // call get the new layout.
    if (nativeAdLayout != null) {
      LogUtil.d(logTag, "setUnityNativeAdLayout: " + nativeAdLayout);
      this.nativeAdLayout = nativeAdLayout.toNativeAdLayout(context);
    }
  }

  @Override
  public AdAdapter createAd(LineItem lineItem) {
    AdAdapter adAdapter = AdFactory.create(context, lineItem);
    // A null from the factory, or any other adapter type, falls to the else branch and yields
    // null.
    if ((adAdapter instanceof CustomBanner) || (adAdapter instanceof CustomNative)
        || (adAdapter instanceof CustomInterstitial) || (adAdapter instanceof CustomFeedList)) {
      if (adAdapter instanceof CustomBanner) {
        ((CustomBanner) adAdapter).setNetworkConfigs(networkConfigs);
      } else if (adAdapter instanceof CustomNative) {
        NativeAdBase customNative = (CustomNative) adAdapter;
        customNative.setNativeAdLayout(nativeAdLayout);
        customNative.setNativeAdLayout(layoutPolicy);
        customNative.setNativeAdLayout(multiStyleLayout);
        customNative.setNetworkConfigs(networkConfigs);
      } else if (adAdapter instanceof CustomInterstitial) {
        ((CustomInterstitial) adAdapter).setNetworkConfigs(networkConfigs);
      } else {
        FeedLineItemAd customFeedList = (CustomFeedList) adAdapter;
        // One feed is requested, since MixFullShowTask only shows the first feed of the list.
        customFeedList.setCount(1);
        customFeedList.setNativeAdLayout(nativeAdLayout);
        customFeedList.setNativeAdLayout(layoutPolicy);
        customFeedList.setNativeAdLayout(multiStyleLayout);
        customFeedList.setNetworkConfigs(networkConfigs);
      }
    } else {
      // The error is logged only for a real adapter of an unsupported type; a null from the
      // factory returns null without logging.
      if (adAdapter != null) {
        LogUtil.e(logTag, "LineItem AdType Is Not Banner, Native, FeedList, Interstitial, "
            + "Check Your LineItem Config On Web", null);
      }
      return null;
    }
    return adAdapter;
  }
}
