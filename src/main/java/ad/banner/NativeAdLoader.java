/*
 * Loads native ads and builds their views. It remembers the last adapter returned by getAd, so a
 * view can still be built when no fresh ad is available. createAd accepts only CustomNative
 * adapters from AdFactory and gives them the three layout fields and network configs held here, so
 * those fields need to be set before loading. Both view getters fall back to the loader's own
 * context when passed null.
 */
package ad.banner;

import android.content.Context;
import android.view.View;

import com.tornerel.ads.core.api.ad.nativead.layout.INativeAdLayoutPolicy;
import com.tornerel.ads.core.api.ad.nativead.layout.MultiStyleNativeAdLayout;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomNative;

import ad.config.LineItem;
import ad.factory.AdFactory;
import ad.model.AdAdapter;
import ad.model.NativeAdBase;

public class NativeAdLoader extends AdUnitLoader<NativeAdBase> {
    /**
     * Replaced whenever getAd yields an adapter and used as the fallback when it yields null; it
     * stays null until the first successful call.
     */
    public NativeAdBase lastAdapter;
    public NativeAdLayout nativeAdLayout;
    public INativeAdLayoutPolicy layoutPolicy;
    public MultiStyleNativeAdLayout multiStyleLayout;

    public NativeAdLoader(Context context) {
        super(context);
        logTag = AdType.Native.getName();
    }

    /**
     * For example, if the first call gets adapter A, it returns A's view; if the next getAd
     * returns null, A builds the view again. The result is null only before any adapter has been
     * seen.
     */
    public View getAdView(Context contextArg) {
        Context context = contextArg == null ? this.context : contextArg;
        NativeAdBase adapter = getAd();
        if (adapter != null) {
            lastAdapter = adapter;
            return adapter.innerGetAdView(context);
        }
        if (lastAdapter == null) {
            return null;
        }
        return lastAdapter.innerGetAdView(context);
    }

    public View getAdViewWithLayout(Context contextArg, NativeAdLayout layout) {
        Context context = contextArg == null ? this.context : contextArg;
        NativeAdBase adapter = getAd();
        if (adapter != null) {
            lastAdapter = adapter;
            return adapter.innerGetAdView(context, layout);
        }
        if (lastAdapter == null) {
            return null;
        }
        return lastAdapter.innerGetAdView(context, layout);
    }

    /**
     * Any adapter other than CustomNative yields null; the error is logged only when the factory
     * returned something.
     */
    @Override
    public AdAdapter createAd(LineItem lineItem) {
        AdAdapter adAdapter = AdFactory.create(context, lineItem);
        if (adAdapter instanceof CustomNative) {
            CustomNative customNativeAdapter = (CustomNative) adAdapter;
            customNativeAdapter.setNativeAdLayout(nativeAdLayout);
            customNativeAdapter.setNativeAdLayout(layoutPolicy);
            customNativeAdapter.setNativeAdLayout(multiStyleLayout);
            customNativeAdapter.setNetworkConfigs(networkConfigs);
        } else {
            if (adAdapter != null) {
                LogUtil.e(logTag, "LineItem AdType Is Not Native, Check Your LineItem Config On Web", null);
            }
            return null;
        }
        return adAdapter;
    }
}
