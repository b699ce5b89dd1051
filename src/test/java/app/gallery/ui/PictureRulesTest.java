/*
 * Checks the data rules behind the main screens against the stub server, which is started before
 * each test and stopped after it. It covers when LandingActivity re-downloads the cached featured
 * tag file, and how ColorFillParser reads a list file and the explore groups file. It also covers
 * how DownloadManager2 stores list files and SVGs, and how the Mine counts and the finished and
 * unfinished lists come from saved progress. AppHost.settle gives background work time to finish
 * before each check.
 */
package app.gallery.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.LandingActivity;
import com.rennonix.paintist.main.ui.presenter.MinePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import app.download.DownloadManager2;
import app.model.artwork.ArtworkFinishInfo;
import app.model.artwork.ColorFillItem;
import app.model.artwork.ColorFillSection;
import app.resource.util.CachePaths;
import app.resource.util.ColorFillParser;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.AppHost;
import stubs.server.StubServer;

/** The rules the main screens rest on: daily refresh of the tag files, the list formats, the Mine counts. */
@RunWith(RobolectricTestRunner.class)
public class PictureRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void landingRefreshesTheFeaturedTagFileOnlyWhenItIsNotFromToday() throws Exception {
        // A file written now carries today's date, so the landing screen must leave its "{}"
        // content alone.
        File featured = CachePaths.getTagFile(app, "featured");
        Files.write(featured.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        Robolectric.buildActivity(LandingActivity.class).setup();
        AppHost.settle(Duration.ofSeconds(2));
        assertEquals("{}", new String(Files.readAllBytes(featured.toPath()), StandardCharsets.UTF_8));

        // Backdating the modification time by 86 400 000 ms, one day, makes the file stale; the
        // next landing replaces it with the served list of four items.
        assertTrue(featured.setLastModified(System.currentTimeMillis() - 86_400_000L));
        Robolectric.buildActivity(LandingActivity.class).setup();
        AppHost.settle(Duration.ofSeconds(2));
        assertEquals(4, ColorFillParser.parseItems(featured).size());
    }

    @Test
    public void parsesTheItemsOfAListFileAndTheGroupsOfTheExploreFile() {
        // Reads the stub server's own data file directly, without a download.
        List<ColorFillInfo> items = ColorFillParser.parseItems(new File(StubServer.DATA, "pictures/tag/featured.json"));
        ColorFillInfo boat = items.get(2);
        assertEquals("1003", boat.id);
        assertEquals(1, boat.sourceType);
        assertEquals("2024-04-20", boat.date);
        assertEquals("https://api.example/res/1003.svg", boat.fillPath);
        assertEquals("https://api.example/res/1003_draft.png", boat.thumbnailUrl);
        assertEquals("https://api.example/res/1003_bottom.png", boat.bottomUrl);
        // The flags are checked per item: the fourth needs unlocking, the first is new and the
        // second hot.
        assertTrue(items.get(3).needUnlock);
        assertTrue(items.get(0).isNew && items.get(1).isHot);

        ColorFillSection section = ColorFillParser.parseItemGroups(new File(StubServer.DATA, "pictures/groups.json"));
        // The groups file parses into one section whose first group carries a title, an image and
        // its own list of pictures.
        assertEquals(2, section.sectionId);
        ColorFillItem nature = section.items.get(0);
        assertEquals("Nature", nature.title);
        assertEquals("https://api.example/res/1002_color_thumb.png", nature.imagePath);
        assertEquals("1006", nature.colorFills.get(1).id);
        assertEquals(2, section.items.get(1).colorFills.size());
    }

    @Test
    public void picturesAreDownloadedPlainAndSvgsStoredXoredWithY() throws Exception {
        File list = new File(CachePaths.getTagDir(app), "plant");
        File svg = CachePaths.getSvgFile(app, "1002");
        svg.getParentFile().mkdirs();
        // The third argument differs between the two calls. The list is fetched with false and
        // parses as stored. The SVG is fetched with true, and its stored bytes equal the served
        // ones only after AppHost.xor.
        DownloadManager2.download("https://api.example/api/v2/pictures?tag=plant", "plant", false, list, new Done());
        DownloadManager2.download("https://api.example/res/1002.svg", svg.getName(), true, svg, new Done());
        AppHost.settle(Duration.ofSeconds(2));

        assertEquals(2, ColorFillParser.parseItems(list).size());
        byte[] served = Files.readAllBytes(new File(StubServer.DATA, "pictures/res/1002.svg").toPath());
        assertArrayEquals(served, AppHost.xor(Files.readAllBytes(svg.toPath())));
        // After settling, the list download is no longer pending under its name.
        assertFalse(DownloadManager2.isPending("plant"));
    }

    @Test
    public void mineCountsAndListsComeFromTheProgressTable() {
        // Three progress rows: 1001 finished, 1002 and 1005 not, each with the two-pair point
        // string "1,1|2,2"; the totals 3, 7 and 4 come back as totalCount.
        AppHost.saveProgress(app, "1001", true, 3, "1,1|2,2");
        AppHost.saveProgress(app, "1002", false, 7, "1,1|2,2");
        AppHost.saveProgress(app, "1005", false, 4, "1,1|2,2");
        // doInBackground is called directly, so the task runs synchronously on the test thread.
        ArtworkFinishInfo counts = new MinePresenter.MineStatsTask(app).doInBackground();
        assertEquals(2, counts.unfinished);
        assertEquals(1, counts.finished);
        assertEquals(3, counts.total);

        assertEquals(List.of("1001"), AppHost.ids(new ColorListFragment.FinishedColorsTask(app).doInBackground(new Void[0])));
        List<ColorFillInfo> unfinished = new ColorListFragment.UnfinishedColorsTask(app).doInBackground(new Void[0]);
        assertEquals(2, unfinished.size());
        ColorFillInfo first = unfinished.get(0);
        assertEquals(2, first.pointCount);
        // The order of the unfinished list isn't pinned, so the expected total follows whichever
        // id comes first.
        assertEquals(first.id.equals("1002") ? 7 : 4, first.totalCount);
    }

    /**
     * A listener that ignores every callback; the tests check the files instead.
     */
    private static final class Done implements DownloadManager2.Listener {
        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(float progress) {
        }

        @Override
        public void onComplete(File file) {
        }

        @Override
        public void onFailure(String msg) {
        }
    }
}
