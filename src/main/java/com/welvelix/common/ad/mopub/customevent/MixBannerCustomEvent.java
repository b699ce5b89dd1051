/*
 * Adapts a MoPub banner request to the in-app mediation stack. loadBanner copies the server extras
 * into a config object and rejects the request if the installed version is too old. It then builds
 * a single provider through MixAdFactory, picks a native placement from the requested slot size,
 * and hands both to a NativeAdPresenter that loads automatically. Load results travel back through
 * a MixBannerListener, which holds this event and can reach it through the static getters.
 * onInvalidate releases the presenter using the context kept by loadBanner, so loadBanner must
 * have run first.
 */
package com.welvelix.common.ad.mopub.customevent;

import android.content.Context;

import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.MoPubErrorCode;

import app.base.TagLogger;
import ads.presenter.AdPresenterEntity;
import mix.mopub.adapter.MixAdFactory;
import mix.mopub.adapter.MixBannerListener;
import app.core.base.ads.placement.NativeAdPlacement;
import app.core.base.ads.placement.NativeBannerPlacement;
import app.core.base.ads.placement.NativePlacementType5;
import app.core.base.ads.placement.SimpleAdPlacement;
import ad.presenter.mix.AdFormat;
import ad.presenter.mix.NativeAdPresenter;
import d.p.b.b.splash.callback.AdEventListener;
import app.ads.provider.AdProvider;
import app.remote.config.AppRemoteConfigController;
import app.remote.config.ConfigObject;
import app.io.file.SystemPropertyUtil;
import app.log.LogHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MixBannerCustomEvent extends CustomEventBanner {
    public static final TagLogger LOG = TagLogger.getLogger("MixBannerCustomEvent");
    /**
     * MoPub callback stored at the start of loadBanner, so every failure path and the forwarder
     * can report through it; it stays null before loadBanner runs.
     */
    public CustomEventBannerListener listener;
    public AdEventListener adEventForwarder;
    public NativeAdPresenter adPresenter;
    public Context context;

    /**
     * Static accessor that takes the event as an argument; it returns null until loadBanner has
     * stored a listener.
     */
    public static CustomEventBannerListener getListener(MixBannerCustomEvent event) {
        return event.listener;
    }

    public static NativeAdPresenter getAdPresenter(MixBannerCustomEvent event) {
        return event.adPresenter;
    }

    @Override
    public void loadBanner(Context context, CustomEventBannerListener customEventBannerListener, final Map<String, Object> localExtras, final Map<String, String> serverExtras) {
        this.listener = customEventBannerListener;
        this.context = context;
        JSONObject jsonObject = new  JSONObject();
        // Each server extra becomes a JSON string entry; a key whose put throws is logged and
        // skipped, and the remaining keys are still copied.
        for(String key : serverExtras.keySet()){
            try {
                jsonObject.put(key,serverExtras.get(key));
            } catch (JSONException e) {
                LOG.errorWithStack(e);
            }
        }
        LOG.info(LogHelper.newMessage("server params:").append(jsonObject.toString()).toString());
        ConfigObject config = AppRemoteConfigController.getInstance().toConfigObject(jsonObject);
        // A missing key gives 0, which turns the gate off. With minVersionCode 120 and an
        // installed versionCode of 118, the request fails with UNSPECIFIED before any provider is
        // built.
        long minVersionCode = config.getLong(ServerExtraKey.MIN_VERSION_CODE, 0);
        if (minVersionCode > 0) {
            SystemPropertyUtil.AppInfo appInfo = SystemPropertyUtil.getAppInfo(context, context.getPackageName());
            if (appInfo == null) {
                LOG.error("Version code is null");
                listener.onBannerFailed(MoPubErrorCode.UNSPECIFIED);
                return;
            } else if (appInfo.versionCode < minVersionCode) {
                LOG.info(LogHelper.newMessage("Current version code is less than min version code. Current Version Code: ").
                        append(appInfo.versionCode).append(", minVersionCode: ").append(minVersionCode).toString());
                listener.onBannerFailed(MoPubErrorCode.UNSPECIFIED);
                return;
            }
        }
        AdProvider adProvider = MixAdFactory.createAdProvider(context, config);
        if (adProvider == null) {
            LOG.error("Failed to create AdProvider");
            this.listener.onBannerFailed(MoPubErrorCode.UNSPECIFIED);
            return;
        }
        // The presenter name comes from the extras and falls back to "NB_MopubBannerMix"; it names
        // both the presenter entity and the two placements.
        String adPresenterStr = config.lookup.getString(config.json, ServerExtraKey.AD_PRESENTER_STR, "NB_MopubBannerMix");
        AdPresenterEntity presenterInfo = new AdPresenterEntity(adPresenterStr, AdFormat.NativeAndBanner);
        NativeAdPlacement nativeAdPlacement = null;
        SimpleAdPlacement bannerAdPlacement = null;

        // Width and height are read from the local extras and fall back to 320 and 50 when absent
        // or not coercible to an int.
        JSONObject localJson = new JSONObject(localExtras);
        int adWidth = localJson.optInt("com_mopub_ad_width", 320);
        int adHeight = localJson.optInt("com_mopub_ad_height", 50);
        LOG.info("adWidth, adHeight: "+adWidth+","+adHeight);
        // The order of these checks matters. 320x50 or smaller takes the banner placement; 300x250
        // fails the first test on height and takes NativePlacementType5; 320x250 fails both tests
        // because its width is over 300, and 728x90 fails both as well.
        if(adWidth <= 320 && adHeight <= 50){
            nativeAdPlacement = new NativeBannerPlacement(context, adPresenterStr);
        }else if(adWidth <= 300 && adHeight <= 250){
            nativeAdPlacement = new NativePlacementType5(context, adPresenterStr);
        }else{
            LOG.error("Unknown ad size, "+adWidth+","+adHeight);
            this.listener.onBannerFailed(MoPubErrorCode.UNSPECIFIED);
            return;
        }
        // Both placements auto-display, so a loaded ad is shown without a separate show call from
        // this class.
        nativeAdPlacement.autoDisplay = true;
        bannerAdPlacement = new SimpleAdPlacement(context, adPresenterStr);
        bannerAdPlacement.autoDisplay = true;

        adPresenter = new NativeAdPresenter(context, presenterInfo, new AdProvider[]{ adProvider }
                , nativeAdPlacement, bannerAdPlacement);

        adPresenter.autoLoad = true;

        // The forwarder is attached before loadAd so that any event the load raises has a
        // receiver.
        adEventForwarder = new MixBannerListener(this, context);
        adPresenter.callback = adEventForwarder;
        adPresenter.loadAd(context);
        MoPubLog.log(MoPubLog.AdLogEvent.LOAD_ATTEMPTED);
    }

    /**
     * The forwarder reference is cleared first. The presenter is destroyed only if loading got far
     * enough to create it, which an early failure never does.
     */
    @Override
    public void onInvalidate() {
        adEventForwarder = null;
        if (adPresenter != null) {
            adPresenter.destroy(context);
        }
    }

    /**
     * Keys read from the server extras.
     */
    private class ServerExtraKey {
        public static final String MIN_VERSION_CODE = "minVersionCode";
        public static final String AD_PRESENTER_STR = "adPresenterStr";
    }
}
