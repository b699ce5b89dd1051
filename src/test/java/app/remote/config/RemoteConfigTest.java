/*
 * Checks the remote config end to end against the local StubServer. RemoteConfigHandler serves the
 * JSON put in a system property and counts its requests in another. Progress is watched through
 * ConfigStore's last_config_id, which changes to the version tag of each reply that is stored. The
 * stores are static and outlive each test's Application, so they are cleared after every test
 * along with the served content and the RemoteConfig flags.
 */
package app.remote.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import stubs.server.RemoteConfigHandler;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @After
    public void dataFile() {
        // Without this, the next test would get the last served config instead of the server's
        // default one.
        System.clearProperty(RemoteConfigHandler.CONTENT);
        // The switches' store outlives the app of each test, as the config store does.
        RemoteConfigSwitches.PREFERENCE_STORE.getEditor(RuntimeEnvironment.getApplication()).clear().commit();
        // Lets the next test's start set up RemoteConfig again.
        RemoteConfig.enabled = RemoteConfig.initialized = false;
    }

    /** Serves the given config under a new version tag, refreshes as the app does and waits until it is read. */
    public static void serve(String config) throws Exception {
        // A nanoTime tag is new for each call, so the wait can tell this reply from any earlier
        // one.
        String tag = String.valueOf(System.nanoTime());
        System.setProperty(RemoteConfigHandler.CONTENT, "{\"version_tag\":\"" + tag + "\",\"config\":" + config + "}");
        do { // again if the reply to a fetch that the app's start made came in last
            RemoteConfig.forceRefresh();
            awaitTag(tag);
            Thread.sleep(200);
        } while (!tag.equals(ConfigStore.prefs.getString(RuntimeEnvironment.getApplication(), "last_config_id", null)));
        // Runs the main-thread work that reading the new config posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The start of a fresh install (the config store outlives the app of each test: it is static). */
    static void freshStart(Context context) throws Exception {
        // Clearing the cache and the in-memory JSON makes init behave as on a first start,
        // fetching instead of reading the cache.
        ConfigStore.prefs.getEditor(context).clear().commit();
        RemoteConfig.configJson = null;
        AppRemoteConfigHost.init(context);
        // The server's default content, used while no content property is set, is stored under tag
        // 1.
        awaitTag("1");
        Thread.sleep(200); // and the fetch that the app's own start may have made
    }

    static void awaitTag(String tag) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Waits up to 200 × 50 ms = 10 seconds for the tag to be stored.
        for (int i = 0; i < 200 && !tag.equals(ConfigStore.prefs.getString(context, "last_config_id", null)); i++) {
            Thread.sleep(50);
        }
        assertEquals(tag, ConfigStore.prefs.getString(context, "last_config_id", null));
        Thread.sleep(100); // the reply's refresh is posted to the main thread right after the store
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int requests() {
        // Reads the handler's request count from a system property, which is 0 when unset.
        return Integer.getInteger(RemoteConfigHandler.REQUESTS, 0);
    }

    @Test
    public void configFetchedFromServerAtStartIsCachedAndRead() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        freshStart(context);
        String cached = ConfigStore.prefs.getString(context, "config_content", null);
        // The raw reply is cached as JSON text in ConfigStore.
        assertEquals("YES", new JSONObject(cached).getString("com_ExitConfirmDialogEnabled"));
        AppRemoteConfigController config = AppRemoteConfigController.getInstance();
        assertTrue(config.isReady());
        // Nested objects are read from the cached default config; the fallback is 0 when the key
        // is missing.
        assertEquals(2715, config.getJsonObject("com_AppUpdate", null).getLong("LatestVersionCode", 0));

        // $$EMPTY$$ makes the value empty, which turns the dialog switch off. The new config also
        // drops com_AppUpdate, so the later lookup finds nothing.
        serve("{\"com_ExitConfirmDialogEnabled\":\"$$EMPTY$$\",\"com_RewardedAdsAddCount\":\"5\"}");
        assertFalse(app.util2.AppUtils.isExitConfirmDialogEnabled());
        assertEquals(5, config.getLong("com_RewardedAdsAddCount", 2));
        assertNull(config.getJsonObject("com_AppUpdate", null));

        // A later start reads the cache and, with the same version tag, the server answers 304.
        RemoteConfig.configJson = null;
        // Zeroing the refresh time lets the loop below see when the start's refresh has finished,
        // and forces that start to refresh.
        ConfigStore.prefs.setLong(context, "last_refresh_time", 0);
        AppRemoteConfigHost.init(context);
        assertEquals(5, config.getLong("com_RewardedAdsAddCount", 2));
        for (int i = 0; i < 200 && ConfigStore.prefs.getLong(context, "last_refresh_time", 0) == 0; i++) {
            Thread.sleep(50);
        }
        // After the 304 the cached value must still hold.
        assertEquals(5, config.getLong("com_RewardedAdsAddCount", 2));
    }

    @Test
    public void refreshWaitsTwelveHoursAtStartAndFifteenMinutesLater() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        freshStart(context);
        long now = System.currentTimeMillis();
        int before = requests();
        ConfigStore.prefs.setLong(context, "last_refresh_time", now - TimeUnit.HOURS.toMillis(11));
        AppRemoteConfigHost.init(context);
        ConfigStore.prefs.setLong(context, "last_refresh_time", now - TimeUnit.MINUTES.toMillis(14));
        new FallbackConfigSource().activate();
        ConfigStore.prefs.setLong(context, "last_refresh_time", now - TimeUnit.MINUTES.toMillis(16));
        AppRemoteConfigController.getInstance().refreshFromServer();
        // A successful refresh stamps the current time, so the stamp reaching now means the
        // request was answered.
        for (int i = 0; i < 200 && ConfigStore.prefs.getLong(context, "last_refresh_time", 0) < now; i++) {
            Thread.sleep(50);
        }
        assertTrue(ConfigStore.prefs.getLong(context, "last_refresh_time", 0) >= now);
        assertEquals(before + 1, requests());

        ConfigStore.prefs.setLong(context, "last_refresh_time", now - TimeUnit.HOURS.toMillis(13));
        AppRemoteConfigHost.init(context);
        for (int i = 0; i < 200 && ConfigStore.prefs.getLong(context, "last_refresh_time", 0) < now; i++) {
            Thread.sleep(50);
        }
        assertEquals(before + 2, requests());
    }

    @Test
    public void developerSwitchesForceTheRefreshAndReadTestKeys() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        freshStart(context);
        // com_TestKeys lists the keys whose test_-prefixed values may be read instead.
        serve("{\"com_TestKeys\":[\"com_RewardedAdsAddCount\"],\"com_RewardedAdsAddCount\":\"5\",\"test_com_RewardedAdsAddCount\":\"9\"}");
        AppRemoteConfigController config = AppRemoteConfigController.getInstance();
        assertEquals(5, config.getLong("com_RewardedAdsAddCount", 2));

        // As the developer screen's toggles store them; they take effect at the next start.
        RemoteConfigSwitches.PREFERENCE_STORE.putBoolean(context, "force_refresh_enabled", true);
        RemoteConfigSwitches.PREFERENCE_STORE.putBoolean(context, "test_enabled", true);
        AppRemoteConfigHost.init(context);
        // With test_enabled set, the lookup answers 9 from test_com_RewardedAdsAddCount instead of
        // 5.
        assertEquals(9, config.getLong("com_RewardedAdsAddCount", 2));
        int before = requests();
        // With force_refresh_enabled set, this asks the server again even though a refresh has
        // just happened.
        config.refreshFromServer();
        for (int i = 0; i < 200 && requests() == before; i++) {
            Thread.sleep(50);
        }
        assertEquals(before + 1, requests());
    }

    @Test
    public void valueGrammar() {
        // 60 is the number that the [low,high] ranges are matched against.
        ValueParser parser = new ValueParser(60, null);
        assertTrue(parser.parseBoolean("yes", false));
        assertFalse(parser.parseBoolean("$$EMPTY$$", true));
        // null gives the default back; so does an unknown word such as maybe.
        assertTrue(parser.parseBoolean(null, true));
        assertFalse(parser.parseBoolean("maybe", false));
        // 60 is in no range: the default
        assertTrue(parser.parseBoolean("yes[0,10]|no[20,30]", true));
        // 60 falls in [51,100], so b is chosen.
        assertEquals("b", parser.parseValue("a[0,50]|b[51,100]"));
        // With -1 no range matches, and parseValue gives null.
        assertNull(new ValueParser(-1, null).parseValue("a[0,50]|b[51,100]"));
        assertEquals("x", parser.parseValue("x{1}|y{0}"));
        // $$EMPTY$$ reads as an empty string; a value with no ranges is returned as it is.
        assertEquals("", parser.parseValue("$$EMPTY$$"));
        assertEquals("plain", parser.parseValue("plain"));

        ConfigObject time = new ConfigObject(new JSONObject(java.util.Map.of(
                "Interval", "86400s", "Delay", "60s[0,50]|120s[51,100]", "Empty", "")), new ConfigLookup(parser, null));
        // Values ending in s are seconds, so 86400s is one day in milliseconds.
        assertEquals(TimeUnit.DAYS.toMillis(1), time.getTimeMillis("Interval", 0));
        // With 60 the range picks 120s, which is 120000 ms.
        assertEquals(120_000L, time.getTimeMillis("Delay", 0));
        assertEquals(7L, time.getTimeMillis("Missing", 7));
        // A missing key or an empty string gives the default, 7.
        assertEquals(7L, time.getTimeMillis("Empty", 7));
        // Only b[50,70] holds 60, so one element is left.
        assertEquals(1, parser.parseStringArray(new org.json.JSONArray(java.util.List.of("a[0,10]", "b[50,70]")), null).length);
    }
}
