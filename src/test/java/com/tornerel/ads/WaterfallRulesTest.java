/*
 * Tests the ad SDK's waterfall on InterstitialAd, and its global config cache. Each test writes an
 * encrypted ad-unit config straight into the SDK's local cache, together with a current request
 * time, so loading uses that cache. ScriptedInterstitial is named as each line item's network
 * class; the adapter the SDK creates from that name records its medId in LOADS and fills, fails or
 * stays silent as SCRIPT says. LOADS therefore shows the order in which the waterfall tried the
 * items. Both static collections are cleared before each test, and the SDK is initialised once for
 * the class.
 */
package com.tornerel.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.ad.InterstitialAd;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.SimpleAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.CustomInterstitial;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.mediation.interstitial.GDT1_0Interstitial;
import com.qq.e.ads.ADActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.config.AdConfigRequest;
import ad.config.AdServerConfig;
import ad.config.GlobalConfigLoader;
import ad.banner.ConfigReadyListener;
import stubs.server.StubServer;
import stubs.server.TornerelConfigHandler;

/** The SDK's waterfall over an ad unit's line items, and its config cache. */
@RunWith(RobolectricTestRunner.class)
public class WaterfallRulesTest {
    /**
     * Maps a medId to "fill" or "fail"; any other value, such as "hang", makes loadAd return
     * without any callback.
     */
    static final Map<String, String> SCRIPT = new HashMap<>();
    /**
     * Records medIds in the order loadAd was called, across every adapter instance.
     */
    static final List<String> LOADS = new ArrayList<>();

    /** A network adapter that fills, fails or never answers, as SCRIPT says for its line item. */
    public static class ScriptedInterstitial extends CustomInterstitial {
        /**
         * Set only by a fill, so isReady stays false for an item that fails or never answers.
         */
        boolean filled;

        public ScriptedInterstitial(Context context, ILineItem lineItem) {
            super(context, lineItem);
        }

        @Override public void loadAd() {
            // The medId is recorded before the result is looked up, so an item that never answers
            // still shows up in LOADS.
            LOADS.add(mLineItem.medId);
            String result = SCRIPT.get(mLineItem.medId);
            if ("fill".equals(result)) {
                filled = true;
                getAdListener().onAdLoaded();
            } else if ("fail".equals(result)) {
                getAdListener().onAdFailedToLoad(AdError.NO_FILL());
            }
        }

        @Override public boolean isReady() { return filled; }
        @Override public void show() { }
        @Override public void show(Activity activity) { }
        @Override public void destroy() { }
    }

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void sdk() throws Exception {
        SCRIPT.clear();
        LOADS.clear();
        // Init runs only while the SDK reports it is not inited; the one second sleep lets its
        // first global config request finish before the tests write the cache.
        if (!TorneRelAds.a.isInited()) {
            TorneRelAds.a.init(RuntimeEnvironment.getApplication(), "tr-test-app");
            Thread.sleep(1000); // its first global config request
        }
    }

    /** Caches the ad unit's config as fetched now; each item is "medId:priority:ecpm:result". */
    static InterstitialAd load(String adUnitId, int timeoutSeconds, String... items) throws Exception {
        // Each item splits into f[0] medId (also used as the name), f[1] priority, f[2] ecpm and
        // f[3] scripted result; for example "low:2:9:fill" is priority 2, ecpm "9", fills.
        StringBuilder lineItems = new StringBuilder();
        for (String item : items) {
            String[] f = item.split(":");
            SCRIPT.put(f[0], f[3]);
            // A comma goes before every item except the first, which builds a JSON array body;
            // each item's network class is ScriptedInterstitial.
            lineItems.append(lineItems.length() > 0 ? "," : "").append("{\"med_id\":\"").append(f[0])
                    .append("\",\"name\":\"").append(f[0]).append("\",\"ad_type\":2,\"priority\":").append(f[1])
                    .append(",\"ecpm\":\"").append(f[2]).append("\",\"network\":{\"id\":1,\"class\":\"")
                    .append(ScriptedInterstitial.class.getName()).append("\",\"param\":{}}}");
        }
        return unit(RuntimeEnvironment.getApplication(), adUnitId, timeoutSeconds, lineItems.toString());
    }

