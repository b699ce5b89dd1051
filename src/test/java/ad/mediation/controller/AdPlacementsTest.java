package ad.mediation.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.MobileAds;
import com.mopub.mobileads.LineItems;
import com.rennonix.paintist.main.ui.activity.ExitingActivity;
import com.welvelix.common.ad.MixInterstitialActivity;
import com.welvelix.common.ad.SplashActivity;
import com.welvelix.common.ad.mopub.customevent.MixInterstitialCustomEvent;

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
import java.util.HashMap;
import java.util.Map;

import ad.presenter.mix.AdFormat;
import ad.presenter.mix.NativeAdPresenter;
import ads.presenter.AdPresenterEntity;
import ads.reward.RewardNativeTemplatePlacement;
import app.admob.provider.AdmobBannerAdProvider;
import app.remote.config.ConfigStore;
import app.remote.config.RemoteConfig;
import app.util.AppUtils;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import stubs.server.RemoteConfigHandler;
import stubs.server.StubServer;

/** The app's ad placements, on the ad config of the stub server and the ad-network stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementsTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void freshAds() throws Exception {
        MobileAds.NO_FILL_AD_UNITS.clear();
        LineItems.NO_FILL.clear();
        LineItems.CUSTOM_EVENTS.clear();
        InterstitialAdController.instance = null;
        NativeBannerAdPreloadController.instance = null;
        serveConfig(null);
    }

    /** Serves the stub server's config (its "config" keys overridden by the given ones) and fetches it as the app does. */
    static void serveConfig(String overrides) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // first the fetch that the app's start may have made
        for (int i = 0; i < 100 && ConfigStore.prefs.getString(context, "last_config_id", null) == null; i++) {
            Thread.sleep(50);
            idle();
        }
        JSONObject reply = new JSONObject(new String(Files.readAllBytes(
                new File(StubServer.DATA, "remote/config.json").toPath()), StandardCharsets.UTF_8));
        String tag = "ads-" + System.nanoTime();
        reply.put("version_tag", tag);
        JSONObject config = reply.getJSONObject("config");
        if (overrides != null) {
            JSONObject o = new JSONObject(overrides);
            for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
                String key = it.next();
                config.put(key, o.get(key));
            }
        }
        System.setProperty(RemoteConfigHandler.CONTENT, reply.toString());
        try {
            RemoteConfig.forceRefresh();
            for (int i = 0; i < 200 && !config.toString().equals(String.valueOf(RemoteConfig.configJson)); i++) {
                Thread.sleep(50);
                idle();
            }
        } finally {
            System.clearProperty(RemoteConfigHandler.CONTENT);
        }
        assertEquals(config.toString(), String.valueOf(RemoteConfig.configJson));
        Thread.sleep(50);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void exitInterstitialLoadsShowsAndClosesAtTheExitScreen() {
        Context app = RuntimeEnvironment.getApplication();
        AppUtils.loadInterstitialAd(app, "I_ExitApp");
        idle();
        assertTrue(AppUtils.isInterstitialAdLoaded(app, "I_ExitApp"));

        ActivityController<ExitingActivity> exiting = Robolectric.buildActivity(ExitingActivity.class).setup();
        Intent adIntent = nextStarted();
        assertEquals(AdActivity.class.getName(), adIntent.getComponent().getClassName());
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, adIntent).setup().get();
        ViewGroup adRoot = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Ad", ((TextView) adRoot.getChildAt(0)).getText().toString());
        ad.finish();
        assertFalse(AppUtils.isInterstitialAdLoaded(app, "I_ExitApp"));
        assertTrue(InterstitialAdController.getInstance(app).showingPresenters.isEmpty());

        exiting.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(exiting.get().isFinishing());
    }

    @Test
    public void nativeAdIsPreloadedAndRenderedInThePlacementLayout() {
        Context app = RuntimeEnvironment.getApplication();
        AdPresenterEntity card = new AdPresenterEntity("NB_ExitConfirmDialogCard", AdFormat.NativeAndBanner);
        assertTrue(NativeBannerAdPreloadController.getInstance().preload(app, card));
        idle();
        assertTrue(NativeBannerAdPreloadController.getInstance().isPreloaded(card));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        NativeAdPresenter presenter = AdManager.getInstance().createNativeAndBannerPresenter(activity, "NB_ExitConfirmDialogCard");
        assertFalse(NativeBannerAdPreloadController.getInstance().isPreloaded(card));
        presenter.showAd(activity, container);
        idle();
        TextView title = container.findViewById(ViewIds.tv_display_name);
        assertEquals("Ad", title.getText().toString());
        assertNotNull(container.findViewById(ViewIds.v_ad_flag));

        // the bottom of the coloring screen: its own template, and the banner when no native ad fills
        MobileAds.NO_FILL_AD_UNITS.add("admob-NB_BottomColorFill");
        NativeAdPresenter bottom = AdManager.getInstance().createNativeAndBannerPresenter(activity, "NB_BottomColorFill");
        assertTrue(bottom.renderer instanceof RewardNativeTemplatePlacement);
        assertEquals(R.layout.fu, bottom.renderer.getLayoutId());
        bottom.loadAd(activity);
        idle();
        FrameLayout bottomBar = new FrameLayout(activity);
        container.addView(bottomBar);
        bottom.showAd(activity, bottomBar);
        assertTrue(bottom.getCurrentProvider() instanceof AdmobBannerAdProvider);
        assertEquals("Ad", ((TextView) ((ViewGroup) bottomBar.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void mopubLineItemRunsTheAppsOwnPresenterAndShowsANativeAdFullScreen() throws Exception {
        serveConfig("{\"I_MopubMix\": {\"Enabled\": \"YES\"}}");
        MobileAds.NO_FILL_AD_UNITS.add("admob-I_EnterApp");
        Map<String, String> serverExtras = new HashMap<>();
        serverExtras.put("", "admob-native-mix");
        serverExtras.put("providerType", "Admob-Native");
        LineItems.CUSTOM_EVENTS.put("mopub-I_EnterApp",
                new LineItems.CustomEvent(MixInterstitialCustomEvent.class.getName(), serverExtras));
        Context app = RuntimeEnvironment.getApplication();

        AppUtils.loadInterstitialAd(app, "I_EnterApp");
        idle();
        assertTrue(AppUtils.canShowInterstitialAd(app, "I_EnterApp"));
        Intent shown = nextStarted();
        assertEquals(MixInterstitialActivity.class.getName(), shown.getComponent().getClassName());
        MixInterstitialActivity activity = Robolectric.buildActivity(MixInterstitialActivity.class, shown).setup().get();
        ViewGroup container = activity.findViewById(ViewIds.fl_ad_container);
        assertEquals("Ad", ((TextView) container.findViewById(ViewIds.tv_display_name)).getText().toString());
        activity.findViewById(ViewIds.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashGoesToItsTarget() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("target_class_name", ExitingActivity.class.getName())
                .putExtra("ad_presenter_str", "S_Splash");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertEquals(ExitingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
