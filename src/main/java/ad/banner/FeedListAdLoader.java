/*
 * Feed-list ad loader. createAd asks AdFactory for an adapter from the line item and keeps it only
 * when it is a CustomFeedList, first giving it the requested count, the three layout settings and
 * the network configs. Any other adapter type is rejected by returning null.
 */
package ad.banner;

import android.content.Context;

import com.tornerel.ads.core.api.ad.nativead.layout.INativeAdLayoutPolicy;
import com.tornerel.ads.core.api.ad.nativead.layout.MultiStyleNativeAdLayout;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomFeedList;

import ad.config.LineItem;
import ad.model.AdAdapter;
import ad.model.FeedLineItemAd;
import ad.factory.AdFactory;

public class FeedListAdLoader extends AdUnitLoader<FeedLineItemAd> {
    public int count;
    public INativeAdLayoutPolicy layoutPolicy;
    public NativeAdLayout nativeAdLayout;
    public MultiStyleNativeAdLayout multiStyleLayout;

    public FeedListAdLoader(Context context) {
        super(context);
        // Replaces the "Base" tag with the feed-list type name; setAdUnitId appends the id to it
        // later.
        this.logTag = AdType.FeedList.getName();
    }

    @Override
    public AdAdapter createAd(LineItem config) {
        AdAdapter ad = AdFactory.create(context, config);
        if (ad instanceof CustomFeedList) {
            CustomFeedList feedAd = (CustomFeedList) ad;
            feedAd.setCount(count);
            feedAd.setNativeAdLayout(nativeAdLayout);
            // All three setNativeAdLayout calls are made, so each layout field set on this loader
            // reaches the adapter.
            feedAd.setNativeAdLayout(layoutPolicy);
            feedAd.setNativeAdLayout(multiStyleLayout);

            feedAd.setNetworkConfigs(networkConfigs);
            return ad;
        } else {
            // A null from the factory returns null silently; only a wrongly typed adapter logs an
            // error.
            if (null != ad)
                LogUtil.e(logTag, "LineItem AdType Is Not FeedList, Check Your LineItem Config On Web", null);
            return null;
        }
    }
}