    static InterstitialAd unit(Context context, String adUnitId, int timeoutSeconds, String lineItems) throws Exception {
        // request_timeout carries timeoutSeconds, and ad_id and ad_name are both the unit id.
        String unit = "{\"ad_config\":[{\"ad_property\":{\"ad_name\":\"" + adUnitId + "\",\"ad_id\":\"" + adUnitId
                + "\",\"ad_type\":2,\"request_timeout\":" + timeoutSeconds + "},\"line_items\":[" + lineItems + "]}]}";
        AdConfigRequest config = AdConfigRequest.getInstance();
        // The unit is encrypted with the app id as TornerelConfigHandler does it, and its request
        // time is stamped now; the first test checks the server's request counter to confirm the
        // cache was used.
        config.saveAdUnitToLocal(context, adUnitId, TornerelConfigHandler.encrypt(unit, "tr-test-app"));
        config.saveRequestTime(context, config.getAdUnitRequestTimeKey(adUnitId));
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(adUnitId);
        return ad;
    }

    /**
     * result stays null until the load finishes, then holds "loaded" or "failed".
     */
    static class Result extends SimpleAdListener {
        String result;
        @Override public void onAdLoaded() { result = "loaded"; }
        @Override public void onAdFailedToLoad(AdError error) { result = "failed"; }
    }

