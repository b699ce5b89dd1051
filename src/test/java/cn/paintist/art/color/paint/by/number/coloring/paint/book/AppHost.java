package cn.paintist.art.color.paint.by.number.coloring.paint.book;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import com.rennonix.paintist.main.model.ColorFillInfo;

import app.draw.db.DrawInfoDao;
import app.resource.util.CachePaths;
import stubs.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way its host does: Robolectric creates the Application named in the manifest,
 * starts the launcher activity, follows each activity that the app starts from there, and moves them
 * through their lifecycle. A PNG of each screen is written under target/screens/.
 * Run: mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        // The outside servers (stand-ins, on loopback) run while the app runs.
        StubServer.start();
        try {
            run();
        } finally {
            StubServer.stop();
        }
    }

    private void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application started: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<ActivityController<? extends Activity>> started = new ArrayList<>();
        int n = 0;
        while (intent != null && n < 8) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            started.add(controller);
            settle(Duration.ofSeconds(5));
            shot(controller.get(), ++n);
            intent = shadowOf(app).getNextStartedActivity();
        }
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
    }

    /**
     * Runs the main looper for the given app time while the app's background work (downloads, image
     * loads) goes on in real time, so that their results reach the screen.
     */
    public static void settle(Duration appTime) throws InterruptedException {
        long steps = appTime.toMillis() / 100;
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    public static File shot(Activity activity, int index) throws Exception {
        View v = activity.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, index + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file);
        return file;
    }

    /** The app keeps its SVG files XORed with 'y' (0x79); the same turns them back. */
    public static byte[] xor(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            data[i] ^= 'y';
        }
        return data;
    }

    /**
     * Saves the small picture of stubs/data/coloring (red squares at 10,10 and 10,110, a green one at 110,10,
     * a black line) as the app keeps a downloaded one (files/demo/demo_svg), so that no download is needed.
     */
    public static void saveDemoPicture(Context context) throws IOException {
        File file = CachePaths.getSvgFile(context, "demo");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), xor(Files.readAllBytes(new File(StubServer.DATA, "coloring/demo.svg").toPath())));
    }

    /** A row of the progress table, as the coloring screen saves it: the points filled of the total. */
    public static void saveProgress(Context context, String id, boolean finished, int total, String points) {
        ContentValues values = new ContentValues();
        values.put("source_id", id);
        values.put("is_finish", finished ? 1 : 0);
        values.put("point_total_count", total);
        values.put("point_list", points);
        new DrawInfoDao(context).dbHelper.getWritableDatabase().insert("pic_draw_info", null, values);
    }

    public static List<String> ids(List<ColorFillInfo> items) {
        List<String> ids = new ArrayList<>();
        for (ColorFillInfo item : items) {
            ids.add(item.id);
        }
        return ids;
    }
}
