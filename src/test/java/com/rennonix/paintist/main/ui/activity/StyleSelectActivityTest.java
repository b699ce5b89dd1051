package com.rennonix.paintist.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.util2.AppPrefs;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

/** The fill-style screen: the stored style is marked, a tap stores, marks and previews another. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StyleSelectActivityTest {

    /** The store keeps its preferences across tests: the next test opens them afresh. */
    @After
    public void forgetPrefs() {
        AppPrefs.prefs.preferences = null;
    }

    /** Waits for Glide, which loads on its own threads and posts to the main looper, then gives the colour shown. */
    static int centreColour(ImageView view) throws InterruptedException {
        for (int i = 0; i < 200 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void storedStyleIsMarkedAndATapStoresMarksAndPreviewsTheChoice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.setCurrentFillStyle(app, 2);
        StyleSelectActivity activity = Robolectric.buildActivity(StyleSelectActivity.class,
                new Intent(app, StyleSelectActivity.class)).setup().get();
        assertTrue(activity.thirdStyleView.getShowRound());
        assertFalse(activity.secondStyleView.getShowRound());

        activity.findViewById(R.id.j1).performClick();
        assertEquals(1, AppPrefs.getCurrentFillStyle(app));
        assertTrue(activity.secondStyleView.getShowRound() && activity.secondStyleView.getShowSelectIcon());
        assertFalse(activity.thirdStyleView.getShowRound() || activity.firstStyleView.getShowRound());
        // the preview of style 1 (R.drawable.mz)
        assertEquals(0xFF81C784, centreColour(activity.previewImage));

        activity.findViewById(R.id.ir).performClick();
        assertTrue(activity.isFinishing());
    }
}
