/*
 * Holds the ad SDK's process-wide settings and starts and stops its shared services. init stores
 * the application context and app id and keeps a stored device id current. It then loads device
 * config, sets up downloads and image loading and starts a background init task. It also requests
 * the global ad config, schedules a repeating config refresh and registers for activity lifecycle
 * callbacks, and only then marks the instance as initialized. The mode queries look up a
 * per-network override first and fall back to the global flag. release undoes the timer task and
 * the lifecycle registration, clears the ad cache and shuts down the image loader, so it relies on
 * init having set context.
 */
package ad.banner;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tornerel.ads.core.api.TorneRelAdsConfiguration;
import com.tornerel.ads.core.api.ad.lifecycle.LifecycleListener;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.segment.Segment;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.internal.framework.IFramework;
import com.tornerel.ads.core.internal.utils.SpUtil;
import com.tornerel.ads.core.libs.download.DownloadManager;
import com.tornerel.ads.exchange.DspMob;

import ad.config.AdConfigRequest;
import d.o.a.a.a.device.ConfigLoader;
import ads.lifecycle.LifecycleDispatcher;
import ad.manager.AdCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import app.log.LogHelper;
import sdk.common.utils.helper.AdPositionCalculator;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FrameworkImpl implements IFramework {
    public String appId;
    public boolean inited;
    public boolean logEnable;
    public boolean testMode;
    public String testServer;
    public Segment segment;
    public Context context;
    /**
     * The config refresh task runs on this one timer; release cancels that task but keeps using
     * the same timer object.
     */
    public Timer timer = new Timer();
    public boolean gdprConsent;

    public boolean networkDebugMode;
    public boolean networkTestMode;
    /**
     * Per-network overrides that take precedence over networkDebugMode and networkTestMode; a
     * network missing from a map uses the global flag.
     */
    public Map<Network, Boolean> networkDebugModes = new HashMap<>();
    public Map<Network, Boolean> networkTestModes = new HashMap<>();
    public NetworkConfigs globalNetworkConfigs;
    private ConfigRefreshTask configRefreshTask;
    private ActivityLifecycleDispatcher activityLifecycleDispatcher;

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Nullable
    @Override
    public NetworkConfigs getGlobalNetworkConfigs() {
        return globalNetworkConfigs;
    }

    @Nullable
    @Override
    public Segment getSegment() {
        return segment;
    }

    @Override
    public String getTestServer() {
        return testServer;
    }

    @Override
    @Deprecated
    public void initialize(Context context, TorneRelAdsConfiguration torneRelAdsConfiguration) {
        // Delegates to init first, so the log, test and segment settings below are applied only
        // after the background tasks and config request have already started.
        final String appId = torneRelAdsConfiguration.getAppId();
        init(context, appId);

        setLogEnable(torneRelAdsConfiguration.isLogEnable());
        setTestMode(torneRelAdsConfiguration.isTestMode());
        setTestServer(torneRelAdsConfiguration.getTestServer());
        setSegment(torneRelAdsConfiguration.getSegment());
    }

    @Override
    public void init(Context context, String appId) {
        // Only the application context is kept, which lets the casts to Application in init and
        // release succeed and keeps any Activity from being held.
        this.context = context.getApplicationContext();
        this.appId = appId;
        SpUtil.getDefault().init(this.context);
        // The stored and current ids are compared through their md5 values; when they differ, the
        // current id replaces the stored one. For example, stored "a" and current "b" give
        // different hashes, so "b" is written, and afterwards the stored value equals the current
        // id.
        String spDeviceId = SpUtil.getDefault().getString("uuid");
        if (TextUtils.isEmpty(spDeviceId)) {
            String deviceId = AdPositionCalculator.getDeviceId(this.context);
            SpUtil.getDefault().putString("uuid", deviceId);
        } else {
            String deviceId = AdPositionCalculator.getDeviceId(this.context);
            if (!AdPositionCalculator.md5(spDeviceId).equals(AdPositionCalculator.md5(deviceId))) {
                SpUtil.getDefault().putString("uuid", deviceId);
            }
        }
        // This call receives the context argument as passed, not the application context stored
        // above.
        ConfigLoader.loadConfig(context);
        DownloadManager.getInstance().init(this.context);

        // image loader: display options and a configuration with a 50 MB (52428800 bytes) disk cache
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(this.context)
                .diskCacheSize(52428800).defaultDisplayImageOptions(displayOptions).build();
        ImageLoader.getInstance().init(imageLoaderConfiguration);

        // Each call to init creates a new cached thread pool for the init task.
        Executors.newCachedThreadPool().execute(new SdkInitTask(this));
        //init直接初始化dsp
        DspMob.init(this.context, "", "", "", "");

        // The global config arrives asynchronously through ConfigReadyListener, which is handed
        // this instance.
        AdConfigRequest.getInstance().requestGlobal(this.context, new ConfigReadyListener(this));
        this.configRefreshTask = new ConfigRefreshTask(this);
        // An initial delay of 0 and a period of 1000 * 60 * 5 = 300000 ms mean the first refresh
        // runs at once, and later runs follow every five minutes.
        this.timer.scheduleAtFixedRate(this.configRefreshTask, 0, 1000 * 60 * 5);
        // The dispatcher is kept in a field so that release can unregister the same instance.
        this.activityLifecycleDispatcher = new ActivityLifecycleDispatcher(this);
        ((Application) this.context).registerActivityLifecycleCallbacks(this.activityLifecycleDispatcher);

        // This flag is set only after every step above; if any of those steps throws, isInited
        // keeps returning false.
        inited = true;
        LogUtil.d("TorneRelAds", "init");
    }

    @Override
    public boolean isGdprConsent() {
        return gdprConsent;
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public boolean isLogEnable() {
        return logEnable;
    }

    @Override
    public boolean isNetworkDebugMode(Network network) {
        // Override lookup: with networkDebugModes {A: false} and a global true, network A yields
        // false and any other network yields true.
        if (networkDebugModes.containsKey(network)) {
            return networkDebugModes.get(network);
        }
        return networkDebugMode;
    }

    @Override
    public boolean isNetworkTestMode(Network network) {
        if (networkTestModes.containsKey(network)) {
            return networkTestModes.get(network);
        }
        return networkTestMode;
    }

    @Override
    public boolean isTestMode() {
        return testMode;
    }

    @Override
    public void onBackPressed(Activity activity) {
        LogUtil.d("TorneRelAds", "onBackPressed");
        // Each listener call is wrapped separately, so one that throws an Error or Exception does
        // not stop the rest from getting the back press.
        for (LifecycleListener listener : LifecycleDispatcher.getInstance().listeners) {
            try {
                listener.onBackPressed(activity);
            } catch (Error | Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void release() {
        LogUtil.d("TorneRelAds", "release");
        // Because of the null checks and resets, a second release skips the timer and lifecycle
        // steps, but the ad cache is still cleared and the image loader is destroyed again.
        if (configRefreshTask != null) {
            configRefreshTask.cancel();
            configRefreshTask = null;
            // purge drops the cancelled task from the timer's queue.
            timer.purge();
        }
        if (activityLifecycleDispatcher != null) {
            ((Application) context).unregisterActivityLifecycleCallbacks(activityLifecycleDispatcher);
            activityLifecycleDispatcher = null;
        }
        AdCache.getInstance().clear();
        // shut down the image loader
        ImageLoader.getInstance().destroy();
    }

    @Override
    public void setGdprConsent(boolean gdprConsent) {
        LogHelper.logBoolean("setGdprConsent: ", gdprConsent, "TorneRelAds");
        this.gdprConsent = gdprConsent;
    }

    @Override
    public void setGlobalNetworkConfigs(NetworkConfigs networkConfigs) {
        LogUtil.d("TorneRelAds", "setGlobalNetworkConfigs");
        this.globalNetworkConfigs = networkConfigs;
    }

    @Override
    public void setLogEnable(boolean logEnable) {
        LogHelper.logBoolean("setLogEnable: ", logEnable, "TorneRelAds");
        this.logEnable = logEnable;
    }

    @Override
    public void setNetworkDebugMode(boolean networkDebugMode) {
        LogHelper.logBoolean("setNetworkDebugMode: ", networkDebugMode, "TorneRelAds");
        this.networkDebugMode = networkDebugMode;
    }

    @Override
    public void setNetworkTestMode(boolean networkTestMode) {
        LogHelper.logBoolean("setNetworkTestMode: ", networkTestMode, "TorneRelAds");
        this.networkTestMode = networkTestMode;
    }

    @Override
    public void setSegment(Segment mediationSegment) {
        LogUtil.d("TorneRelAds", LogHelper.newBuilder("setSegment: ")
                .append(mediationSegment != null ? (Object) mediationSegment : "").toString());
        this.segment = mediationSegment;
    }

    @Override
    public void setTestMode(boolean testMode) {
        LogHelper.logBoolean("setTestMode: ", testMode, "TorneRelAds");
        this.testMode = testMode;
    }

    @Override
    public void setTestServer(String testServer) {
        LogHelper.logString("setTestServer: ", testServer, "TorneRelAds");
        this.testServer = testServer;
    }

    @Override
    public void setNetworkDebugMode(Network network, boolean enable) {
        // network is dereferenced for its name before the put, so a null network throws here.
        LogUtil.d("TorneRelAds", LogHelper.newBuilder("setNetworkDebugMode: ").append(network.getNetworkName())
                .append(", ").append(enable).toString());
        networkDebugModes.put(network, enable);
    }

    @Override
    public void setNetworkTestMode(Network network, boolean enable) {
        LogUtil.d("TorneRelAds", LogHelper.newBuilder("setNetworkTestMode: ").append(network.getNetworkName())
                .append(", ").append(enable).toString());
        networkTestModes.put(network, enable);
    }

    @Override
    public int getVersionCode() {
        // Returns a fixed code of 17 on every call, whatever the configuration.
        return 17;
    }
}
