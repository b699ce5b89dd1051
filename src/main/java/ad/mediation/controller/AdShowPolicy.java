/*
 * Decides whether an ad slot may be shown or loaded. shouldShow and shouldLoad both run
 * isAdEnabledAndNotDelayed first (global switch, else per-slot switch plus a delay after install),
 * then passesIntervalLimits, which applies three time gates in order: a global gap between
 * interstitials, the slot's own gap since its last show, and gaps after other listed slots were
 * shown. shouldLoad can skip the interval gates through a remote flag keyed by ad type. Every
 * decision reads stored timestamps and remote config; nothing here records a show.
 */
package ad.mediation.controller;

import android.util.Pair;

import app.base.TagLogger;
import app.ads.config.AdConfigStore;
import app.ads.config.AdShowManager;
import ads.presenter.AdPresenterEntity;
import ad.presenter.mix.AdFormat;
import app.remote.config.ConfigObject;
import app.util2.AppPrefs;

import java.util.List;

/**
 * Load ad policy and show ad policy.
 */
public class AdShowPolicy {

    public static final TagLogger LOG = TagLogger.getLogger("AdLoadShowPolicyHelper");


    public static boolean shouldShow(AdPresenterEntity adPresenterEntity) {
        if (!isAdEnabledAndNotDelayed(adPresenterEntity)) {
            return false;
        }
        return passesIntervalLimits(adPresenterEntity);
    }

