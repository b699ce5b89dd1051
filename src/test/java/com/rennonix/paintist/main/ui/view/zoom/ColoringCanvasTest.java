/*
 * Exercises the coloring flow on a small demo picture, using Robolectric with native graphics.
 * SvgLoadTask parses the saved SVG into numbered colour groups of areas and merges any saved
 * progress row from pic_draw_info. ZoomImageView then reports taps in its own coordinates, fills
 * areas, picks a hint area and zooms to a point. Before each test the demo picture is saved again
 * and every progress row is deleted, so a test starts with nothing coloured unless it inserts its
 * own row. load() runs the task's background step on the test thread, so the task's fields can be
 * read as soon as it returns.
 */
package com.rennonix.paintist.main.ui.view.zoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Region;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.BigImageShowActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.draw.db.DrawInfoDao;
import app.model.artwork.Area;
import app.model.artwork.ColorFillIndex;
import app.share.SvgLoadTask;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.AppHost;

/** The coloring canvas on the small picture of stubs/data/coloring: 2 red squares, 1 green, a black line. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class ColoringCanvasTest {

    /**
     * Set before each test to the Robolectric application, and shared by the DAO and every
     * SvgLoadTask the tests create.
     */
    private Context context;

    @Before
    public void savePicture() throws Exception {
        context = RuntimeEnvironment.getApplication();
        AppHost.saveDemoPicture(context);
        // Deleting every pic_draw_info row stops the row inserted by
        // savedPointsComeBackAsFilledAreas from carrying into other tests, where it would make
        // areas start out filled.
        new DrawInfoDao(context).dbHelper.getWritableDatabase().delete("pic_draw_info", null, null);
    }

    private SvgLoadTask load() {
        SvgLoadTask task = new SvgLoadTask(context, "demo", 0);
        // Calling doInBackground directly skips the task's executor, so parsing has finished when
        // load returns and no looper has to be run.
        task.doInBackground(new Object[0]);
        return task;
    }

    /**
     * Reduces areas to their label strings so that order and membership can both be checked with
     * one List equality.
     */
    private static List<String> labels(List<Area> areas) {
        List<String> labels = new ArrayList<>();
        for (Area area : areas) {
            labels.add(area.label);
        }
        return labels;
    }

    @Test
    public void sameColourIsOneNumberAndLineArtIsNoArea() {
        SvgLoadTask task = load();
        List<ColorFillIndex> groups = task.svgInfo.groups;
        assertEquals(2, groups.size());
        // Group index numbers start at 1 and follow the order of the groups list; the red group
        // comes first and keeps its two squares in areaList order.
        assertEquals(1, groups.get(0).index);
        assertEquals(0xFFFF0000, groups.get(0).color);
        assertEquals(List.of("10_10_80", "10_110_80"), labels(groups.get(0).areaList));
        assertEquals(2, groups.get(1).index);
        assertEquals(List.of("110_10_80"), labels(groups.get(1).areaList));
        // The bounds and icon are those of a 200-unit-wide picture, and the tap test below
        // converts view pixels with that width.
        assertEquals(3, task.sizeId);
        assertEquals(200f, task.bounds.offsetX, 0f);
        assertEquals(200, task.bounds.icon.getIntrinsicWidth());
    }

    @Test
    public void savedPointsComeBackAsFilledAreas() {
        ContentValues values = new ContentValues();
        values.put("source_id", "demo");
        values.put("point_total_count", 3);
        values.put("point_list", "10,10|110,10");
        values.put("last_color", 0xFFFF0000);
        // point_list holds "x,y" points joined by "|"; the asserts below expect each saved point
        // to put the area containing it into drawAreas.
        new DrawInfoDao(context).dbHelper.getWritableDatabase().insert("pic_draw_info", null, values);

        SvgLoadTask task = load();
        assertEquals(List.of("10_10_80", "110_10_80"), labels(task.drawAreas));
        // The green colour is done and gone; red keeps its other square.
        assertEquals(1, task.svgInfo.groups.size());
        // Only the red square at the untouched point stays open in the remaining group.
        assertEquals(List.of("10_110_80"), labels(task.svgInfo.groups.get(0).areaList));
        // totalCount is still 2 although one red area is already filled, so the total counts
        // filled areas as well as open ones.
        assertEquals(2, task.svgInfo.groups.get(0).totalCount);
        // colorCount is expected to hold the saved last_color value.
        assertEquals(0xFFFF0000, task.colorCount);
    }

    @Test
    public void tapLandsInItsAreaAndFillPaintsIt() {
        SvgLoadTask task = load();
        // A plain activity that has been set up is enough to host the view; the coloring screen
        // itself is not needed.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZoomImageView view = new ZoomImageView(activity);
        view.setImageDrawable(task.bounds.icon);
        List<Area> red = task.svgInfo.groups.get(0).areaList;
        // Areas from every group are registered, but only red is selected, so hinting and filling
        // below work against the red set.
        for (ColorFillIndex group : task.svgInfo.groups) {
            view.addAreas(group.areaList);
        }
        view.setSelectedAreas(red);
        float[] tap = new float[2];
        // The listener stores the tap in view coordinates for the conversion below.
        view.setImageSingleTapUpLisener(new ZoomImageView.ZoomListener() {
            @Override
            public void onImageLongPress(float x, float y) {
            }

            @Override
            public void onImageSingleTapUp(float x, float y) {
                tap[0] = x;
                tap[1] = y;
            }

            @Override
            public void onLoadingVisibilityChanged(boolean visible) {
            }
        });
        // Measuring and laying out at 400x400 before any touch fits the 200-unit drawable at scale
        // 2.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);

        long now = SystemClock.uptimeMillis();
        // A DOWN and UP at the same point, 50 ms apart, is delivered as a single tap rather than a
        // long press or a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 300, 0));
        // Picture units = fitted pixels x (picture size / view size), as the coloring screen scales them.
        int x = (int) (tap[0] * 200 / 400);
        // Worked example: a tap at (100,300) gives (100*200/400, 300*200/400) = (50,150) in
        // picture units.
        int y = (int) (tap[1] * 200 / 400);
        assertEquals(50, x);
        assertEquals(150, y);
        Area hit = null;
        for (Area area : red) {
            // Each area's path becomes a Region clipped to the 200x200 picture so that contains()
            // can test the integer point; the loop keeps the last area that matches.
            Region region = new Region();
            region.setPath(area.path, new Region(0, 0, 200, 200));
            if (region.contains(x, y)) {
                hit = area;
            }
        }
        assertSame(red.get(1), hit);

        // The area is filled in view space: picture point (50,150) is view pixel (100,300) at
        // scale 2, which the first check expects to be red, while the second checks that view
        // pixel (100,100) is not red.
        view.fillArea(hit, Color.RED);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(100, 300));
        assertNotSame(Color.RED, bitmap.getPixel(100, 100));
        // The hint is the colour's area that is still open.
        assertSame(red.get(0), view.getHintSeed());
        // moveToPoint animates on the main looper; idling it for a second lets the animation
        // finish before the scale factor is checked.
        view.moveToPoint(50, 50);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(view.getCurrentScaleFactor() >= 3f);
    }

    @Test
    public void zoomScreenShowsThePictureAndATapClosesIt() {
        // The zoom screen reads the picture id from the "color_fill_info" extra, and "demo" is the
        // picture saved before each test.
        ColorFillInfo info = new ColorFillInfo("demo", 0, false);
        Intent intent = new Intent(context, BigImageShowActivity.class).putExtra("color_fill_info", info);
        ActivityController<BigImageShowActivity> controller = Robolectric.buildActivity(BigImageShowActivity.class, intent).setup();
        BigImageShowActivity activity = controller.get();
        ZoomImageView view = BigImageShowActivity.getImageView(activity);
        assertNotNull(view.getDrawable());
        // The width of 200 matches the demo picture's intrinsic width checked in the first test.
        assertEquals(200, view.getDrawable().getIntrinsicWidth());
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        long now = SystemClock.uptimeMillis();
        // A tap at the centre of the 400x400 view is expected to finish the activity.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 200, 200, 0));
        assertTrue(activity.isFinishing());

        // a picture whose SVG is no longer cached closes the screen
        intent.putExtra("color_fill_info", new ColorFillInfo("not-cached", 0, false));
        // Putting a new extra on the same intent is enough, because each buildActivity call reads
        // the intent when it creates the activity.
        assertTrue(Robolectric.buildActivity(BigImageShowActivity.class, intent).setup().get().isFinishing());
    }
}
