/*
 * A process-wide singleton records ad show times and daily show counts and passes ad policy
 * queries on to a configured DataProvider. The dataProvider field must be assigned before use, and
 * methods that call checkDataProvider fail with IllegalStateException while it is null. Times,
 * dates and counts are written to the "ad_config" preferences through AdConfigStore and
 * DataProvider.
 */
package app.ads.config;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.log.LogHelper;
import ads.presenter.AdPresenterEntity;
import ads.presenter.ProviderInfo2;
import ads.reward.UnavailableRewardPresenter;
import app.util2.AppPrefs;

public class AdShowManager {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile AdShowManager instance;
    public DataProvider dataProvider;

    public static AdShowManager getInstance() {
        if (instance == null) {
            synchronized (AdShowManager.class) {
                if (instance == null) {
                    instance = new AdShowManager();
                }
            }
        }
        return instance;
    }

    public final void checkDataProvider() {
        if (dataProvider == null)
            throw new IllegalStateException("DataProvider must be set first");
    }

    public void recordShowTime(AdPresenterEntity presenter, long showTime) {
        checkDataProvider();
        // Uses the prefix that AdConfigStore.getLastShowTime reads, so a time stored here is
        // returned there for the same adUnitId.
        String key = "ad_last_show_time_" + presenter.adUnitId;
        AdConfigStore.putLongValue(dataProvider.context, key, showTime);
    }

    public void recordShow(String entityKey) {
        // Read, increment and write back: a key shown twice before has its count stored as 3, and
        // today's date is saved alongside under its own key.
        int count = dataProvider.getShowCount(entityKey);
        count++;
        dataProvider.setShowCount(entityKey, count);
        String today = getTodayDate();
        AdConfigStore.putStringValue(dataProvider.context, "ad_last_show_date_" + entityKey, today);
    }

    public boolean isAdEnabled() {
        checkDataProvider();
        Context context = ((UnavailableRewardPresenter) dataProvider).context;
        return AppPrefs.isAlwaysShowAds(context);
    }

    // Queries the provider but always reports false.
    public boolean hasPendingAd() {
        checkDataProvider();
        dataProvider.isReady();
        return false;
    }

    public boolean isFeatureEnabled() {
        checkDataProvider();
        Context context = ((UnavailableRewardPresenter) dataProvider).context;
        return AppPrefs.isShowToastWhenShowAd(context);
    }

    public void recordSlotShowTime(AdPresenterEntity presenter, ProviderInfo2 slot, long showTime) {
        checkDataProvider();
        // Per-slot key, e.g. adUnitId "home" and provider "admob" give
        // "ad_last_show_time_home_admob", kept apart from the unit-wide key.
        String key = LogHelper.startLogWithText("ad_last_show_time_", presenter.adUnitId, "_").append(slot.getProvider()).toString();
        AdConfigStore.putLongValue(dataProvider.context, key, showTime);
    }

    public final String getTodayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        // Formats the current time with the default locale and time zone, so the stored date
        // follows device settings.
        return sdf.format(cal.getTime());
    }

    public long getPreloadTimeout(ProviderInfo2 info2) {
        checkDataProvider();
        return dataProvider.getPreloadTimeout(info2);
    }

    public boolean isVendorAllowed(String vendor) {
        checkDataProvider();
        // Reads the context through a RemoteDataProvider cast, so the provider must be of that
        // type; the answer comes from AdConfigStore's disabled vendor list, not from the provider.
        Context context = ((RemoteDataProvider) dataProvider).context;
        return AdConfigStore.isVendorEnabled(context, vendor);
    }

    public boolean canShowAd(AdPresenterEntity ap, ProviderInfo2 providerInfo2) {
        checkDataProvider();
        return dataProvider.canShowAd(ap, providerInfo2);
    }
}
