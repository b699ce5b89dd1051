/*
 * Runs the app's ad placements against StubServer. serveTornerelFlow rewrites the served remote
 * config so that one placement's Flow names a single provider, then waits until the app's config
 * controller returns that provider's unit id. Each test then loads through the app's own entry
 * points (AppUtils, AdManager or the presenter factory) and waits on the main looper until the
 * load completes. It shows the ad, builds the started activity from its intent, and clicks or
 * closes it. The server's handlers record tracking requests and events in system properties, which
 * tracked() and the final awaits read.
 */
package com.tornerel.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdActivity;
import com.tornerel.ads.core.api.ad.mixfull.MixFullAdActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ad.mediation.controller.AdManager;
import ad.mediation.controller.InterstitialAdController;
import ad.mediation.controller.NativeBannerAdPreloadController;
import ad.mediation.controller.ViewIds;
import ad.presenter.mix.AdFormat;
import ad.presenter.mix.NativeAdPresenter;
import ad.presenter.mix.RewardedAdPresenter;
import ads.presenter.AdPresenterEntity;
import d.p.b.b.splash.callback.AdClosableListener;
import app.remote.config.AppRemoteConfigController;
import app.remote.config.ConfigStore;
import app.remote.config.RemoteConfig;
import app.util.AppUtils;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import stubs.server.RemoteConfigHandler;
import stubs.server.StubServer;
import stubs.server.TornerelTrackHandler;

