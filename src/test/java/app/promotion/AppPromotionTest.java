/*
 * Checks cross promotion under Robolectric against the local StubServer, which starts once for the
 * class. Each test runs with a new Application, so the static controller instance and the cached
 * show-count preferences are reset around every test. Background replies are awaited with waitFor,
 * which also drains the main looper so that posted callbacks run. Installs go through the shadow
 * package manager, and analytics events are read back from the log.
 */
package app.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ad.think.AdThinkPackageEventReceiver;
import com.welvelix.common.ad.think.ui.ThinkAppWallActivity;
import com.welvelix.common.ui.activity.MarketUrlRedirectActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.mediation.controller.AdManager;
import ad.mediation.controller.AdProviderFactory2;
import ads.presenter.ProviderInfo2;
import app.ad.callback.NativeAdCallback;
import app.ad.listener.ClickableAdListener;
import app.promotion.AppPromotionController.PromotionApp;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import d.p.b.b.j.ads.AppWallAdProvider;
import d.p.b.b.j.ads.NativeAdProvider;
import stubs.server.StubServer;

/** The cross promotion: the app wall on the promotion server's list, the package receiver, the house ad's rules. */
@RunWith(RobolectricTestRunner.class)
public class AppPromotionTest {
    /**
     * The Application that Robolectric creates for the current test, so every test gets a new one.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
        // Any controller left from earlier test classes in this JVM is dropped, so the first
        // getInstance call builds one on the current Application.
        AppPromotionController.instance = null; // the Application of each test makes its own
    }

    @Before
    public void freshShowTimes() {
        // Drops the preferences that the ShowTimes store holds, so show counts put by an earlier
        // test's Application are not carried over.
        NativeAdProvider.ShowTimes.prefs.preferences = null;
    }

    @After
    public void dropController() {
        // Without this, the next test's getInstance would return a controller tied to this test's
        // Application.
        AppPromotionController.instance = null;
    }

    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 times with 30 ms sleeps, which is about 9 seconds plus idling. Each
        // round runs the main looper, because replies from background threads are posted there and
        // would otherwise never be handled.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Asserts once more, so a condition still false after the last round fails the test.
        assertTrue(done.getAsBoolean());
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Makes the package visible to the package manager, which is how the promotion code can
        // tell that an app is installed.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * The system's broadcast of a new package. Robolectric registers manifest receivers by their actions alone
     * (not the filter's data scheme), so the broadcast names the receiver, as the system does for a manifest one.
     */
    private void packageAdded(String packageName) {
        install(packageName);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName))
                .setClass(app, AdThinkPackageEventReceiver.class));
        // Runs the receiver's onReceive, which is posted to the main looper, before the caller
        // asserts on its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean logged(String event) {
        // Matches the event name followed by a space at the start of a message logged under the
        // FirebaseAnalytics tag. This keeps cross_promotion_launch from matching a longer event
        // name that shares the prefix.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith(event + " "));
    }

    @Test
    public void appWallListsThePromotedAppsAndATapOpensTheAppOrItsMarketPage() throws Exception {
        // Installing the weather app lets the wall open it directly instead of its market page.
        install("com.example.promo.weather");
        // Uses the provider factory registered under Think to build the app-wall provider from a
        // ProviderInfo2.
        AppWallAdProvider wall = (AppWallAdProvider) ((AdProviderFactory2) AdManager.getInstance().adProviderFactories.get("Think"))
                .createAdProvider(app, null, new ProviderInfo2("Think-AppWall", "ThinkAppWall", null));
        boolean[] loaded = new boolean[1];
        wall.setAdListener(new ClickableAdListener() {
            public void onAdClicked() { }
            public void onAdLoaded() { loaded[0] = true; }
            public void onAdEvent() { }
            public void onAdImpression() { }
        });
        wall.load(app);
        // load fetches the list from the server on another thread; onAdLoaded sets the flag.
        waitFor(() -> loaded[0]);
        wall.showAd(app);
        // showAd only requests the start of the wall activity, so the test takes that intent from
        // the shadow Application and builds the activity itself.
        Intent shown = shadowOf(app).getNextStartedActivity();
        ActivityController<ThinkAppWallActivity> wallScreen = Robolectric.buildActivity(ThinkAppWallActivity.class, shown).setup();
        ThinkAppWallActivity activity = wallScreen.get();
        RecyclerView list = activity.findViewById(R.id.rv_apps);
        // The wall fills its adapter from the promotion list once the list arrives, which is three
        // apps here.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out the window makes the RecyclerView create and bind its rows;
        // without it findViewHolderForAdapterPosition returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2400);
        String[] names = {"Pocket Notes", "Puzzle Garden", "Sky Weather"};
        for (int i = 0; i < 3; i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], ((TextView) item.findViewById(R.id.tv_display_name)).getText().toString());
        }

        // Row 2, Sky Weather, is the installed app, so its button starts the app's MainActivity
        // and logs a launch.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_primary).performClick();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.promo.weather.MainActivity", launch.getComponent().getClassName());
        assertTrue(logged("cross_promotion_launch"));

        // Row 1, Puzzle Garden, is not installed, so the tap goes to MarketUrlRedirectActivity
        // with the server's click URL as OriginalUrl.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_primary).performClick();
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(MarketUrlRedirectActivity.class.getName(), market.getComponent().getClassName());
        assertEquals("https://promote.promoserver.example/click/puzzle", market.getStringExtra("OriginalUrl"));
        assertTrue(logged("cross_promotion_click"));
        wallScreen.destroy();
        // Destroying the screen must unregister the activity from the default EventBus, or the bus
        // would keep it alive.
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void anAppInstalledFromAPromotionIsSeenByThePackageReceiver() throws Exception {
        // The controller is built on this test's Application, because the instance was cleared.
        AppPromotionController controller = AppPromotionController.getInstance(app);
        boolean[] fetched = new boolean[1];
        controller.refreshPromotionApps(new AppPromotionController.PromotionCallback() {
            public void onSuccess() { fetched[0] = true; }
            public void onError(String error) { }
        });
        // refreshPromotionApps answers on onSuccess once the server's list is cached; index 0 of
        // that cache is the notes app.
        waitFor(() -> fetched[0]);
        PromotionApp notes = controller.getCachedPromotionApps().get(0);
        // Opening a promotion records its package as recently promoted, which the package receiver
        // checks later.
        controller.openPromotion(app, notes);
        assertTrue(controller.isRecentlyPromoted("com.example.promo.notes"));

        // An install of a package that was not promoted must log no install event.
        packageAdded("com.example.promo.other");
        assertFalse(logged("cross_promotion_installed"));
        packageAdded("com.example.promo.notes");
        assertTrue(logged("cross_promotion_installed"));
        // Seeing the install consumes the mark, so a second install of the same package would not
        // be counted again.
        assertFalse(controller.isRecentlyPromoted("com.example.promo.notes"));
    }

    private static PromotionApp promotion(String packageName, int weight) {
        PromotionApp app = new PromotionApp();
        app.packageName = packageName;
        app.weight = weight;
        return app;
    }

    @Test
    public void pickFollowsTheWeightsAmongAppsNotInstalled() {
        // Weights 3, 1 and 0: only apps with a positive weight can be picked.
        PromotionApp heavy = promotion("heavy", 3), light = promotion("light", 1), none = promotion("none", 0);
        // A null list or a list whose total weight is 0 yields null.
        assertNull(AppPromotionController.pickWeightedRandomApp(null));
        assertNull(AppPromotionController.pickWeightedRandomApp(Arrays.asList(none)));
        int heavyPicks = 0;
        for (int i = 0; i < 2000; i++) {
            // Over 2000 draws with weights 3 and 1, heavy is expected 2000 × 3/4 = 1500 times.
            PromotionApp picked = AppPromotionController.pickWeightedRandomApp(Arrays.asList(heavy, none, light));
            assertTrue(picked == heavy || picked == light);
            heavyPicks += picked == heavy ? 1 : 0;
        }
        // A window of ±150 around 1500 leaves room for random spread; the count is the failure
        // message.
        assertTrue(String.valueOf(heavyPicks), heavyPicks > 1350 && heavyPicks < 1650);

        light.installed = true;
        // filterNotInstalled drops only the installed app and keeps the others in their order,
        // including the one with weight 0.
        assertEquals(Arrays.asList(heavy, none), AppPromotionController.filterNotInstalled(Arrays.asList(heavy, light, none)));
    }

    @Test
    public void houseAdIsNotLoadedOnceItsAppReachedMaxShowTimes() throws Exception {
        AppPromotionController controller = AppPromotionController.getInstance(app);
        // Stores one app capped at two shows as if the server had sent it.
        AppPromotionController.savePromotionApps(controller, new JSONArray("[{\"promotion_type\": 1, \"package_name\": \"p.capped\","
                + " \"display_name\": \"Capped\", \"promotion_text\": \"\", \"app_icon_url\": \"\", \"promotion_pic_url\": \"\","
                + " \"max_show_times\": 2}]"), "t1", "US");
        NativeAdProvider provider = new NativeAdProvider(app, new ProviderInfo2("Think-Native", "ThinkNative", null));
        List<String> calls = new ArrayList<>();
        // Records every callback the provider makes, as the method name plus its arguments.
        provider.providerCallback = (NativeAdCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NativeAdCallback.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });

        // One show so far is below the cap of 2, so the check loads the capped app as the house
        // ad.
        NativeAdProvider.ShowTimes.prefs.putInt(app, "think_ad_show_times_p.capped", 1);
        NativeAdProvider.checkPromotion(provider);
        assertEquals("Capped", provider.promotionApp.displayName);
        // Two shows reach the cap, so the same check must fail instead of loading.
        NativeAdProvider.ShowTimes.prefs.putInt(app, "think_ad_show_times_p.capped", 2);
        NativeAdProvider.checkPromotion(provider);
        // Exactly one load followed by one failure, carrying the provider's message.
        assertEquals(Arrays.asList("onAdLoaded", "onAdFailed[No promotion App by maxShowTime]"), calls);
    }
}
