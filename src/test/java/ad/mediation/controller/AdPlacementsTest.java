/*
 * Drives the app's ad placements end to end under Robolectric. The stub server starts once, and
 * before each test reset empties the no-fill and custom-event tables and the interstitial and
 * native preload singletons, then serves the config and waits until RemoteConfig holds it. Tests
 * load ads through AppUtils, AdManager or the preload controller, pump the main looper with idle
 * or idleFor, and follow started activities through nextStarted. That way they check what is shown
 * and what follows a close, a click or a finished video. openMain, tapPicture and
 * watchForPaidPicture replay the user's path to a paid picture's reward dialog.
 */
package ad.mediation.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.MobileAds;
import com.mopub.mobileads.LineItems;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.activity.ExitingActivity;
import com.rennonix.paintist.main.ui.activity.LandingActivity;
import com.rennonix.paintist.main.ui.activity.MainActivity;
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
import app.gallery.ui.GalleryFragment;
import app.promotion.AppPromotionTest;
import app.remote.config.ConfigStore;
import app.remote.config.RemoteConfig;
import app.util.AppUtils;
import app.util2.AppPrefs;
import app.util2.VideoPrefs;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.AppHost;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import stubs.server.RemoteConfigHandler;
import stubs.server.StubServer;

/** The app's ad placements, on the ad config of the stub server and the ad-network stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementsTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the class, so every test shares the same server.
        StubServer.start();
    }

    @Before
    public void freshAds() throws Exception {
        reset();
    }

    /** Clears what a test set in the stand-ins and the ad controllers, and serves the stub server's config. */
    static void reset() throws Exception {
        MobileAds.NO_FILL_AD_UNITS.clear();
        LineItems.NO_FILL.clear();
        LineItems.CUSTOM_EVENTS.clear();
        // Clearing the stored controller instances keeps an earlier test's controllers from being
        // reused through these fields.
        InterstitialAdController.instance = null;
        NativeBannerAdPreloadController.instance = null;
        // With no overrides, each test starts from the stub server's unchanged config.
        serveConfig(null);
    }

    /** Serves the stub server's config (its "config" keys overridden by the given ones) and fetches it as the app does. */
    static void serveConfig(String overrides) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // first the fetch that the app's start may have made
        for (int i = 0; i < 100 && ConfigStore.prefs.getString(context, "last_config_id", null) == null; i++) {
            // Polls at most 100 times, 50 ms apart (about 5 s), pumping the main looper each time;
            // if no config id appears, the loop simply ends and the method goes on.
            Thread.sleep(50);
            idle();
        }
        JSONObject reply = new JSONObject(new String(Files.readAllBytes(
                new File(StubServer.DATA, "remote/config.json").toPath()), StandardCharsets.UTF_8));
        // nanoTime gives each served reply a version tag unlike any earlier one.
        String tag = "ads-" + System.nanoTime();
        reply.put("version_tag", tag);
        JSONObject config = reply.getJSONObject("config");
        if (overrides != null) {
            JSONObject o = new JSONObject(overrides);
            // Overrides replace whole top-level keys of "config": {"I_MopubMix": {...}} swaps that
            // entry entirely rather than merging into it.
            for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
                String key = it.next();
                config.put(key, o.get(key));
            }
        }
        // The reply reaches the handler through a system property, which finally clears so that a
        // failed wait does not leave it for later fetches.
        System.setProperty(RemoteConfigHandler.CONTENT, reply.toString());
        try {
            RemoteConfig.forceRefresh();
            // Waits at most 200 times 50 ms for the fetched config to match the served one,
            // comparing JSON text; String.valueOf turns a still-null configJson into "null"
            // instead of throwing.
            for (int i = 0; i < 200 && !config.toString().equals(String.valueOf(RemoteConfig.configJson)); i++) {
                Thread.sleep(50);
                idle();
            }
        } finally {
            System.clearProperty(RemoteConfigHandler.CONTENT);
        }
        // Fails the test if the config did not arrive within the wait.
        assertEquals(config.toString(), String.valueOf(RemoteConfig.configJson));
        // One more sleep and looper pass after the config has landed, before the test goes on.
        Thread.sleep(50);
        idle();
    }

    static void idle() {
        // Runs the tasks due on the main looper now without moving its clock forward; delayed
        // tasks need idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        // Takes the next activity intent the application recorded, or null when there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void exitInterstitialLoadsShowsAndClosesAtTheExitScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // Loading and then one looper pass are enough for the exit interstitial to report loaded.
        AppUtils.loadInterstitialAd(app, "I_ExitApp");
        idle();
        assertTrue(AppUtils.isInterstitialAdLoaded(app, "I_ExitApp"));

        ActivityController<ExitingActivity> exiting = Robolectric.buildActivity(ExitingActivity.class).setup();
        // Opening the exit screen starts the loaded interstitial, which shows up as an intent for
        // AdActivity.
        Intent adIntent = nextStarted();
        assertEquals(AdActivity.class.getName(), adIntent.getComponent().getClassName());
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, adIntent).setup().get();
        ViewGroup adRoot = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Ad", ((TextView) adRoot.getChildAt(0)).getText().toString());
        ad.finish();
        // Closing the ad uses it up: it no longer counts as loaded and no presenter is left
        // showing.
        assertFalse(AppUtils.isInterstitialAdLoaded(app, "I_ExitApp"));
        assertTrue(InterstitialAdController.getInstance(app).showingPresenters.isEmpty());

        // After the ad has closed, a pause and resume plus one second of looper time make the exit
        // screen finish.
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
        // Creating the presenter takes the preloaded card, so the preload controller no longer
        // reports it.
        assertFalse(NativeBannerAdPreloadController.getInstance().isPreloaded(card));
        presenter.showAd(activity, container);
        idle();
        TextView title = container.findViewById(ViewIds.tv_display_name);
        assertEquals("Ad", title.getText().toString());
        assertNotNull(container.findViewById(ViewIds.v_ad_flag));
        // the ad's text is one of its clickable parts
        container.findViewById(presenter.renderer.getPromotionTextId()).performClick();
        assertTrue(AppPromotionTest.logged("ad_provider_click_Admob"));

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
        // The banner's view is the first child of bottomBar, and its text is the first child of
        // that view.
        assertEquals("Ad", ((TextView) ((ViewGroup) bottomBar.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void mopubLineItemRunsTheAppsOwnPresenterAndShowsANativeAdFullScreen() throws Exception {
        // Enables the I_MopubMix entry for this test only; the next test's reset serves the
        // unchanged config again.
        serveConfig("{\"I_MopubMix\": {\"Enabled\": \"YES\"}}");
        // With the AdMob unit for I_EnterApp set to no-fill, the MoPub line item, registered as
        // MixInterstitialCustomEvent with an Admob-Native provider, has to supply the ad.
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
        // The ad is shown in the app's own MixInterstitialActivity rather than AdActivity, with a
        // native ad in its container.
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
        // Three seconds of looper time let the splash finish and start the target class named in
        // its extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertEquals(ExitingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paidPictureOpensOnceARewardedVideoIsWatchedToItsEnd() throws Exception {
        MainActivity main = watchForPaidPicture();
        AdActivity video = Robolectric.buildActivity(AdActivity.class, nextStarted()).setup().get();
        // Advancing the clock by exactly AdActivity.VIDEO_MS lets the video play to its end before
        // it is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdActivity.VIDEO_MS));
        video.finish();
        Intent coloring = nextStarted();
        assertEquals(ColorFillActivity.class.getName(), coloring.getComponent().getClassName());
        // The coloring screen opens on the tapped picture, "1004", and VideoPrefs records the
        // watched video for that id.
        assertEquals("1004", ((ColorFillInfo) coloring.getParcelableExtra("extra")).id);
        assertTrue(VideoPrefs.getVideoFlag(main, "1004"));
    }

    @Test
    public void rewardDialogsTellOfAFailedLoadAndOfAVideoClosedBeforeItsEnd() throws Exception {
        // Both networks are set to no-fill for the reward unit, so the load fails and the
        // failed-load dialog appears.
        MobileAds.NO_FILL_AD_UNITS.add("admob-R_UnlockReward");
        LineItems.NO_FILL.add("mopub-R_UnlockReward");
        MainActivity main = watchForPaidPicture();
        DialogFragment failed = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("LoadRewardVideoFailedDialogFragment");
        // retry, now that the first network fills
        MobileAds.NO_FILL_AD_UNITS.clear();
        ((AlertDialog) failed.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The video is closed at once without advancing its length, so it does not count as
        // watched to the end.
        Robolectric.buildActivity(AdActivity.class, nextStarted()).setup().get().finish();
        idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("ViewRewardVideoNotCompletedDialogFragment"));
        // a paid picture stays locked for an unpaid user without the reward
        assertNull(nextStarted());
        assertFalse(VideoPrefs.getVideoFlag(main, "1004"));
    }

    @Test
    public void tipsButtonWithNoTipsLeftAddsTipsForAVideoWatchedToItsEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Zero tips makes the tips button ask for a video, through RewardAskDialogFragment, rather
        // than use a tip.
        AppPrefs.setTipsCount(app, 0);
        ColorFillActivity fill = Robolectric.buildActivity(ColorFillActivity.class, tapPicture(openMain(), 0)).setup().get();
        // Settling finishes the coloring screen's start-up, and clearing afterwards drops its
        // started intents, so the next one seen is the video.
        AppHost.settle(Duration.ofSeconds(3));
        shadowOf(app).clearNextStartedActivities();
        fill.tipButton.performClick();
        idle();
        DialogFragment ask = (DialogFragment) fill.getSupportFragmentManager().findFragmentByTag("RewardAskDialogFragment");
        ask.getDialog().findViewById(R.id.d_).performClick();
        idle();
        AdActivity video = Robolectric.buildActivity(AdActivity.class, nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdActivity.VIDEO_MS));
        video.finish();
        // A video watched to the end takes the count from 0 to 2, and the coin text shows the same
        // number.
        assertEquals(2, AppPrefs.getTipsCount(app));
        assertEquals("2", fill.coinText.getText().toString());
    }

    /** The main screen as the launcher opens it (the landing screen first), with the pictures of the stub server. */
    private static MainActivity openMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starting from the launcher intent runs the landing screen as a real start would;
        // clearing afterwards keeps its intents from being taken for later ones.
        Robolectric.buildActivity(LandingActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        AppHost.settle(Duration.ofSeconds(4));
        shadowOf(app).clearNextStartedActivities();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        AppHost.settle(Duration.ofSeconds(6));
        return main;
    }

    /** Taps a picture of the first tab's list and returns what it started, if anything. */
    private static Intent tapPicture(MainActivity main, int position) {
        GalleryFragment gallery = (GalleryFragment) main.getTabActivityDelegate().getTabFragment(0);
        // The list sits in the view of the first page of the gallery's pager adapter.
        RecyclerView list = GalleryFragment.getPagerAdapter(gallery).getItem(0).getView().findViewById(R.id.o2);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        return nextStarted();
    }

    /** An unpaid user taps the paid picture (not opened directly by the remote flag) and asks to watch the video. */
    private static MainActivity watchForPaidPicture() throws Exception {
        MainActivity main = openMain();
        // With app_TryWithoutDialog overridden, tapping the paid picture at position 3 starts
        // nothing (null from tapPicture) and shows RewardAskOrTryDialogFragment instead.
        serveConfig("{\"app_TryWithoutDialog\": \"$$EMPTY$$\"}");
        assertNull(tapPicture(main, 3));
        DialogFragment ask = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("RewardAskOrTryDialogFragment");
        // Clicking the d_ view of the dialog asks for the video, and the looper pass lets the
        // request run.
        ask.getDialog().findViewById(R.id.d_).performClick();
        idle();
        return main;
    }
}