/** The app's ad placements with a Flow naming Tornerel: the TorneRel SDK on its config server and the AdMob stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TornerelAdsTest {
    @BeforeClass
    public static void server() throws Exception {
        // The server is started once for the class, before any test fetches config.
        StubServer.start();
    }

    @Before
    public void freshAds() {
        // The static singletons are reset so that no test sees presenters loaded or shown by an
        // earlier one.
        InterstitialAdController.instance = null;
        NativeBannerAdPreloadController.instance = null;
    }

    /** Serves the remote config with the placement's Flow set to one Tornerel provider, as the app fetches it. */
    static void serveTornerelFlow(String placement, String adType, String adUnitId) throws Exception {
        // The stored config.json reply is the starting point; only the placement entry,
        // VendorInitData's appId and version_tag are replaced.
        JSONObject reply = new JSONObject(new String(Files.readAllBytes(
                new File(StubServer.DATA, "remote/config.json").toPath()), StandardCharsets.UTF_8));
        JSONObject config = reply.getJSONObject("config");
        // For adType "Banner" and unit "tr_banner", this gives Enabled "YES", Flow
        // ["TornerelBanner"], and a TornerelBanner provider with ProviderType "Tornerel-Banner"
        // that carries the unit id.
        config.put(placement, new JSONObject("{\"Enabled\":\"YES\",\"Flow\":[\"Tornerel" + adType + "\"],\"Providers\":"
                + "{\"Tornerel" + adType + "\":{\"ProviderType\":\"Tornerel-" + adType + "\",\"\":\"" + adUnitId + "\"}}}"));
        config.getJSONObject("VendorInitData").put("Tornerel", new JSONObject("{\"appId\":\"tr-test-app\"}"));
        // A tag from nanoTime makes each served reply distinct, so the wait loop can compare it
        // with last_config_id to tell whether the app has stored this reply.
        String tag = "tornerel-" + System.nanoTime();
        reply.put("version_tag", tag);
        // The reply reaches RemoteConfigHandler through a system property, and the finally block
        // clears it even when the wait fails.
        System.setProperty(RemoteConfigHandler.CONTENT, reply.toString());
        Context context = RuntimeEnvironment.getApplication();
        try { // until the app reads it (a fetch made at the app's start may store its reply after ours)
            // Runs up to 300 rounds of 50 ms (about 15 s) until the placement's JSON contains the
            // unit id; on rounds 0, 40, 80 and so on, a refresh is forced if the stored config id
            // is not this tag.
            for (int i = 0; i < 300 && !String.valueOf(AppRemoteConfigController.getInstance()
                    .getJsonObjectByKeys("", new String[]{placement}, null)).contains(adUnitId); i++) {
                if (i % 40 == 0 && !tag.equals(ConfigStore.prefs.getString(context, "last_config_id", null))) {
                    RemoteConfig.forceRefresh();
                }
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            System.clearProperty(RemoteConfigHandler.CONTENT);
        }
        // The wait loop itself never fails, so this assert is what turns a config that never
        // arrives into a test failure.
        assertTrue(String.valueOf(AppRemoteConfigController.getInstance()
                .getJsonObjectByKeys("", new String[]{placement}, null)).contains(adUnitId));
    }

    /** Runs the main looper until the condition holds (the SDK's HTTP runs on its own threads). */
    static void await(BooleanSupplier condition) throws Exception {
        // Runs up to 400 rounds of idling plus 25 ms of sleep (about 10 s of wall time); the
        // assert after the loop turns a timeout into a failure.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    static boolean tracked(String path) {
        // The property builds up over time and is checked with contains, so any matching request
        // made earlier in the run also counts.
        return System.getProperty(TornerelTrackHandler.TRACKS, "").contains(path);
    }

    /** Loads the exit interstitial, its Flow one Tornerel provider of the type, as the app does, and shows it: the activity started. */
    static Intent showExitInterstitial(String adType, String adUnitId) throws Exception {
        // The exit placement is loaded through AppUtils, as the app loads it; idling after the
        // show lets the activity start be posted before the intent is read.
        serveTornerelFlow("I_ExitApp", adType, adUnitId);
        Context app = RuntimeEnvironment.getApplication();
        AppUtils.loadInterstitialAd(app, "I_ExitApp");
        await(() -> AppUtils.isInterstitialAdLoaded(app, "I_ExitApp"));
        assertTrue(AppUtils.canShowInterstitialAd(app, "I_ExitApp"));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void interstitialLoadsThroughTheWaterfallShowsAndCloses() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent shown = showExitInterstitial("Interstitial", "tr_interstitial");
        // The plain Interstitial type is shown in AdActivity.
        assertEquals(AdActivity.class.getName(), shown.getComponent().getClassName());
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, shown).setup().get();
        ((ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // The click lands on the first child of the content view's first child; finishing the
        // activity closes the ad.
        ad.finish();
        shadowOf(Looper.getMainLooper()).idle();
        // After the close, the placement no longer reports a loaded ad and no presenter is left
        // showing.
        assertFalse(AppUtils.isInterstitialAdLoaded(app, "I_ExitApp"));
        assertTrue(InterstitialAdController.getInstance(app).showingPresenters.isEmpty());
        // Impression and click tracking are matched on med_id tr_interstitial_admob; the event log
        // must also hold an ad_clicked event.
        await(() -> tracked("track/lineitem/imp?med_id=tr_interstitial_admob")
                && tracked("track/lineitem/click?med_id=tr_interstitial_admob")
                && System.getProperty(TornerelTrackHandler.EVENTS, "").contains("\"event\":\"ad_clicked\""));
    }

    @Test
    public void bannerAndNativeAreShownInTheirPlacements() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both types use the same NB_BottomColorFill placement, with the config served again for
        // each one and the presenter destroyed at the end of each round.
        for (String adType : new String[]{"Banner", "Native"}) {
            serveTornerelFlow("NB_BottomColorFill", adType, "tr_" + adType.toLowerCase());
            NativeAdPresenter presenter = AdManager.getInstance().createNativeAndBannerPresenter(activity, "NB_BottomColorFill");
            presenter.loadAd(activity);
            await(() -> presenter.mIsAdLoaded);
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            presenter.showAd(activity, container);
            shadowOf(Looper.getMainLooper()).idle();
            // The banner's text view sits three levels under the container, while the native one
            // is found by ViewIds.tv_display_name; both must read "Ad".
            TextView ad = adType.equals("Banner") ? (TextView) ((ViewGroup) ((ViewGroup) container.getChildAt(0))
                    .getChildAt(0)).getChildAt(0) : container.findViewById(ViewIds.tv_display_name);
            assertEquals("Ad", ad.getText().toString());
            presenter.destroy(activity);
        }
        // Each type must have reported a success track keyed by its own ad_id.
        await(() -> tracked("track/adunit/success?ad_id=tr_banner") && tracked("track/adunit/success?ad_id=tr_native"));
    }

    @Test
    public void rewardedVideoPlaysAndRewards() throws Exception {
        serveTornerelFlow("R_TipsBtnRewarded", "RewardedVideo", "tr_rewarded");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The rewarded presenter is built straight from the factory, with providers taken from the
        // served config, rather than through AppUtils.
        AdPresenterEntity entity = new AdPresenterEntity("R_TipsBtnRewarded", AdFormat.RewardedVideo);
        AdManager manager = AdManager.getInstance();
        RewardedAdPresenter presenter = manager.adPresenterFactory.createRewardedPresenter(
                activity, entity, manager.createAdProviders(activity.getApplicationContext(), entity));
        List<String> events = new ArrayList<>();
        // onAdReady is recorded as "rewarded", and the final assert requires it to come after
        // "shown".
        presenter.callback = new AdClosableListener() {
            @Override public void onAdReady() { events.add("rewarded"); }
            @Override public void onAdClosed() { events.add("closed"); }
            @Override public void onAdFailed() { events.add("failed"); }
            @Override public void onAdLoaded(String message) { events.add("loaded"); }
            @Override public void onAdClicked() { }
            @Override public void onAdImpression() { }
            @Override public void onAdShown() { events.add("shown"); }
        };
        presenter.loadAd(activity);
        await(() -> events.contains("loaded"));
        presenter.showAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(activity).getNextStartedActivity();
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, shown).setup().get();
        // The looper is advanced by AdActivity.VIDEO_MS so the video runs its full length before
        // the activity is finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdActivity.VIDEO_MS));
        ad.finish();
        await(() -> events.contains("closed"));
        assertTrue(events.toString(), events.indexOf("rewarded") > events.indexOf("shown"));
    }

    @Test
    public void mixInterstitialShowsANativeLineItemFullScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The MixInterstitial type with the tr_native unit is expected to open MixFullAdActivity
        // showing the native title.
        Intent shown = showExitInterstitial("MixInterstitial", "tr_native");
        assertEquals(MixFullAdActivity.class.getName(), shown.getComponent().getClassName());
        ActivityController<MixFullAdActivity> full = Robolectric.buildActivity(MixFullAdActivity.class, shown).setup();
        TextView title = full.get().findViewById(R.id.tornerel_ads_native_title_text);
        assertEquals("Ad", title.getText().toString());
        // Taking the activity through pause, stop and destroy closes the screen; after idling, no
        // presenter may still be showing.
        full.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(InterstitialAdController.getInstance(app).showingPresenters.isEmpty());
    }
}
