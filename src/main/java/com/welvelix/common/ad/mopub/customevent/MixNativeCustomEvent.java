/*
 * Adapts a MoPub native request to the in-app mediation stack. Unlike the banner and interstitial
 * events, it builds its provider itself: it looks up a factory in AdManager by the vendor named in
 * the server extras, then passes it an ad unit id and an optional "width,height" size. The
 * provider and a placement pair from AdManager go into a NativeAdPresenter, whose events reach
 * MoPub through a MixNativeListener. A MixNativeAd attached from outside through the static setter
 * receives a single impression when onAdShown runs, but only for native providers. createAdView
 * and updateAdPresenter both work on the presenter built here.
 */
package com.welvelix.common.ad.mopub.customevent;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mopub.common.logging.MoPubLog;
import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.NativeErrorCode;

import app.base.TagLogger;
import ad.mediation.controller.AdManager;
import ad.mediation.controller.AdProviderFactory;
import ad.mediation.controller.AdProviderFactory2;
import ads.presenter.AdPresenterEntity;
import ads.presenter.ProviderInfo2;
import mix.mopub.adapter.MixNativeAd;
import mix.mopub.adapter.MixNativeListener;
import app.ads.config.AdSize2;
import app.core.base.ads.placement.FlashableAdPlacement;
import app.core.base.ads.placement.SimpleAdPlacement;
import ad.presenter.mix.AdFormat;
import ad.presenter.mix.NativeAdPresenter;
import d.p.b.b.splash.callback.AdEventListener;
import app.ads.provider.AdProvider;
import app.ads.provider.NativeAdProvider;
import app.remote.config.AppRemoteConfigController;
import app.remote.config.ConfigObject;
import app.io.file.SystemPropertyUtil;
import app.log.LogHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MixNativeCustomEvent extends CustomEventNative{
    public static final TagLogger LOG = TagLogger.getLogger("MixNativeCustomEvent");
    /**
     * Set after the provider is built; it gates whether onAdShown forwards impressions.
     */
    public boolean presenterIsNative;
    public NativeAdPresenter adPresenter;
    public AdEventListener adListener;
    public Context context;
    /**
     * One-shot flag that keeps onAdShown from sending a second impression; only the static setter
     * can clear it.
     */
    public boolean impressionSent = false;
    /**
     * Attached from outside through setNativeAdListener; it receives the impression and is
     * destroyed in onInvalidate.
     */
    public MixNativeAd nativeAdListener;

    public static boolean isImpressionSent(MixNativeCustomEvent event) {
        return event.impressionSent;
    }

    public static MixNativeAd getNativeAdListener(MixNativeCustomEvent event) {
        return event.nativeAdListener;
    }

    /**
     * Each static setter returns the value it assigned, so the call can be used inside an
     * expression.
     */
    public static boolean setImpressionSent(MixNativeCustomEvent event, boolean impressionSent) {
        event.impressionSent = impressionSent;
        return impressionSent;
    }

    public static MixNativeAd setNativeAdListener(MixNativeCustomEvent event, MixNativeAd nativeAdListener) {
        event.nativeAdListener = nativeAdListener;
        return nativeAdListener;
    }

    @Override
    public void loadNativeAd(@NonNull Context context, @NonNull CustomEventNativeListener customEventNativeListener, @NonNull Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) {
        this.context = context;

        JSONObject jsonObject = new  JSONObject();
        for(String key : serverExtras.keySet()){
            try {
                jsonObject.put(key,serverExtras.get(key));
            } catch (JSONException e) {
                LOG.errorWithStack(e);
            }
        }
        LOG.info(LogHelper.newMessage("server params:").append(jsonObject.toString()).toString());

        ConfigObject config = AppRemoteConfigController.getInstance().toConfigObject(jsonObject);
        // The version gate works as in the other events: 0 or less disables it, and otherwise a
        // missing or lower installed versionCode fails the request with UNSPECIFIED.
        long minVersionCode = config.getLong(ServerExtraKey.MIN_VERSION_CODE, 0);
        if (minVersionCode > 0) {
            SystemPropertyUtil.AppInfo appInfo = SystemPropertyUtil.getAppInfo(context, context.getPackageName());
            if (appInfo == null) {
                LOG.error("Version code is null");
                customEventNativeListener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
                return;
            } else if (appInfo.versionCode < minVersionCode) {
                LOG.info(LogHelper.newMessage("Current version code is less than min version code. Current Version Code: ").
                        append(appInfo.versionCode).append(", minVersionCode: ").append(minVersionCode).toString());
                customEventNativeListener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
                return;
            }
        }

        // The provider stays null unless adUnitId and providerType are both non-empty, a factory
        // is registered for the vendor, and that factory is an AdProviderFactory2. Each miss only
        // logs and falls through to the single failure report below.
        AdProvider adProvider = null;
        String adUnitId = config.lookup.getString(config.json, ServerExtraKey.AD_UNIT_ID, null);
        LOG.info("AdUnitId: "+adUnitId);
        if (TextUtils.isEmpty(adUnitId)) {
            LOG.info("AdUnitId is null");
        } else {
            String providerType = config.lookup.getString(config.json, ServerExtraKey.PROVIDER_TYPE, null);
            LOG.info("ProviderType: "+providerType);
            if (TextUtils.isEmpty(providerType)) {
                LOG.info("ProviderType is null");
            } else {
                // Built from providerType, a suffixed variant of it, and the whole config; its
                // vendor field selects the factory.
                ProviderInfo2 adProviderInfo = new ProviderInfo2(providerType, LogHelper.withSuffix(providerType, "-Mopub"), config);
                AdProviderFactory adProviderFactory = AdManager.getInstance().getAdProviderFactory(adProviderInfo.vendor);
                if (adProviderFactory == null) {
                    LogHelper.logAppended(LogHelper.newMessage("Cannot get AdProviderFactory by adVendor: "), adProviderInfo.vendor, LOG);
                } else if (!(adProviderFactory instanceof AdProviderFactory2)) {
                    LogHelper.logWithObject("AdProviderFactory is not BaseAdProviderFactory", adProviderFactory, LOG);
                } else {
                    AdProviderFactory2 baseAdProviderFactory = (AdProviderFactory2) adProviderFactory;
                    AdSize2 adSize2 = null;
                    // The size is "width,height". For "300, 250" the parts are trimmed to
                    // AdSize2(300, 250), and "300,250,1" ignores the third part. Fewer than two
                    // parts, or a non-numeric part, leaves adSize2 null, which is still passed to
                    // createProvider.
                    String adSizeStr = config.lookup.getString(config.json, ServerExtraKey.AD_SIZE, null);
                    if(!TextUtils.isEmpty(adSizeStr)){
                        String[] sizeArr = adSizeStr.split(",");
                        if(sizeArr.length < 2){ //格式错误
                            LOG.warn("AdSize string is invalid:" + adSizeStr);
                        }else{
                            try {
                                adSize2 = new AdSize2(Integer.valueOf(sizeArr[0].trim()), Integer.valueOf(sizeArr[1].trim()));
                            }catch (Exception e){
                                LOG.errorWithStack(e);
                            }
                        }
                    }
                    adProvider = baseAdProviderFactory.createProvider(context, adProviderInfo, adUnitId, adSize2);
                }
            }
        }

        if (adProvider == null) {
            LOG.error("Failed to create AdProvider");
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
            return;
        }

        // Recorded so that onAdShown sends impressions only for providers implementing
        // NativeAdProvider.
        this.presenterIsNative = adProvider instanceof NativeAdProvider;

        // The presenter name falls back to "NB_MopubMix". Here both placements come from AdManager
        // rather than being chosen from a slot size.
        String adPresenterStr = config.lookup.getString(config.json, ServerExtraKey.AD_PRESENTER_STR, "NB_MopubMix");
        AdPresenterEntity presenterInfo = new AdPresenterEntity(adPresenterStr, AdFormat.NativeAndBanner);

        Pair<FlashableAdPlacement, SimpleAdPlacement> adPlacement = AdManager.getInstance().createPresenterPair(context, presenterInfo);

        adPresenter = new NativeAdPresenter(context, presenterInfo, new AdProvider[]{adProvider}, adPlacement.first, adPlacement.second);
        adPresenter.autoLoad = true;

        // The callback is attached before loadAd so that events raised by the load reach MoPub.
        adListener = new MixNativeListener(this, customEventNativeListener);
        adPresenter.callback = adListener;
        adPresenter.loadAd(context);
        MoPubLog.log(MoPubLog.AdLogEvent.LOAD_ATTEMPTED);
    }

    /**
     * Returns null when no presenter exists, which is the case before loading or after an early
     * load failure.
     */
    public View createAdView(Context context, ViewGroup container) {
        if(adPresenter == null){
            return null;
        }
        return adPresenter.createAdView(context, container);
    }

    /**
     * Releases the listener reference, the presenter and the attached MixNativeAd; each is skipped
     * when it was never set. impressionSent is not reset.
     */
    @Override
    public void onInvalidate() {
        adListener = null;
        if(adPresenter != null){
            adPresenter.destroy(context);
        }
        if(nativeAdListener != null){
            nativeAdListener.destroy();
        }
    }

    /**
     * Always logs the impression event. It forwards to nativeAdListener only when the provider is
     * native, a listener is attached and no impression has been sent, so repeated calls send at
     * most one.
     */
    public void onAdShown() {
        LOG.info("onAdShown");
        MoPubLog.log(MoPubLog.AdLogEvent.CUSTOM, "ad impression");
        if (!presenterIsNative || nativeAdListener == null || impressionSent) {
            return;
        }
        LOG.info("sendAdImpression");
        nativeAdListener.sendImpression();
        impressionSent = true;
    }

    /**
     * The presenter entity is swapped only when the ad unit ids differ. This dereferences
     * adPresenter, so it must be called only after a load that created one.
     */
    public void updateAdPresenter(Context context, AdPresenterEntity presenterInfo) {
        if (!adPresenter.presenterInfo.adUnitId.equals(presenterInfo.adUnitId)) {
            adPresenter.changePresenterEntity(context, presenterInfo);
        }
    }

    /**
     * Keys read from the server extras.
     */
    private class ServerExtraKey {
        public static final String MIN_VERSION_CODE = "minVersionCode";
        public static final String AD_UNIT_ID = "adUnitId";
        public static final String PROVIDER_TYPE = "providerType";
        public static final String AD_SIZE = "adSize";
        public static final String AD_PRESENTER_STR = "adPresenterStr";
    }
}
