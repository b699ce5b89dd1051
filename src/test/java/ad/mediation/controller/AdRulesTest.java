/*
 * Exercises the ad mediation rules against the stub server, with each test starting from the
 * placements reset by AdPlacementsTest and the config the server serves. One test writes stored
 * last-show times and per-vendor show counts, then checks what AdShowPolicy and
 * AdManager.createAdProviders return. Another marks ad units as no-fill in the stubbed ad
 * libraries and watches the interstitial controller fall through its providers. The native test
 * counts listener callbacks across reloads, and the rewarded test drives the stubbed AdActivity to
 * collect the presenter's callback events in order.
 */
package ad.mediation.controller;

import static ad.mediation.controller.AdPlacementsTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.MobileAds;
import com.mopub.mobileads.LineItems;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.mopub.provider.MoPubInterstitialProvider;
import ad.presenter.mix.AdFormat;
import ad.presenter.mix.RewardedAdPresenter;
import ads.presenter.AdPresenterEntity;
import app.admob.provider.AdmobInterstitialAdProvider;
import app.ads.config.AdConfigStore;
import app.ads.config.AdShowManager;
import app.ad.listener.AdCallbackListener;
import app.ads.provider.AdProvider;
import app.ads.provider.NativeAdProvider;
import app.core.base.ads.provider.data.NativeAdData;
import app.promotion.AppPromotionTest;
import d.p.b.b.splash.callback.AdImpressionAdapter;
import stubs.server.StubServer;

