/*
 * Ad provider factory registered under the name "Think". Both creation methods map the ad type
 * name "Native" to NativeAdProvider and "AppWall" to AppWallAdProvider, and return null for any
 * other type.
 */
package app.promotion;

import android.content.Context;

import ad.mediation.controller.AdProviderFactory2;
import ads.presenter.AdPresenterEntity;
import ads.presenter.ProviderInfo2;
import app.ads.config.AdSize2;
import d.p.b.b.j.ads.AppWallAdProvider;
import d.p.b.b.j.ads.NativeAdProvider;
import app.ads.provider.AdProvider;

public class ThinkAdProvider extends AdProviderFactory2 {
    public ThinkAdProvider() {
        super("Think");
    }

    @Override
    public boolean initSdk(Context context) {
        return true;
    }

    @Override
    public AdProvider createAdProvider(Context context, AdPresenterEntity entity, ProviderInfo2 providerInfo) {
        // The presenter entity is not consulted; only the provider's ad type name selects the
        // class.
        switch (providerInfo.adTypeName) {
            case "Native":
                return new NativeAdProvider(context, providerInfo);
            case "AppWall":
                return new AppWallAdProvider(context, providerInfo);
            default:
                return null;
        }
    }

    @Override
    public AdProvider createProvider(Context context, ProviderInfo2 item,String providerKey, AdSize2 adSize) {
        switch (item.adTypeName) {
            case "Native":
                return new NativeAdProvider(context, item);
            case "AppWall":
                return new AppWallAdProvider(context, item);
            default:
                return null;
        }
    }
}