    /**
     * Makes no assert itself; when it times out, result stays null and the caller's assertEquals
     * fails.
     */
    static void await(Result result) throws Exception {
        for (int i = 0; i < 400 && result.result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void lineItemsAreTriedByPriorityThenEcpmAndAFailurePassesToTheNext() throws Exception {
        int requests = Integer.getInteger(TornerelConfigHandler.ADUNIT_REQUESTS, 0);
        // Expected order: by priority ascending, then by ecpm descending within the same priority.
        // So top (1, ecpm 5) comes before high (1, ecpm 1), and low (2) comes last; the first two
        // fail and low fills.
        InterstitialAd ad = load("rules_order", 15, "low:2:9:fill", "high:1:1:fail", "top:1:5:fail");
        Result result = new Result();
        ad.setAdListener(result);
        ad.loadAd();
        await(result);
        assertEquals("loaded", result.result);
        assertEquals(List.of("top", "high", "low"), LOADS);
        assertEquals("low", ad.getReadyLineItem().getName());
        // the fresh cached config was used, the server not asked
        assertEquals(requests, (int) Integer.getInteger(TornerelConfigHandler.ADUNIT_REQUESTS, 0));

        // When every line item fails, the unit reports failed.
        InterstitialAd none = load("rules_none", 15, "a:1:1:fail", "b:2:1:fail");
        Result noFill = new Result();
        none.setAdListener(noFill);
        none.loadAd();
        await(noFill);
        assertEquals("failed", noFill.result);

        // a line item without a network object is passed over
        SCRIPT.put("next", "fill");
        // The first item has no network object, so it is passed over and the priority-2 item
        // "next" fills.
        InterstitialAd bare = unit(RuntimeEnvironment.getApplication(), "rules_bare", 15,
                "{\"med_id\":\"bare\",\"name\":\"bare\",\"ad_type\":2,\"priority\":1,\"ecpm\":\"1\"},"
                + "{\"med_id\":\"next\",\"name\":\"next\",\"ad_type\":2,\"priority\":2,\"ecpm\":\"1\",\"network\":{\"id\":1,"
                + "\"class\":\"" + ScriptedInterstitial.class.getName() + "\"}}");
        Result passedOver = new Result();
        bare.setAdListener(passedOver);
        bare.loadAd();
        await(passedOver);
        assertEquals("next", bare.getReadyLineItem().getName());
    }

    @Test
    public void aLineItemThatDoesNotAnswerTimesOutAndTheNextIsTried() throws Exception {
        // Gives the unit a 2 second request timeout; "slow" never answers, and "next" fills once
        // it is tried.
        InterstitialAd ad = load("rules_timeout", 2, "slow:1:1:hang", "next:2:1:fill");
        Result result = new Result();
        ad.setAdListener(result);
        ad.loadAd();
        // Waits until the first adapter's loadAd has run, up to 100 rounds, before advancing the
        // clock.
        for (int i = 0; i < 100 && LOADS.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // past the unit's request timeout (2 s) the line item counts as timed out, but the serial
        // waterfall goes on only when the adapter's own load limit (60 s for an interstitial) fails it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("slow"), LOADS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(List.of("slow", "next"), LOADS);
        assertEquals("loaded", result.result);
    }

    /** A GDT line item (the network adapter on the GDT stand-in) after one whose position has no fill. */
    static String gdt(String medId, int priority) {
        // The line item uses network id 3 with GDT1_0Interstitial, app_id "gdt_app", and pos_id
        // equal to the medId, so ADActivity.NO_FILL can single it out.
        return "{\"med_id\":\"" + medId + "\",\"name\":\"" + medId + "\",\"ad_type\":2,\"priority\":" + priority
                + ",\"ecpm\":\"1\",\"network\":{\"id\":3,\"class\":\"" + GDT1_0Interstitial.class.getName()
                + "\",\"param\":{\"app_id\":\"gdt_app\",\"pos_id\":\"" + medId + "\"}}}";
    }

    @Test
    public void aGdtLineItemLoadsAfterOneWithoutFillAndIsShownClickedAndClosed() throws Exception {
        // gdt_empty is listed as having no fill, so the priority-1 item fails and the priority-2
        // gdt_filled item is loaded.
        ADActivity.NO_FILL.add("gdt_empty");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAd ad = unit(activity, "rules_gdt", 15, gdt("gdt_empty", 1) + "," + gdt("gdt_filled", 2));
        List<String> events = new ArrayList<>();
        Result result = new Result() {
            @Override public void onAdShown() { events.add("shown"); }
            @Override public void onAdClicked() { events.add("clicked"); }
            @Override public void onAdClosed() { events.add("closed"); }
        };
        ad.setAdListener(result);
        ad.loadAd();
        await(result);
        assertEquals("loaded", result.result);
        assertEquals(Network.GDT, ad.getReadyLineItem().getNetwork());
        assertEquals("gdt_filled", ad.getReadyLineItem().getName());

        ad.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // show starts ADActivity; the test builds it from the started intent, clicks the first
        // nested child of its content view and finishes it.
        ADActivity shown = Robolectric.buildActivity(ADActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        shown.finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("shown", "clicked", "closed"), events);
    }

    /**
     * Captures the config handed to onConfigReady; the super call passes null.
     */
    static class Global extends ConfigReadyListener {
        AdServerConfig config;
        Global() { super(null); }
        @Override public void onConfigReady(AdServerConfig config) { this.config = config; }
    }

    @Test
    public void theCachedGlobalConfigIsUsedUntilItsRefreshIntervalHasPassed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdConfigRequest config = AdConfigRequest.getInstance();
        // A refresh_interval of 60 is cached and read back as 60000, so the value is stored in
        // seconds and held in milliseconds.
        config.saveGlobalToLocal(context, TornerelConfigHandler.encrypt("{\"refresh_interval\":60}", "tr-test-app"));
        config.saveRequestTime(context, "adglobal_request_time");
        int requests = Integer.getInteger(TornerelConfigHandler.GLOBAL_REQUESTS, 0);
        Global cached = new Global();
        new GlobalConfigLoader(config, context, cached).run();
        assertEquals(60000, cached.config.refreshInterval);
        assertEquals(requests, (int) Integer.getInteger(TornerelConfigHandler.GLOBAL_REQUESTS, 0));

        // Back-dating the stored request time by 61 s puts it past the 60 s interval, so the next
        // loader run has to fetch from the server.
        context.getSharedPreferences("shared_pref_adsdk_hidden_config", Context.MODE_PRIVATE).edit()
                .putLong("adglobal_request_time", System.currentTimeMillis() - 61000).commit();
        Global fetched = new Global();
        new GlobalConfigLoader(config, context, fetched).run();
        // The fetch completes off the test thread, so the test waits up to 400 rounds of 25 ms for
        // the listener to receive a config.
        for (int i = 0; i < 400 && fetched.config == null; i++) Thread.sleep(25);
        assertEquals(requests + 1, (int) Integer.getInteger(TornerelConfigHandler.GLOBAL_REQUESTS, 0));
        assertEquals(900000, fetched.config.refreshInterval); // the server's, now cached
        // The server's 900000 interval has replaced the earlier cached value in local storage.
        assertEquals(900000, config.getLocalGlobal(context).refreshInterval);
    }
}
