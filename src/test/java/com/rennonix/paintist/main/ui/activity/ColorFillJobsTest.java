/*
 * Drives the coloring screen under Robolectric with native graphics, as a user would. open()
 * starts it through the app's own start call and holds the shared task pool until the screen's
 * first layout. It then waits until the fill records exist and the content is visible. Tests tap
 * through the image matrix and click palette items and dialog buttons. They check three things:
 * pixels drawn back from the views, the activity's fields, and what was saved in preferences, the
 * drawing database row and cache files. Loads and saves run on real threads, so each wait polls a
 * condition while stepping the paused main looper, and drain() waits for an idle pool after every
 * test.
 */
package com.rennonix.paintist.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import app.base.TaskExecutor;
import app.controller.ItemClickController;
import app.draw.db.DrawInfoDao;
import app.fill.dialog.ColorFillDialog;
import app.fill.dialog.FinishedFillFragment;
import app.resource.util.CachePaths;
import app.resource.util.SoundManager;
import app.resource.util.VibratorManager;
import app.util2.AppPrefs;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.AppHost;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import stubs.server.StubServer;

/**
 * The coloring screen's jobs, started as the app starts it (ColorFillActivity.start), on the small picture of
 * stubs/data/coloring (red squares at 10,10 and 10,110, a green one at 110,10) or on 1001 from the picture server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorFillJobsTest {
    /**
     * Opaque ARGB values compared exactly against pixels read back from views and from the saved
     * PNG.
     */
    private static final int RED = 0xFFFF0000;
    private static final int GREEN = 0xFF00FF00;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only serves as the caller of ColorFillActivity.start. Its shadow records the start request
     * instead of launching it, so open() can take the Intent and request code from it. JUnit
     * builds a new test instance for each test, so each test gets its own host.
     */
    private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Before
    public void freshStart() {
        // The app's preference store outlives a test.
        AppPrefs.prefs.getEditor(app).clear().commit();
        // As on a device, the public pictures folders lie in the external storage that FileProvider shares.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        // FileProvider keeps the roots that it first read for the process; each test has its own storage.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * The pool is idle only when no thread is running a task and nothing is queued. A queued task
     * with no active thread, or a running task with an empty queue, both count as busy. This
     * assumes the app's executor is a ThreadPoolExecutor.
     */
    private static boolean tasksDone() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) TaskExecutor.executor;
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }

    /** The app's background tasks end within the test that started them. */
    @After
    public void drain() throws Exception {
        // A fill or save still running after the asserts would otherwise write into the next
        // test's fresh preferences and database.
        waitFor(ColorFillJobsTest::tasksDone);
    }

    /**
     * Returns the screen once its picture is loaded. The Intent the app would launch is taken from
     * the host's shadow, and the screen is built from exactly that Intent, so its extras are the
     * app's own.
     */
    private ColorFillActivity open(ColorFillInfo info) throws Exception {
        ColorFillActivity.start(host, info);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // 112 is the request code the app's start call uses for the coloring screen.
        assertEquals(112, started.requestCode);
        // As on a device, the picture comes after the screen's first layout (it scales taps by the canvas
        // size): the app's task threads wait until the screen is up.
        CountDownLatch shown = new CountDownLatch(1);
        // Submitting one waiting task per core thread keeps every core thread busy. Loading tasks
        // that the screen submits during setup queue behind them until the latch opens after
        // setup.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) TaskExecutor.executor;
        for (int i = 0; i < pool.getCorePoolSize(); i++) {
            pool.execute(() -> {
                try {
                    shown.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            });
        }
        ColorFillActivity a;
        try {
            // The finally block opens the latch even if setup throws. Otherwise the blocked core
            // threads would hold the pool, and drain() would time out.
            a = Robolectric.buildActivity(ColorFillActivity.class, started.intent).setup().get();
        } finally {
            shown.countDown();
        }
        // Both conditions are needed: drawRecords is set by the load, and the content layout turns
        // visible only once the picture is shown.
        waitFor(() -> a.drawRecords != null && a.contentLayout.getVisibility() == View.VISIBLE);
        // Lets the posted animations and layout passes that follow the first display run before
        // the test starts touching.
        play(1500);
        return a;
    }

    /** The saved copy of the picture, so that no download is needed. */
    private ColorFillActivity openDemo() throws Exception {
        // Writes the small demo picture into the cache under id "demo", so the load finds it
        // locally; type 0 is the plain picture kind.
        AppHost.saveDemoPicture(app);
        return open(new ColorFillInfo("demo", 0, false));
    }

    /**
     * Advances the paused main looper in 50 ms steps, so posted work and animations run step by
     * step in time order. The step count rounds up: play(75) runs steps at t = 0 and 50, which is
     * 100 ms. play(0) does nothing.
     */
    private static void play(int millis) {
        for (int t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Background tasks (loads, saves) run on their own threads; the main looper goes on meanwhile. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so a condition that is already true costs no
        // time. Each round adds 50 ms of looper time and 20 ms of real sleep for the task threads.
        // After 1000 rounds (about 50 s of looper time and 20 s of sleep) the test fails with
        // "timed out".
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            play(50);
            Thread.sleep(20);
        }
    }

    /** A touch at a point of the picture (picture units), as a finger would give it; the next comes once its fill is saved. */
    private static void touch(ColorFillActivity a, float x, float y, boolean longPress) throws Exception {
        // Picture coordinates go through the view's current image matrix, so a touch hits the same
        // picture point at any zoom or pan, just as pixel() reads it.
        float[] p = {x, y};
        a.zoomImageView.getImageMatrix().mapPoints(p);
        long t = SystemClock.uptimeMillis();
        a.zoomImageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        // Holding DOWN for 800 ms of looper time before UP makes the touch a long press; 50 ms
        // makes it a tap.
        play(longPress ? 800 : 50);
        a.zoomImageView.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, p[0], p[1], 0));
        // The fill and its save run on the task pool. Waiting for the pool means the next touch
        // sees the saved state and the updated records.
        play(400);
        waitFor(ColorFillJobsTest::tasksDone);
    }

    private static void pickColour(ColorFillActivity a, int position) {
        // Only items that are laid out have a view holder, so the position must be on screen. The
        // click goes to the h5 child view, not to the item itself.
        ViewGroup item = (ViewGroup) a.paletteRecycler.findViewHolderForAdapterPosition(position).itemView;
        item.findViewById(R.id.h5).performClick();
        play(100);
    }

    /**
     * Draws the whole view into a fresh bitmap of the view's size. The result is what the screen
     * shows, with any overlay or style, rather than the source bitmap. The mapped point is
     * truncated to whole pixels.
     */
    private static int pixel(ZoomImageView view, float x, float y) {
        float[] p = {x, y};
        view.getImageMatrix().mapPoints(p);
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b.getPixel((int) p[0], (int) p[1]);
    }

    /**
     * Reads the drawing row straight from the database. It returns its point list, with "
     * finished" appended when is_finish is 1, or null when no row exists. One fill at the lower
     * red square gives "10,110"; all three fills give "110,10|10,10|10,110 finished".
     */
    private String savedPoints(String id) {
        try (Cursor c = new DrawInfoDao(app).dbHelper.getReadableDatabase().rawQuery(
                "SELECT point_list, is_finish FROM pic_draw_info WHERE source_id=?", new String[]{id})) {
            return c.moveToFirst() ? c.getString(0) + (c.getInt(1) == 1 ? " finished" : "") : null;
        }
    }

    /** The next activity started with the given action or class (others, such as the first-open guide, may come first). */
    private static Intent started(Activity from, String what) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each poll takes one started Intent off the shadow's queue, so non-matching starts
            // are dropped and cannot be matched later.
            Intent i = shadowOf(from).getNextStartedActivity();
            boolean match = i != null && (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName()));
            // Keeps the first match; waitFor stops on the same poll, so no later Intent is taken.
            found[0] = match ? i : found[0];
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Steps the looper first so pending fragment transactions commit. Returns null when no
     * fragment has the tag. The cast is unchecked and follows the type at the call site.
     */
    private static <T extends DialogFragment> T dialog(FragmentActivity a, String tag) {
        play(100);
        return (T) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void opensAPictureFromThePictureServer() throws Exception {
        StubServer.start();
        try {
            // Type 0 picture with a draft PNG and an SVG on the stub server; nothing of 1001 is
            // cached beforehand.
            ColorFillActivity a = open(new ColorFillInfo("1001", 0, false, false, false, false, "2024-01-01", "1001",
                    "https://api.example/res/1001_draft.png", "https://api.example/res/1001.svg", null, null));
            assertNotNull(a.zoomImageView.getDrawable());
            assertEquals(3, a.paletteAdapter.getItemCount());
            // The served picture has three colours and five areas in all.
            assertEquals(5, a.totalPointCount);
            assertTrue(CachePaths.getSvgFile(app, "1001").isFile());
        } finally {
            // Stopped in finally, so a failed assert does not leave the server answering later
            // tests.
            StubServer.stop();
        }
    }

    /**
     * Red is picked at palette position 0. A tap on the green square then records nothing, a tap
     * on a red square fills it, and a long press on green switches to green. Filling green's only
     * area completes that colour and takes it off the palette, leaving 1 group.
     */
    @Test
    public void aTapFillsOnlyWithItsOwnColourAndALongPressPicksTheColour() throws Exception {
        ColorFillActivity a = openDemo();
        assertEquals(2, a.paletteAdapter.getItemCount());
        pickColour(a, 0);
        assertEquals(RED, a.currentIndex.color);
        // (150, 50) lies inside the green square that starts at 110,10, so a tap there while red
        // is selected fills nothing.
        touch(a, 150, 50, false);
        assertEquals(0, a.drawRecords.size());
        assertNotEquals(GREEN, pixel(a.zoomImageView, 150, 50));

        touch(a, 50, 50, false);
        assertEquals(1, a.drawRecords.size());
        assertEquals(RED, pixel(a.zoomImageView, 50, 50));
        assertEquals(1, a.currentIndex.areaList.size());
        // The bar counts the fill as it lands.
        assertEquals(1, a.progressBar.getProgress());

        // A long press is a colour pick, not a fill, so it adds no record; the next tap does the
        // fill.
        touch(a, 150, 50, true);
        assertEquals(GREEN, a.currentIndex.color);
        assertEquals(1, a.paletteAdapter.selectedPosition);
        touch(a, 150, 50, false);
        assertEquals(GREEN, pixel(a.zoomImageView, 150, 50));
        // The green number is done and leaves the palette.
        assertEquals(1, a.fillGroup.groups.size());
    }

    @Test
    public void tipsShowTheNextAreaAndTheBucketFillsTheColour() throws Exception {
        ColorFillActivity a = openDemo();
        pickColour(a, 0);
        // One tip takes the coin count to 2 and stores the same count in preferences. It also
        // zooms toward an unfilled area, hence a scale factor above 1.5.
        a.tipButton.performClick();
        play(1000);
        assertEquals(2, a.coinCount);
        assertEquals(2, AppPrefs.getTipsCount(app));
        assertEquals("2", a.coinText.getText().toString());
        assertTrue(a.zoomImageView.getCurrentScaleFactor() > 1.5f);

        // The bucket button only opens its panel. The fill happens when a colour is then picked:
        // both red areas fill at once, giving 2 records and a progress of 2.
        a.paintBucketButton.performClick();
        assertEquals(View.VISIBLE, a.bucketLayoutA.getVisibility());
        pickColour(a, 0);
        play(2000);
        assertEquals(2, a.drawRecords.size());
        assertEquals(RED, pixel(a.zoomImageView, 50, 150));
        assertEquals(1, a.fillGroup.groups.size());
        assertEquals(2, a.progressBar.getProgress());
        assertEquals(2, a.paintBucketCount);
        assertEquals("2", a.paintBucketCountText.getText().toString());
        // The default of 3 matches the count before the first use, so one bucket leaves 2 stored.
        assertEquals(2, AppPrefs.prefs.getInt(app, "paint_bucket_count", 3));
    }

    @Test
    public void leavingAndComingBackKeepsTheFills() throws Exception {
        ColorFillActivity a = openDemo();
        pickColour(a, 0);
        touch(a, 50, 150, false);
        assertEquals(1, a.drawRecords.size());
        // The progress file is written in the background, so the test waits for it before reading
        // the row.
        waitFor(() -> CachePaths.getProgressFile(app, "demo").isFile());
        // The stored point is the filled square's origin (10,110), not the tap point (50, 150).
        assertEquals("10,110", savedPoints("demo"));
        // Leaving with back finishes the screen. Reopening with the same id builds a new activity,
        // which must restore the fill, the last colour and the progress from what was saved.
        a.onBackPressed();
        assertTrue(a.isFinishing());

        a = open(new ColorFillInfo("demo", 0, false));
        assertEquals(1, a.drawRecords.size());
        assertEquals(RED, pixel(a.zoomImageView, 50, 150));
        // The last colour used is selected again.
        assertEquals(RED, a.currentIndex.color);
        assertEquals(1, a.currentIndex.areaList.size());
        assertEquals(1, a.progressBar.getProgress());
    }

    @Test
    public void theLastAreaOpensTheFinishDialogWithReplayZoomSaveShareAndDelete() throws Exception {
        ColorFillActivity a = openDemo();
        // Green first, then both reds. The finish dialog must stay away after the second fill and
        // appear only after the third, so the dialog is checked between them.
        pickColour(a, 1);
        touch(a, 150, 50, false);
        pickColour(a, 0);
        touch(a, 50, 50, false);
        play(1000);
        assertNull(dialog(a, "FinishArtShowDialogFragment"));
        touch(a, 50, 150, false);
        play(1000);
        ColorFillDialog finish = dialog(a, "FinishArtShowDialogFragment");
        assertNotNull(finish);
        // The saved points follow fill order: green 110,10, then red 10,10, then red 10,110.
        waitFor(() -> "110,10|10,10|10,110 finished".equals(savedPoints("demo")));
        View view = finish.getView();

        // The cz button replays the fills in the dialog's own image. The replay ends when its
        // progress bar is gone, and the green square is then painted in the dialog's image.
        view.findViewById(R.id.cz).performClick();
        waitFor(() -> finish.progressBar.getVisibility() == View.GONE);
        play(500);
        assertEquals(GREEN, pixel(finish.imageView, 150, 50));

        view.findViewById(R.id.cg).performClick();
        // The cg button opens the large view with the same picture's info as its extra.
        Intent zoom = started(a, BigImageShowActivity.class.getName());
        assertEquals("demo", ((ColorFillInfo) zoom.getParcelableExtra("color_fill_info")).id);

        // Save: the storage permission is asked for first, then the PNG goes to the pictures folder.
        view.findViewById(R.id.nw).performClick();
        Intent ask = started(a, RuntimePermissionRequestActivity.class.getName());
        RuntimePermissionRequestActivity request = Robolectric.buildActivity(RuntimePermissionRequestActivity.class, ask).setup().get();
        play(100);
        DialogFragment suggest = dialog(request, "SuggestGrantRuntimePermissionDialogFragment");
        ((AlertDialog) suggest.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        play(100);
        ShadowActivity.PermissionsRequest asked = shadowOf(request).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // Two grant results of 0 (PackageManager.PERMISSION_GRANTED), one for each permission the
        // request asked for, sent back as if the system had answered.
        request.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Paintist");
        // list() returns null while the folder does not exist yet, so null is checked before the
        // count. Exactly one PNG is expected.
        waitFor(() -> pictures.list((d, n) -> n.endsWith(".png")) != null && pictures.list((d, n) -> n.endsWith(".png")).length == 1);
        waitFor(() -> app.getString(R.string.pw).equals(ShadowToast.getTextOfLatestToast()));
        // The 200 px picture fills the 2048 px image: the green square lies at 1100..1900, 100..900.
        Bitmap saved = BitmapFactory.decodeFile(pictures.listFiles((d, n) -> n.endsWith(".png"))[0].getPath());
        assertEquals(2048, saved.getWidth());
        // 1536 = 2048 × 3/4 and 512 = 2048 × 1/4, a point inside the green square's span given
        // above.
        assertEquals(GREEN, saved.getPixel(1536, 512));

        view.findViewById(R.id.ih).performClick();
        // The chooser wraps the real share Intent in EXTRA_INTENT.
        Intent share = started(a, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        Uri png = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI carries the package's ".fileprovider" authority. That is why freshStart resets
        // FileProvider's cached roots and the external storage for each test.
        assertTrue(png.toString().startsWith("content://" + app.getPackageName() + ".fileprovider/"));
        assertTrue(png.getPath().endsWith(".png"));

        view.findViewById(R.id.nh).performClick();
        // The cm button confirms the delete. The screen then finishes, and the row, the progress
        // file and the cached SVG are all gone.
        dialog(a, "DeleteDialogFragment").getView().findViewById(R.id.cm).performClick();
        waitFor(a::isFinishing);
        assertNull(savedPoints("demo"));
        assertFalse(CachePaths.getProgressFile(app, "demo").exists());
        assertFalse(CachePaths.getSvgFile(app, "demo").exists());
    }

    /** A tap on the picture in a list of the main screen: ItemClickController checks its progress first. */
    private FinishedFillFragment tapInList(MainActivity main) throws Exception {
        // Type 1 with a saved, finished row makes the controller show the state dialog instead of
        // starting the coloring screen. The card turns visible once the preview is loaded.
        ItemClickController.getInstance().onItemClicked(main, new ColorFillInfo("demo", 1, false));
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("StateDialogFragment") != null);
        FinishedFillFragment finished = dialog(main, "StateDialogFragment");
        waitFor(() -> finished.cardView.getVisibility() == View.VISIBLE);
        play(500);
        assertTrue(finished.zoomImageView.isShown());
        return finished;
    }

    @Test
    public void aFinishedPictureTappedInAListOpensItsDialogAndRestartClearsIt() throws Exception {
        ColorFillActivity a = openDemo();
        // Each triple is {palette position, x, y}: green, then red at two points, which finishes
        // the picture.
        for (int[] p : new int[][]{{1, 150, 50}, {0, 50, 50}, {0, 50, 150}}) {
            pickColour(a, p[0]);
            touch(a, p[1], p[2], false);
        }
        waitFor(() -> "110,10|10,10|10,110 finished".equals(savedPoints("demo")));
        waitFor(() -> CachePaths.getProgressFile(app, "demo").isFile());
        // The list's pictures of type 1 lie over a coloured bottom image, which filled areas show.
        Bitmap bottom = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bottom.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(CachePaths.getBottomFile(app, "demo"))) {
            bottom.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second tap before the first one's progress check ends opens only the second picture.
        ItemClickController.getInstance().onItemClicked(main, new ColorFillInfo("demo", 1, false));
        ItemClickController.getInstance().onItemClicked(main, new ColorFillInfo("other", 0, false));
        assertNotNull(started(main, ColorFillActivity.class.getName()));
        play(500);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("StateDialogFragment"));
        FinishedFillFragment finished = tapInList(main);
        assertEquals(Color.BLUE, pixel(finished.zoomImageView, 50, 150));
        finished.getView().findViewById(R.id.cr).performClick();
        assertNotNull(started(main, BigImageShowActivity.class.getName()));
        // Granting storage access up front lets the d3 share go straight to the chooser with no
        // permission screen. The dialog is dismissed once it shares.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        finished.getView().findViewById(R.id.d3).performClick();
        Intent shared = started(main, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertFalse(finished.isAdded());

        // The nv button, confirmed with d0 in the restart dialog, reopens the coloring screen. The
        // row is kept with an empty point list ("", not null), and the progress file is deleted.
        tapInList(main).getView().findViewById(R.id.nv).performClick();
        dialog(main, "RestartDialogFragment").getView().findViewById(R.id.d0).performClick();
        assertNotNull(started(main, ColorFillActivity.class.getName()));
        waitFor(() -> "".equals(savedPoints("demo")));
        assertFalse(CachePaths.getProgressFile(app, "demo").exists());
    }

    @Test
    public void aType1PictureNeverPaintedOpensFromAList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Its SVG is cached, but it has no saved row.
        AppHost.saveDemoPicture(app);
        // With a cached SVG and no saved row, the controller starts the coloring screen directly,
        // with no state dialog.
        ItemClickController.getInstance().onItemClicked(main, new ColorFillInfo("demo", 1, false));
        assertNotNull(started(main, ColorFillActivity.class.getName()));

        // Not cached yet: the coloring screen loads it, with its bottom image, from the picture server.
        ColorFillInfo daily = new ColorFillInfo("1003", 1, false, false, false, false, "2024-04-20", "1003",
                "https://api.example/res/1003_draft.png", "https://api.example/res/1003.svg", "https://api.example/res/1003_bottom.png", null);
        // Not cached, so the controller still starts the coloring screen. The download happens
        // only when the screen opens with the server up.
        ItemClickController.getInstance().onItemClicked(main, daily);
        assertNotNull(started(main, ColorFillActivity.class.getName()));
        StubServer.start();
        try {
            ColorFillActivity a = open(daily);
            assertTrue(a.paletteAdapter.getItemCount() > 0);
            assertTrue(CachePaths.getBottomFile(app, "1003").isFile());
        } finally {
            StubServer.stop();
        }
    }

    @Test
    public void styleVibrationAndSoundSettingsChangeWhatTheScreenDoes() throws Exception {
        // Completing a colour (green has one area) sounds and vibrates.
        ColorFillActivity a = openDemo();
        pickColour(a, 1);
        touch(a, 150, 50, false);
        assertEquals(1, a.drawRecords.size());
        // Green has a single area, so one tap completes it, which triggers a 100 ms vibration and
        // the sound resource a.
        waitFor(() -> shadowOf(VibratorManager.vibrator).getMilliseconds() == 100);
        waitFor(() -> shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.a));
        assertEquals(GREEN, pixel(a.zoomImageView, 150, 50));

        // The style screen, opened from the FAB menu, changes how fills are painted.
        // The menu's buttons, before its own: (licence,) style, music, vibration.
        int n = a.fabMenu.getChildCount();
        // The child at n - 4 is the style button. Its result comes back under request code 113.
        a.fabMenu.getChildAt(n - 4).performClick();
        ShadowActivity.IntentForResult style = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(113, style.requestCode);
        StyleSelectActivity select = Robolectric.buildActivity(StyleSelectActivity.class, style.intent).setup().get();
        // j2 is one of the styles. The result is then delivered to the coloring screen with the
        // same Intent, and green at (150, 50) no longer reads as plain green.
        select.findViewById(R.id.j2).performClick();
        shadowOf(a).receiveResult(style.intent, Activity.RESULT_OK, null);
        assertNotEquals(GREEN, pixel(a.zoomImageView, 150, 50));

        // Vibration off in the settings, sound off with the FAB menu's toggle: completing red does neither.
        AppPrefs.prefs.putBoolean(app, "color_fill_vibrate_state", false);
        // The child at n - 2 is the sound toggle; the click switches the stored sound state off.
        a.fabMenu.getChildAt(n - 2).performClick();
        assertFalse(AppPrefs.isColorFillSoundState(app));
        shadowOf(SoundManager.soundPool).clearPlayed();
        // A 1 ms vibration resets the shadow's last duration. If a completion vibrated anyway, the
        // later check would find 100 rather than 1.
        VibratorManager.vibrator.vibrate(1);
        pickColour(a, 0);
        touch(a, 50, 50, false);
        touch(a, 50, 150, false);
        assertEquals(3, a.drawRecords.size());
        // Real time for any background sound or vibration task to act before the checks that
        // nothing happened.
        Thread.sleep(300);
        assertEquals(1, shadowOf(VibratorManager.vibrator).getMilliseconds());
        assertFalse(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.a));
    }
}
