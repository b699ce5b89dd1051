/*
 * Drives the landing, main, explore-details, settings and privacy-policy screens under Robolectric
 * while StubServer runs, and checks what each screen shows or starts. StubServer is started before
 * every test and stopped after it, so each test begins with the server running unless it stops the
 * server itself. The helpers openMain and launch build MainActivity, either directly or through
 * LandingActivity, and then call AppHost.settle so that the loads begun during setup finish before
 * any assertion. getNextStartedActivity only records a start and does not run the target, so each
 * test builds the target activity itself from the recorded intent.
 */
package com.rennonix.paintist.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rennonix.paintist.main.model.ColorFillInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.gallery.ui.ColorFillListFragment;
import app.gallery.ui.DailyFragment;
import app.gallery.ui.ExploreFragment;
import app.gallery.ui.GalleryFragment;
import app.gallery.ui.MineFragment;
import app.util2.AppPrefs;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.AppHost;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import stubs.server.StubServer;

/** The jobs of the landing and main screens, with the picture server stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    /**
     * This application object serves every intent, package lookup and AppPrefs read in this class.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // The server is started before each test so the screens' first network calls get answers.
        // The stopped-server test turns it off again by its own call.
        StubServer.start();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    private MainActivity openMain() throws Exception {
        // setup() runs create, start and resume, which begins the activity's loads. The explicit
        // Intent skips LandingActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // Six seconds of settling lets the server replies reach the tabs before callers read them.
        AppHost.settle(Duration.ofSeconds(6));
        return main;
    }

    /** Starts the app as its launcher does: the landing screen, then the main screen it opens. */
    private MainActivity launch() throws Exception {
        // The package's launcher intent is handed to LandingActivity, so that screen gets the same
        // intent a launcher tap would give it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(LandingActivity.class, launch).setup();
        // LandingActivity starts MainActivity after four seconds of settling. That recorded intent
        // is then used to build the main screen.
        AppHost.settle(Duration.ofSeconds(4));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppHost.settle(Duration.ofSeconds(6));
        return main;
    }

    /**
     * The unchecked cast lets each test assign the tab straight to its fragment type. A wrong
     * position fails only at that assignment, with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(MainActivity main, int position) {
        return (T) main.getTabActivityDelegate().getTabFragment(position);
    }

    @Test
    public void launcherPlaysTheLandingAnimationThenOpensTheMainScreenWithFourTabs() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, launch).setup().get();
        AppHost.settle(Duration.ofSeconds(4));
        Intent next = shadowOf(app).getNextStartedActivity();
        // The landing screen must both start MainActivity and be finishing itself.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(landing.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppHost.settle(Duration.ofSeconds(1));
        // the main screen takes the server's time
        assertTrue(AppPrefs.getCurrentObtainServerTime(app) > 0);
        // The tab layout R.id.rs must hold four tabs. Selecting the third tab must move the
        // ViewPager R.id.v0 to item 2, which shows the two are linked.
        TabLayout tabs = main.findViewById(R.id.rs);
        assertEquals(4, tabs.getTabCount());
        tabs.getTabAt(2).select();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.v0)).getCurrentItem());
    }

    @Test
    public void eachTabShowsThePicturesTheServerSent() throws Exception {
        MainActivity main = launch();

        GalleryFragment gallery = tab(main, 0);
        // The gallery has three inner tabs. Its first pager item is the list, and that list must
        // hold exactly the four IDs the server sends, in that order.
        assertEquals(3, GalleryFragment.getTabLayout(gallery).getTabLayout().getTabCount());
        ColorFillListFragment featured = (ColorFillListFragment) GalleryFragment.getPagerAdapter(gallery).getItem(0);
        assertEquals(List.of("1001", "1002", "1003", "1004"), AppHost.ids(ColorFillListFragment.getItems(featured)));
        RecyclerView list = featured.getView().findViewById(R.id.o2);
        // Clicking the first row must start ColorFillActivity with the item under the "extra" key.
        // That item is 1001, the same ID that heads the list.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent coloring = shadowOf(main).getNextStartedActivity();
        assertEquals(ColorFillActivity.class.getName(), coloring.getComponent().getClassName());
        assertEquals("1001", ((ColorFillInfo) coloring.getParcelableExtra("extra")).id);
        // Selecting the second inner tab must move the gallery's own ViewPager to item 1.
        GalleryFragment.getTabLayout(gallery).getTabLayout().getTabAt(1).select();
        assertEquals(1, GalleryFragment.getViewPager(gallery).getCurrentItem());

        ExploreFragment explore = tab(main, 1);
        // Explore shows one group row inside R.id.kg, titled Animals in R.id.sl. Daily holds three
        // items with 1003 selected.
        assertEquals("Animals", ((TextView) explore.getView().findViewById(R.id.sl)).getText().toString());
        assertEquals(1, ((ViewGroup) explore.getView().findViewById(R.id.kg)).getChildCount());

        DailyFragment daily = tab(main, 2);
        assertEquals(3, daily.items.size());
        assertEquals("1003", daily.selectedItem.id);
    }

    @Test
    public void exploreMoreOpensTheGroupInExploreDetails() throws Exception {
        MainActivity main = openMain();
        ExploreFragment explore = tab(main, 1);
        // The test takes the first group row inside R.id.kg and clicks its R.id.km view, which
        // must start ExploreDetailsActivity.
        ViewGroup row = (ViewGroup) ((ViewGroup) explore.getView().findViewById(R.id.kg)).getChildAt(0);
        row.findViewById(R.id.km).performClick();

        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(ExploreDetailsActivity.class.getName(), details.getComponent().getClassName());
        ExploreDetailsActivity activity = Robolectric.buildActivity(ExploreDetailsActivity.class, details).setup().get();
        // The group's items travel in the intent under color_fill_items. The details screen built
        // from that intent shows the title Nature in R.id.hu.
        ArrayList<ColorFillInfo> items = details.getParcelableArrayListExtra("color_fill_items");
        assertEquals(List.of("1002", "1006", "1003"), AppHost.ids(items));
        assertEquals("Nature", ((TextView) activity.findViewById(R.id.hu)).getText().toString());
    }

    @Test
    public void mineCountsTheFinishedPicturesOfTheProgressDatabase() throws Exception {
        // Three progress rows are saved and only the first is finished. MineFragment must
        // therefore show 1/3 (finished rows over all rows) with its progress layout visible.
        AppHost.saveProgress(app, "1001", true, 5, "50,130");
        AppHost.saveProgress(app, "1002", false, 5, "50,130");
        AppHost.saveProgress(app, "1005", false, 5, "50,130");
        MainActivity main = openMain();

        MineFragment mine = tab(main, 3);
        assertEquals("1/3", mine.progressText.getText().toString());
        assertEquals(View.VISIBLE, mine.progressLayout.getVisibility());
    }

    @Test
    public void withTheServerStoppedExploreShowsRetryAndRetryLoadsOnceItRuns() throws Exception {
        // The server is stopped before the activity opens, so Explore's load fails. The screen
        // then shows the retry view R.id.nk and no rows in R.id.kg.
        StubServer.stop();
        MainActivity main = openMain();
        ExploreFragment explore = tab(main, 1);
        View retry = explore.getView().findViewById(R.id.nk);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(0, ((ViewGroup) explore.getView().findViewById(R.id.kg)).getChildCount());

        // After a restart of the server, clicking retry must reload. Once settled, the retry view
        // is GONE and the first title reads Animals again.
        StubServer.start();
        retry.performClick();
        AppHost.settle(Duration.ofSeconds(4));
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals("Animals", ((TextView) explore.getView().findViewById(R.id.sl)).getText().toString());
    }

    @Test
    public void privacyPolicyOpensFromSettingsWithThePageOfThePolicyServer() throws Exception {
        // Here SettingsActivity is built without an intent. Clicking R.id.tr must start
        // PrivacyPolicyActivity, which is then built from the recorded intent.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.tr).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class, open).setup().get();
        WebView webView = activity.findViewById(R.id.v6);
        // The WebView's last loaded URL must begin with the policy server's path followed by a
        // query string.
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://policy.example/doc/privacy/paintist?"));
        // The page at that URL is fetched and its body must contain "Privacy Policy".
        // Try-with-resources closes the stream even when the assertion throws.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Privacy Policy"));
        }
    }
}
