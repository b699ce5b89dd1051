/*
 * Defines an abstract source of ad policy answers, such as which slots a presenter uses, its
 * interval, timeouts, sizes and vendor switches, which subclasses fill in from their own
 * configuration. It also keeps a per-key show counter in the same "ad_config" preferences file
 * AdConfigStore uses. AdShowManager.recordShow reads and increments that counter.
 */
package app.ads.config;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import app.log.LogHelper;
import ads.presenter.AdPresenterEntity;
import ads.presenter.ProviderInfo2;

public abstract class DataProvider {
    /**
     * Used for all preference access here and read directly by AdShowManager.
     */
    public Context context;
    public DataProvider(Context context) {
        this.context = context;
    }
    public abstract String getAdConfigValue(AdPresenterEntity ap,ProviderInfo2 providerInfo2);
    public abstract boolean isAdSlotEnabled(AdPresenterEntity ap);
    public abstract boolean isPresenterTracked(AdPresenterEntity ap);
    public abstract boolean isPresenterByTypeTracked();
    public abstract boolean isPreloadEnabled();
    public abstract boolean isResourcePreloadEnabled();
    public abstract boolean isReady();
    public abstract long getDelaySinceInstall(AdPresenterEntity ap);
    public abstract long getInterval(AdPresenterEntity ap);
    public abstract long getVendorRequestTimeout(String vendor);
    public abstract long getMaxShowTimesPerDay(String vendor);
    public abstract long getPreloadTimeout(ProviderInfo2 providerInfo2);
    public abstract ProviderInfo2[] getAdSlots(AdPresenterEntity ap);
    public abstract AdSize2 getAdSize(AdPresenterEntity ap, ProviderInfo2 providerInfo2);
    public abstract boolean canShowAd(AdPresenterEntity ap,ProviderInfo2 providerInfo2);
    public abstract boolean isVendorAllowed(String vendor);
    public abstract boolean isVendorTracked(String vendor);
    public abstract JSONObject getJsonConfig(String vendor);

    public int getShowCount(String entityKey) {
        // Counter key, e.g. entityKey "home" gives "ad_show_times_home"; a missing entry counts as
        // 0.
        String key = LogHelper.concat("ad_show_times_", entityKey);
        int res = 0;
        SharedPreferences prefs = context.getSharedPreferences("ad_config", 0);
        if (prefs != null) {
            res = prefs.getInt(key, 0);
        }
        return res;
    }

    public boolean setShowCount(String entityKey, int count) {
        String key = LogHelper.concat("ad_show_times_", entityKey);
        boolean res = false;
        SharedPreferences.Editor editor = AdConfigStore.getEditor(context);
        if (editor == null) {
            res = false;
        } else {
            editor.putInt(key, count);
            // Returns commit's result, so false means the count was not stored.
            res = editor.commit();
        }
        return res;
    }
}
