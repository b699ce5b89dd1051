/*
 * Adapts a MoPub interstitial request to the in-app mediation stack. loadInterstitial turns the
 * server extras into a config and applies a minimum-version gate. It then builds one provider
 * through MixAdFactory and creates a MixInterstitialPresenter whose mixType layout is resolved
 * from the config and, for one value, from the native ad's media aspect ratio. The MoPub listener
 * is not kept in a field; it is wrapped in a MixInterstitialListener that becomes the presenter
 * callback. showInterstitial and onInvalidate use the presenter and context set during loading.
 */
package com.welvelix.common.ad.mopub.customevent;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;

import app.base.TagLogger;
import ads.presenter.AdPresenterEntity;
import mix.mopub.adapter.MixAdFactory;
import mix.mopub.adapter.MixInterstitialListener;
import ad.presenter.mix.AdFormat;
import ad.presenter.mix.MixInterstitialPresenter;
import d.p.b.b.splash.callback.ClosableAdListener;
import app.ads.provider.AdProvider;
import app.admob.provider.AdmobNativeAdProvider;
import app.remote.config.AppRemoteConfigController;
import app.remote.config.ConfigObject;
import app.io.file.SystemPropertyUtil;
import app.log.LogHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MixInterstitialCustomEvent extends CustomEventInterstitial{
    public static final TagLogger LOG = TagLogger.getLogger("MixInterstitialCustomEvent");

    public MixInterstitialPresenter adPresenter;//全屏广告
    /**
     * Bridge from presenter events to the MoPub listener; it is set during loading and dropped in
     * onInvalidate.
     */
    public ClosableAdListener interstitialListener;
    public Context context;

    public MixInterstitialCustomEvent() {
    }

    @Override
    public void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> map, Map<String, String> serverExtras) {
        this.context = context;
        JSONObject jsonObject = new  JSONObject();
        // Copies each server extra into JSON; a key that throws is logged and skipped without
        // stopping the loop.
        for(String key : serverExtras.keySet()){
            try {
                jsonObject.put(key,serverExtras.get(key));
            } catch (JSONException e) {
                LOG.errorWithStack(e);
            }
        }
        LOG.info(LogHelper.newMessage("server params:").append(jsonObject.toString()).toString());
        ConfigObject config = AppRemoteConfigController.getInstance().toConfigObject(jsonObject);

        // A value of 0 or less (the default) skips the check. Otherwise the request fails when the
        // package info is unavailable or the installed versionCode is below the minimum.
        long minVersionCode = config.getLong(ServerExtraKey.MIN_VERSION_CODE, 0);
        if(minVersionCode > 0){
            SystemPropertyUtil.AppInfo appInfo = SystemPropertyUtil.getAppInfo(context, context.getPackageName());
            if(appInfo == null){
                LOG.error("Version code is null");
                customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.UNSPECIFIED);
                return;
            }
            if(appInfo.versionCode < minVersionCode){

                LOG.info(LogHelper.newMessage("Current version code is less than min version code. Current Version Code: ").
                        append(appInfo.versionCode).append(", minVersionCode: ").append(minVersionCode).toString());
                customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.UNSPECIFIED);
                return;
            }
        }

        AdProvider adProvider = MixAdFactory.createAdProvider(context, config);
        if(adProvider == null){
            LOG.error("Failed to create AdProvider");
            customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.UNSPECIFIED);
            return;
        }

        // The presenter name falls back to "I_MopubMix".
        String adPresenterStr = config.lookup.getString(config.json, ServerExtraKey.AD_PRESENTER_STR, "I_MopubMix");

        AdPresenterEntity presenterInfo = new AdPresenterEntity(adPresenterStr, AdFormat.Interstitial);

        adPresenter = new MixInterstitialPresenter(context,presenterInfo, new AdProvider[]{adProvider});

        // Resolves the layout type. When absent it becomes "1". Any value other than "0" passes
        // through unchanged, so "2" stays "2". The value "0" is replaced by "2" or "1" depending
        // on the native ad.
        String layoutType = config.lookup.getString(config.json, ServerExtraKey.NATIVE_LAYOUT_TYPE, null);
        if(layoutType != null){
            if (layoutType.equals(ServerExtraKey.NATIVE_LAYOUT_TYPE_FS_ULTIMATE)) {
                // Only an AdmobNativeAdProvider whose nativeAd is already present with media
                // content can yield "2". A media aspect ratio of 0.56 gives "2", and 1.78 or
                // exactly 1.0 gives "1". Any other provider, or a missing ad or media, gives "1".
                if(adProvider instanceof AdmobNativeAdProvider){
                    UnifiedNativeAd nativeAd = ((AdmobNativeAdProvider) adProvider).nativeAd;
                    if(nativeAd != null && nativeAd.getMediaContent() != null){
                        if(nativeAd.getMediaContent().getAspectRatio() < 1.0F){ //宽>高 样式1，否则样式2
                            layoutType = "2";
                            LOG.info("width > heigth, use fullscreen style");
                        }else{
                            layoutType = "1";
                            LOG.info("width > heigth, use card style");
                        }
                    }else{
                        layoutType = "1";
                    }
                }else{
                    layoutType = "1";
                }
            }
        }else{
            layoutType = "1";
        }

        // mixType and autoLoad are set before loadAd so that the load uses them.
        adPresenter.mixType = layoutType;
        adPresenter.autoLoad = true;

        interstitialListener = new MixInterstitialListener(this, customEventInterstitialListener);
        adPresenter.callback = interstitialListener;
        adPresenter.loadAd(context);
        MoPubLog.log(MoPubLog.AdLogEvent.LOAD_ATTEMPTED);
    }

    @Override
    public void onInvalidate() {
        interstitialListener = null;
        if(adPresenter != null){
            adPresenter.destroy(context);
        }
    }

    /**
     * SHOW_ATTEMPTED is logged first. The presenter shows only if loading created it, yet
     * SHOW_SUCCESS is logged in either case.
     */
    @Override
    public void showInterstitial() {
        MoPubLog.log(MoPubLog.AdLogEvent.SHOW_ATTEMPTED);
        if (adPresenter != null) {
            adPresenter.showAd(context);
        }
        MoPubLog.log(MoPubLog.AdLogEvent.SHOW_SUCCESS);
    }

    /**
     * Keys read from the server extras, plus the layout value that triggers aspect-ratio
     * resolution.
     */
    private class ServerExtraKey {
        public static final String MIN_VERSION_CODE = "minVersionCode";
        public static final String NATIVE_LAYOUT_TYPE = "nativeLayoutType";
        public static final String AD_PRESENTER_STR = "adPresenterStr";

        public static final String NATIVE_LAYOUT_TYPE_FS_ULTIMATE = "0";
    }
}