    /**
     * Returns false at the first gate that blocks. A last-show time in the future gives a negative
     * elapsed time, which passes the first two gates but fails the third.
     */
    public static boolean passesIntervalLimits(AdPresenterEntity adPresenterEntity) {

        // limit min interval time to show of interstitial Ad
        if (adPresenterEntity.adType == AdFormat.Interstitial) {
            // A value of 0 or less, or no config, leaves interstitials free of the global gap.
            long globalInterstitialInterval = 0;
            ConfigObject config = AdConfigHelper.getConfigSetting();
            if (config != null) {
                globalInterstitialInterval = config.getTimeMillis("GlobalInterstitialInterval", 0);
            }
            boolean withinInternalLimitation = false;
            if (globalInterstitialInterval > 0) {
                // 若开关中设置了全局插页间隔，即开关key“GlobalInterstitialInterval”的值大于0
                // 在上一次插页Ad展示之后且在开关设置的时间(globalInterstitialInterval ms)内，不展示任何插页Ad
                // Block all interstitial ad in GlobalInterstitialInterval
                AdShowManager adShowManager = AdShowManager.getInstance();
                adShowManager.checkDataProvider();
                // Example: gap 60000, last interstitial 20000 ago, and 0 < 20000 < 60000 blocks;
                // 70000 ago allows. A stored 0 means none shown yet and allows.
                long lastInstertialAdTimeMs = AdConfigStore.getLongValue(adShowManager.dataProvider.context, "interstitial_ad_last_show_time", 0L);
                if (lastInstertialAdTimeMs <= 0) {
                    // 首次展示插页Ad
                    // Never show interstitial ad to this user before.
                    withinInternalLimitation = true;
                } else {
                    long interval = System.currentTimeMillis() - lastInstertialAdTimeMs;
                    if (interval > 0 && interval < globalInterstitialInterval) {
                        // 未达到全局插页间隔
                        // The interval time is below the threshold(globalInterstitialInterval), block showing interstitial ad
                        LOG.info("Interstitial Ad(" + adPresenterEntity + ") is within the global interstitial ads internal limitation(" + (globalInterstitialInterval) + ")");
                    } else {
                        // 已超过全局插页间隔
                        // The interval time pass the threshold(globalInterstitialInterval), allow showing interstitial ad
                        withinInternalLimitation = true;
                    }
                }
            } else {
                // 若开关中没有设置了全局插页间隔，或设置为0
                // Intersititial limit is not specified, allow showing interstitial ad
                withinInternalLimitation = true;
            }
            if (!withinInternalLimitation) {
                return false;
            }
        }

        // limit interval time to show of all ads
        // not show ads for given interval since last show (in ms)
        // if interval == 0, the new ad always shows
        AdShowManager intervalManager = AdShowManager.getInstance();
        intervalManager.checkDataProvider();
        // An interval of 0 or less never blocks, since the elapsed time cannot be both positive
        // and below it.
        long interval = intervalManager.dataProvider.getInterval(adPresenterEntity);

        boolean withinInternalLimitation = false;

        AdShowManager lastShowManager = AdShowManager.getInstance();
        lastShowManager.checkDataProvider();
        long lastShowTime = AdConfigStore.getLastShowTime(lastShowManager.dataProvider.context, adPresenterEntity.adUnitId);

        long interval2 = System.currentTimeMillis() - lastShowTime;
        if (interval2 > 0 && interval2 < interval) {
            LOG.info("" + adPresenterEntity + ") is within the ads internal limitation(" + interval + ")");
        } else {
            //Allow ad show
            withinInternalLimitation = true;
        }

        if (!withinInternalLimitation) {
            return false;
        }

        // 判断本次广告展示是否满足“其他广告”展示间隔限制
        ConfigWrapper presenterConfig = AdConfigHelper.getAdProviderSettings(adPresenterEntity);
        List<Pair<String, Long>> subsequentSlot = null;
        if (presenterConfig != null) {
            if (presenterConfig.secondaryConfig != null) {
                ConfigObject primaryConfig = presenterConfig.primaryConfig;
                if (!primaryConfig.lookup.hasKey(primaryConfig.json, "IntervalBetweenOtherAds")) {
                    subsequentSlot = presenterConfig.secondaryConfig.getPairs("IntervalBetweenOtherAds", null);
                } else {
                    subsequentSlot = presenterConfig.primaryConfig.getPairs("IntervalBetweenOtherAds", null);
                }
            } else {
                subsequentSlot = presenterConfig.primaryConfig.getPairs("IntervalBetweenOtherAds", null);
            }
        }
        if (subsequentSlot != null && subsequentSlot.size() > 0) {
            for (Pair<String, Long> pair : subsequentSlot) {
                boolean shouldShow = true;

                // 获取最后一次广告的展示时间
                String subAdUnitId = pair.first;
                long minInterval = pair.second;
                AdShowManager otherShowManager = AdShowManager.getInstance();
                otherShowManager.checkDataProvider();
                long lastOtherShowTime = AdConfigStore.getLastShowTime(otherShowManager.dataProvider.context, subAdUnitId);
                // A slot never shown, stored time 0 or less, imposes no gap.
                if (lastOtherShowTime <= 0) {
                    LOG.info("No last show time of " + subAdUnitId + ", return true for shouldShowByIntervalOfTwoAds");
                } else {
                    // 获取本次广告更新时的时间戳和最后一次广告的展示时间的差值
                    long interval3 = System.currentTimeMillis() - lastOtherShowTime;
                    // Example: minimum 30000 and the other slot shown 10000 ago, so 10000 < 30000
                    // fails the whole check; the first failing pair ends the loop.
                    if (interval3 >= 0 && interval3 >= minInterval) {
                        shouldShow = true;
                        LOG.info("The show interval " + interval3 + " between " + adPresenterEntity + " and " + subAdUnitId + " is larger than min interval of two ads " + minInterval);
                    } else {
                        shouldShow = false;
                        LOG.info("The show interval " + interval3 + " between " + adPresenterEntity + " and " + subAdUnitId + " is less than min interval of two ads " + minInterval);
                    }
                }

                if (!shouldShow) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 检查动态开关
     */
    public static boolean isAdEnabledAndNotDelayed(AdPresenterEntity adPresenterEntity) {
        // A null entity fails. A global switch that is on returns true at once, skipping the slot
        // switch and the install delay; those two apply only when it is off.
        if (adPresenterEntity == null) {
            LOG.info("Ad is disabled, adPresenterStr is empty");
            return false;
        }

        // 检查动态开关：全局开关及单个广告开关
        AdShowManager adShowManager = AdShowManager.getInstance();
        if (adShowManager.isAdEnabled()) {
            // 全局开关已打开
            LOG.info("Ad is enabled, shouldAlwaysShow, adPresenterStr: " + adPresenterEntity);
            return true;
        }

        // 全局开关已关闭
        // Check ads slot status in case of global ads switch is off
        adShowManager.hasPendingAd();
        adShowManager.checkDataProvider();
        if (!adShowManager.dataProvider.isAdSlotEnabled(adPresenterEntity)) {
            // 单个广告开关控制该adPresenterStr不显示广告
            LOG.info("Ad is disabled, adPresenterStr: " + adPresenterEntity);
            return false;
        }

        // 单个广告开关控制该adPresenterStr显示广告
        // Control by the interface independently.

        // 检查广告Delay加载时长限制
        AdShowManager delayManager = AdShowManager.getInstance();
        delayManager.checkDataProvider();
        // The value is compared directly against elapsed milliseconds since the install time.
        // Example: value 3600000 with install 1000000 ago blocks; 4000000 ago allows.
        long delayInSeconds = delayManager.dataProvider.getDelaySinceInstall(adPresenterEntity);
        if (delayInSeconds > 0) {

            long currentTimeMillis = System.currentTimeMillis();
            // 获取当前App最新版本（包括App新安装首次启动、App版本更新首次启动）第一次启动的时间戳(ms)
            AdShowManager launchTimeManager = AdShowManager.getInstance();
            launchTimeManager.checkDataProvider();
            long firstLaunchTime = AppPrefs.getInstallTime(launchTimeManager.dataProvider.context);

            // A clock reading earlier than the install time lets the ad through rather than
            // blocking.
            if (currentTimeMillis < firstLaunchTime) {
                return true;
            }

            if (currentTimeMillis - firstLaunchTime < delayInSeconds) {
                // 当前时间处于最新版本有效时长内，用户访问需要被拒绝(结束当前Cycle)
                LOG.info("" + adPresenterEntity + ") is within the delay time, skip showing, delayInSeconds=" + delayInSeconds);
                return false;
            }
        }

        return true;
    }

    /**
     * Same enable and delay gate as shouldShow; then a true remote DisableIntervalLimitOfLoad for
     * this ad type's displayName skips the interval gates, so loading can run while showing is
     * still blocked.
     */
    public static boolean shouldLoad(AdPresenterEntity adPresenterEntity) {
        // global and adPresenterStr enable check, and delay check
        if (!isAdEnabledAndNotDelayed(adPresenterEntity)) {
            return false;
        }

        String keyWord = adPresenterEntity.adType.displayName;
        ConfigObject config = AdConfigHelper.getConfigSetting();
        boolean allowLoadRegardlessOfInterval = config != null && config.getBooleanByKeys(new String[]{"DisableIntervalLimitOfLoad", keyWord}, false);
        if (allowLoadRegardlessOfInterval) {
            return true;
        }

        return passesIntervalLimits(adPresenterEntity);

    }


}
