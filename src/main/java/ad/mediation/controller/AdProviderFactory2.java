/*
 * Base for per-vendor factories that turn a presenter entity and provider info into an AdProvider
 * and start the vendor's SDK once. Subclasses supply createProvider and initSdk. createAdProvider
 * resolves the ad id and size from AdShowManager's data provider before delegating, and initVendor
 * calls initSdk only when the vendor is enabled.
 */
package ad.mediation.controller;

import android.content.Context;
import android.text.TextUtils;

import app.base.TagLogger;
import app.ads.config.AdConfigStore;
import app.ads.config.AdShowManager;
import app.ads.config.AdSize2;
import app.ads.config.RemoteDataProvider;
import ads.presenter.AdPresenterEntity;
import ads.presenter.ProviderInfo2;
import app.ads.provider.AdProvider;

public abstract class AdProviderFactory2 implements AdProviderFactory {
    public AdProviderFactory2(String vendor) {
        vendorName = vendor;
    }

    public abstract AdProvider createProvider(Context context, ProviderInfo2 providerInfo2, String adIdString, AdSize2 adSize2);

    public abstract boolean initSdk(Context context);

    @Override
    public AdProvider createAdProvider(Context context, AdPresenterEntity adPresenterEntity, ProviderInfo2 provider) {
        AdShowManager adShowManager = AdShowManager.getInstance();
        adShowManager.checkDataProvider();
        String adId = adShowManager.dataProvider.getAdConfigValue(adPresenterEntity, provider);
        if (TextUtils.isEmpty(adId)) {
            LOG.info("Cancel createAdProvider because adUnitId is null, adPresenter: " + adPresenterEntity + ", adProvider: " + provider.name);
            return null;
        }

        LOG.info("createAdProvider, adUnitId: " + adId + ", adPresenter: " + adPresenterEntity + ", adProvider: " + provider.name);
        adShowManager.checkDataProvider();
        AdSize2 adSize = adShowManager.dataProvider.getAdSize(adPresenterEntity, provider);
        return createProvider(context, provider, adId, adSize);
    }

    @Override
    public String toString() {
        return "AdProviderFactory with Vendor: " + vendorName;
    }

    /**
     * inited is set only from initSdk's result. A disabled vendor, or an SDK start that returns
     * false, leaves it false, so a later call tries again; once it is true, further calls return
     * early.
     */
    public void initVendor(Context context) {
        if (inited) {
            LOG.info("Already inited. Don't init again. AdVendor: " + vendorName);
            return;
        }

        if (TextUtils.isEmpty(vendorName)) {
            LOG.warn("AdVendor is null. Stop init.");
            return;
        }

        LOG.info("Init ad vendor: " + vendorName);

        AdShowManager adShowManager = AdShowManager.getInstance();
        String vendor = vendorName;
        adShowManager.checkDataProvider();
        // The data provider must be a RemoteDataProvider here, because its context is read through
        // that cast.
        if (! AdConfigStore.isVendorEnabled(((RemoteDataProvider) adShowManager.dataProvider).context, vendor)) {
            LOG.info("AdVendor is not enabled. Don't init it. AnVendor: " + vendorName);
        } else {
            inited = initSdk(context);
        }
    }

    public static final TagLogger LOG = TagLogger.getLogger(TagLogger.decrypt(""));
    public boolean inited = false;
    public String vendorName;
}
