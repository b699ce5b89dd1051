/*
 * Runs a waterfall over an ordered array of ad providers. loadAd resets the state and starts at
 * index 0; loadProvider skips providers the subclass rejects through supportsProvider and hands
 * the rest to loadWithProvider. Provider callbacks reach a PresenterEventsHandler, which advances
 * mAdProviderIndex on failure and sets the loaded flag on success. Passing the end of the array
 * marks every provider failed and reports onAdFailed. The static helpers expose fields and steps
 * to that handler, and trackEvent and trackRequestTime send analytics gated by configuration.
 */
package ad.presenter.mix;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.MainThread;

import app.base.TagLogger;
import ad.mediation.controller.AdConfigHelper;
import ad.mediation.controller.AdPresenterListener;
import ad.mediation.controller.AdShowPolicy;
import ad.mediation.controller.CompositeAdListener;
import app.ads.config.AdShowManager;
import ads.presenter.AdPresenterEntity;
import d.p.b.b.splash.callback.AdEventListener;
import app.ads.provider.AdProvider;
import d.p.analytics.AnalyticsManager;
import app.remote.config.ConfigObject;
import d.b.b.a.a_2;
import app.thirdparty.common.core.util.ArrayUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePresenter<PresenterCallback extends AdEventListener> implements Presenter<PresenterCallback> {

    public static final TagLogger logger = TagLogger.getLogger(TagLogger.decrypt(""));

    public Context context;

    public AdPresenterEntity presenterInfo;

    public AdProvider[] providers;

    /**
     * Created by loadAd and cleared by destroy; provider listeners forward events to it only while
     * it is non-null.
     */
    public PresenterEvents listener;

    public PresenterCallback callback;

    /**
     * Index of the provider being tried or, once loaded, of the one that loaded; loadAd resets it
     * to 0.
     */
    public int mAdProviderIndex;

    /**
     * True from the start of a waterfall until a provider loads or all fail; a loadAd call
     * meanwhile returns without starting another.
     */
    public volatile boolean mIsAdLoading;

    /**
     * Once set, loadAd replays onAdLoaded instead of loading again.
     */
    public volatile boolean mIsAdLoaded;

    /**
     * When true, trackEvent sends nothing.
     */
    public volatile boolean eventsDisabled;
    /**
     * Set by destroy; loadAd then fails at once, and FullScreenPresenter neither loads nor shows.
     */
    public boolean mIsDestroyed;
    // Set when every provider has failed to load
    public volatile boolean mIsAllAdProviderFailed;
    /**
     * Elapsed-realtime stamp from loadAd that trackRequestTime subtracts from the current time.
     */
    public long requestStartTime;
    public boolean autoLoad;
    public boolean adShown;

    public BasePresenter(Context context, AdPresenterEntity presenterInfo, AdProvider[] providers) {
        // Keeping the application context means the presenter does not retain an Activity that a
        // caller passes in.
        this.context = context.getApplicationContext();
        this.presenterInfo = presenterInfo;
        this.providers = providers;
    }

    /**
     * These setters return the stored value; PresenterEventsHandler uses them to update the flags.
     */
    public static boolean setLoading(BasePresenter presenter, boolean value) {
        presenter.mIsAdLoading = value;
        return value;
    }

    public static boolean setLoaded(BasePresenter presenter, boolean value) {
        presenter.mIsAdLoaded = value;
        return value;
    }

    public static boolean setExhausted(BasePresenter presenter, boolean value) {
        presenter.mIsAllAdProviderFailed = value;
        return value;
    }

    /**
     * Post-increment: returns the old index, so index 2 yields 2 and leaves 3; callers read
     * getProviderIndex afterwards for the new value.
     */
    public static int nextProviderIndex(BasePresenter presenter) {
        return presenter.mAdProviderIndex++;
    }

    public static AdEventListener getCallback(BasePresenter presenter) {
        return presenter.callback;
    }

    public static AdPresenterEntity getPresenterInfo(BasePresenter presenter) {
        return presenter.presenterInfo;
    }

    public static AdProvider[] getProviders(BasePresenter presenter) {
        return presenter.providers;
    }

    public static int getProviderIndex(BasePresenter presenter) {
        return presenter.mAdProviderIndex;
    }

    public static void logEvent(BasePresenter presenter, String eventName) {
        presenter.trackEvent(eventName);
    }

    public static void loadProviderAt(BasePresenter presenter, Context context, int index) {
        presenter.loadProvider(context, index);
    }

    /**
     * Sends the time since requestStartTime, e.g. a start of 1000 ms and a current time of 1350 ms
     * give request_time "350". It sends nothing when there is no config or no
     * TrackAdPresenterRequestTimeList.
     */
    public static void trackRequestTime(BasePresenter presenter) {
        String adUnit = presenter.presenterInfo.adUnitId;
        boolean isTrackAdRequestTimeEnabled = false;
        ConfigObject configSettings = AdConfigHelper.getConfigSetting();
        if (configSettings != null) {
            String[] trackList = configSettings.getStringArray("TrackAdPresenterRequestTimeList", null);
            if (trackList != null) {
                // && binds tighter than ||, so this reads (exactly one entry, ALL) or (list
                // contains adUnit); a list of ALL and x matches only through the contains test.
                isTrackAdRequestTimeEnabled = trackList.length == 1 && trackList[0].equals("ALL") || ArrayUtils.contains(trackList, adUnit);
            }
        }
        if (isTrackAdRequestTimeEnabled) {
            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            String eventName = a_2.a("ad_pre_request_time_", adUnit);
            Map<String, String> customData = new HashMap<>();
            customData.put("request_time", String.valueOf(SystemClock.elapsedRealtime() - presenter.requestStartTime));
            analyticsManager.sendEvent(eventName, customData);
        }
    }

    public boolean isLoaded() {
        return mIsAdLoaded;
    }

    /**
     * Called by loadProvider only for providers that supportsProvider accepted; the subclass
     * starts the provider's own load here.
     */
    public abstract void loadWithProvider(Context context, AdProvider provider);

    @Override
    public void destroy (Context context) {
        if (providers != null) {
            for (AdProvider provider : providers) {
                provider.destroy(context);
            }
        }
        mIsDestroyed = true;
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * Returns a provider only after a load succeeded; while loading, or after every provider has
     * failed, it returns null.
     */
    public AdProvider getCurrentProvider() {
        if (!mIsAdLoaded) {
            logger.warn("Is not loaded");
            return null;
        }
        if (providers == null) {
            logger.info("AdProviders is null");
            return null;
        }
        return providers[mAdProviderIndex];
    }

    /**
     * Loads an ad, trying the ad providers one after another until one of them loads.
     */
    @MainThread
    public void loadAd(Context context) {
        logger.info(a_2.a("loadAd, AdPresenterStr: ").append(presenterInfo).toString());
        // Stamped before any early return, so each call restarts the timer, including one that
        // finds a load already in progress.
        requestStartTime = SystemClock.elapsedRealtime();
        if (mIsDestroyed) {
            logger.warn("Is destroyed already. just return");
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }
        // AdShowPolicy can veto the load; the callback then gets onAdFailed, as it does for a
        // destroyed presenter.
        if (!AdShowPolicy.shouldLoad(presenterInfo)) {
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }
        // Installed before the in-progress check, so callbacks from a running waterfall reach this
        // new handler and use this context.
        listener = new PresenterEventsHandler(this,context);
        if (mIsAdLoading) {
            logger.info("Is loading ad, wait for the loading");
            return;
        }
        // Already loaded: report the current provider's ad type again rather than reload.
        if (mIsAdLoaded) {
            logger.info("Already loaded. Just call the onAdLoaded of the Presenter callback");
            if (callback != null && providers[mAdProviderIndex] != null) {
                callback.onAdLoaded(providers[mAdProviderIndex].getAdType());
            }
            return;
        }
        this.trackEvent("");
        CompositeAdListener compositeAdListener = CompositeAdListener.getInstance();
        AdPresenterEntity presenterInfo = BasePresenter.getPresenterInfo(this);
        // Every registered global listener hears that a load has begun before the first provider
        // is tried.
        for (AdPresenterListener adListener : compositeAdListener.listeners) {
            adListener.onAdLoadStart(presenterInfo);
        }
        // Reset before loadProvider because both loadProvider and the handler read this index and
        // these flags.
        mIsAdLoaded = false;
        mIsAdLoading = true;
        mIsAllAdProviderFailed = false;
        mAdProviderIndex = 0;
        loadProvider(context, mAdProviderIndex);
    }

    /**
     * Index equal to providers.length ends the waterfall; with 3 providers, index 3 reports
     * failure and a negative index throws.
     */
    public final void loadProvider(Context context, int index) {
        if (index < 0) {
            throw new IllegalArgumentException(a_2.a("Argument index should not be negative. Index: ", index));
        }
        if (index >= providers.length) {
            logger.warn(a_2.a("All providers has been tried to load, no one succeeded. AdPresenter: ")
                    .append(presenterInfo).toString());
            // Clearing loading lets a later loadAd start a new waterfall; the callback and every
            // global listener are told of the failure.
            mIsAllAdProviderFailed = true;
            mIsAdLoading = false;
            mIsAdLoaded = false;
            if (callback != null) {
                callback.onAdFailed();
            }
            this.trackEvent("");

            CompositeAdListener compositeAdListener = CompositeAdListener.getInstance();
            AdPresenterEntity presenterInfo = BasePresenter.getPresenterInfo(this);
            for (AdPresenterListener adListener : compositeAdListener.listeners) {
                adListener.onAdFailed(presenterInfo);
            }
            return;
        }
        AdProvider adProvider = providers[index];
        // A rejected provider is skipped by recursing with the incremented field; this equals
        // index + 1 because every caller passes mAdProviderIndex, and a run of rejects ends at the
        // length check.
        if (!supportsProvider(adProvider)) {
            mAdProviderIndex++;
            loadProvider(context, mAdProviderIndex);
            return;
        }
        loadWithProvider(context, adProvider);
    }

    /**
     * Decides whether a provider fits this presenter; InterstitialPresenter also attaches its
     * provider listener here.
     */
    public abstract boolean supportsProvider(AdProvider adProvider);


    /**
     * Sends up to two analytics events per action: one whose name is built from the action and the
     * ad unit id when the data provider tracks this presenter, and one built from the action and
     * the ad type's display name when tracking by type is on.
     */
    public final void trackEvent(String action) {
        if (eventsDisabled) {
            return;
        }
        AdShowManager adShowManager = AdShowManager.getInstance();
        // checkDataProvider runs before each read of dataProvider.
        adShowManager.checkDataProvider();
        if (adShowManager.dataProvider.isPresenterTracked(presenterInfo)) {
            AnalyticsManager.getInstance().sendEvent(a_2.b(action, "_").append(presenterInfo.adUnitId).toString(), null);
        }
        AdShowManager typeShowManager = AdShowManager.getInstance();
        typeShowManager.checkDataProvider();
        if (typeShowManager.dataProvider.isPresenterByTypeTracked()) {
            AnalyticsManager.getInstance().sendEvent(a_2.b(action, "_").append(presenterInfo.adType.displayName).toString(), null);
        }
    }

}