/** The rules the ad placements rest on: the show policy, the Flow order, the reward. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    /**
     * Runs once for the class, so every test reads placement config from the same started server.
     */
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void freshAds() throws Exception {
        // Called before each test and again at the end of the tests that serve their own config.
        AdPlacementsTest.reset();
    }

    @Test
    public void showPolicyKeepsIntervalsAndDailyCounts() {
        Context app = RuntimeEnvironment.getApplication();
        AdPresenterEntity exitApp = new AdPresenterEntity("I_ExitApp", AdFormat.Interstitial);
        AdPresenterEntity enterFill = new AdPresenterEntity("I_EnterColorFill", AdFormat.Interstitial);
        long now = System.currentTimeMillis();
        // Right after the reset the exit placement passes the policy.
        assertTrue(AdShowPolicy.shouldShow(exitApp));
        // 30 s between any two interstitials
        AdConfigStore.putLongValue(app, "interstitial_ad_last_show_time", now - 10_000);
        // A show 10 000 ms ago is inside the 30 s gap, so the policy returns false; 31 000 ms ago
        // clears it.
        assertFalse(AdShowPolicy.shouldShow(exitApp));
        AdConfigStore.putLongValue(app, "interstitial_ad_last_show_time", now - 31_000);
        assertTrue(AdShowPolicy.shouldShow(exitApp));
        // 60 s between two shows of the same placement
        AdShowManager.getInstance().recordShowTime(enterFill, now - 50_000);
        // 50 s is under this placement's 60 s gap and 61 s clears it; the 31 s old interstitial
        // time set above already passes the 30 s gap, so only the placement gap decides.
        assertFalse(AdShowPolicy.shouldShow(enterFill));
        AdShowManager.getInstance().recordShowTime(enterFill, now - 61_000);
        assertTrue(AdShowPolicy.shouldShow(enterFill));
        // at most 50 shows a day of one vendor: then only the next vendor of the Flow is asked
        assertEquals(2, AdManager.getInstance().createAdProviders(app, exitApp).length);
        for (int i = 0; i < 50; i++) {
            AdShowManager.getInstance().recordShow("Admob");
        }
        AdProvider[] providers = AdManager.getInstance().createAdProviders(app, exitApp);
        assertEquals(1, providers.length);
        assertTrue(providers[0] instanceof MoPubInterstitialProvider);
    }

    @Test
    public void providersAreTriedInFlowOrderUntilOneLoads() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        InterstitialAdController controller = InterstitialAdController.getInstance(app);
        AdPresenterEntity enterApp = new AdPresenterEntity("I_EnterApp", AdFormat.Interstitial);
        // With nothing marked no-fill, the first Flow entry, the AdMob provider, is the one that
        // loads.
        controller.loadAd(enterApp);
        idle();
        assertTrue(controller.interstitialPresenters.get("I_EnterApp").getCurrentProvider() instanceof AdmobInterstitialAdProvider);

        // Marking the AdMob unit no-fill makes the next load fall through to the MoPub provider,
        // which still fills.
        MobileAds.NO_FILL_AD_UNITS.add("admob-I_EnterApp");
        controller.loadAd(enterApp);
        idle();
        assertTrue(controller.isAdReady(enterApp));
        assertTrue(controller.interstitialPresenters.get("I_EnterApp").getCurrentProvider() instanceof MoPubInterstitialProvider);

        // With both units no-fill no provider loads, so the placement is not ready.
        LineItems.NO_FILL.add("mopub-I_EnterApp");
        controller.loadAd(enterApp);
        idle();
        assertFalse(controller.isAdReady(enterApp));

        // a Flow with no Providers gives no providers
        AdPlacementsTest.serveConfig("{\"I_EnterApp\": {\"Enabled\": \"YES\", \"Flow\": [\"AdmobInterstitial\"]}}");
        // The result is null rather than an empty array.
        assertNull(AdManager.getInstance().createAdProviders(app, enterApp));
        AdPlacementsTest.reset();
    }

    @Test
    public void aNativeAdReportsEachLoadOnceAndIsGoneAfterAFailedReload() throws Exception {
        AdPlacementsTest.serveConfig("{\"Config\": {\"AdResourcePreloadEnabled\": \"YES\"}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Taking [0] relies on the native placement yielding at least one provider, and that
        // provider being a NativeAdProvider.
        NativeAdProvider provider = (NativeAdProvider) AdManager.getInstance().createAdProviders(activity.getApplicationContext(),
                new AdPresenterEntity("NB_ExitConfirmDialogCard", AdFormat.NativeAndBanner))[0];
        // A one-element array lets the anonymous listener count loads. The count stays at 2 after
        // two loads, so each load is reported once.
        int[] loads = new int[1];
        provider.setAdListener(new AdCallbackListener() {
            public void onAdLoaded(NativeAdData data) { loads[0]++; }
            public void onAdClicked() { }
            public void onAdEvent() { }
            public void onAdImpression() { }
        });
        provider.load(activity);
        AppPromotionTest.waitFor(() -> loads[0] == 1);
        provider.load(activity);
        AppPromotionTest.waitFor(() -> loads[0] >= 2);
        Thread.sleep(300); // and the second load's other image
        idle();
        assertEquals(2, loads[0]);
        assertFalse(provider.isExpired());

        // A failed reload marks the provider expired, whereas the two good loads left it fresh.
        MobileAds.NO_FILL_AD_UNITS.add("admob-NB_ExitConfirmDialogCard");
        provider.load(activity);
        idle();
        assertTrue(provider.isExpired());
        AdPlacementsTest.reset();
    }

    @Test
    public void rewardIsGivenOnlyWhenTheVideoIsWatchedToItsEnd() {
        List<String> events = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // First run: the video is closed at once, so only loaded and closed are recorded.
        AdActivity video = showRewardedVideo(activity, events);
        video.finish();
        assertEquals(List.of("loaded", "closed"), events);

        events.clear();
        video = showRewardedVideo(activity, events);
        // Second run: advancing the main looper by AdActivity.VIDEO_MS before finishing brings the
        // onAdReady call, recorded as rewarded, between loaded and closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdActivity.VIDEO_MS));
        video.finish();
        assertEquals(List.of("loaded", "rewarded", "closed"), events);
    }

    /**
     * Builds a rewarded presenter from the factory and the providers AdManager creates, loads it,
     * shows it and returns the AdActivity that showAd started. Each callback appends its event
     * name to events, and onAdReady stands for the reward.
     */
    private static AdActivity showRewardedVideo(Activity activity, final List<String> events) {
        AdPresenterEntity entity = new AdPresenterEntity("R_UnlockReward", AdFormat.RewardedVideo);
        AdManager manager = AdManager.getInstance();
        RewardedAdPresenter presenter = manager.adPresenterFactory.createRewardedPresenter(activity, entity,
                manager.createAdProviders(activity.getApplicationContext(), entity));
        presenter.callback = new AdImpressionAdapter() {
            @Override
            public void onAdLoaded(String adType) {
                events.add("loaded");
            }

            @Override
            public void onAdFailed() {
                events.add("failed");
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdReady() {
                events.add("rewarded");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        };
        presenter.loadAd(activity);
        idle();
        presenter.showAd(activity);
        // showAd starts the ad screen through an intent; building AdActivity from that intent runs
        // it under Robolectric.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
    }
}
