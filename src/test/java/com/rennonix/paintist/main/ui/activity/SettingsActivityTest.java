/*
 * Opens SettingsActivity with an explicit Intent and clicks its rows. It checks that toggles and
 * the fill style land in AppPrefs, and that every other row starts the expected activity or shows
 * the rating dialog. Rows are reached by plain numeric view IDs as well as by R ids. After each
 * test AppPrefs.prefs.preferences is set to null, so the next test opens the preferences again.
 * StyleSelectActivityTest.centreColour reads the colour at the centre of the style row's image
 * once Glide has loaded it.
 */
package com.rennonix.paintist.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.drawables.ToggleItem;
import app.fill.dialog.RateStarsDialogFragment;
import app.util2.AppPrefs;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

/** The settings screen, opened as the Mine tab's settings button opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The store keeps its preferences across tests: the next test opens them afresh. */
    @After
    public void forgetPrefs() {
        AppPrefs.prefs.preferences = null;
    }

    private ActivityController<SettingsActivity> open() {
        return Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup();
    }

    private static String next(Activity activity) {
        // Each call consumes one recorded start, so consecutive clicks are checked one by one.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void togglesAreStoredAndShownAgainAfterRecreation() {
        ActivityController<SettingsActivity> controller = open();
        // Each toggle's state is recorded before the click, because the test asserts a flip rather
        // than a fixed value. It therefore passes whatever the defaults are.
        boolean[] was = new boolean[3];
        for (int i = 0; i < 3; i++) {
            // Views 11, 12 and 13 match, in that order, the colored-picture, vibrate and sound
            // preferences checked below.
            ToggleItem item = controller.get().findViewById(11 + i);
            was[i] = item.getToggleButtonStatus();
            item.toggleButton.performClick();
        }
        // Idling runs any posted work before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!was[0], AppPrefs.isShowColoredPic(app));
        assertEquals(!was[1], AppPrefs.isColorFillVibrateState(app));
        assertEquals(!was[2], AppPrefs.isColorFillSoundState(app));

        // recreate destroys and rebuilds the activity, so the new toggles must read their state
        // back from AppPrefs.
        controller.recreate();
        for (int i = 0; i < 3; i++) {
            assertEquals(!was[i], ((ToggleItem) controller.get().findViewById(11 + i)).getToggleButtonStatus());
        }
    }

    @Test
    public void styleRowOpensStyleSelectWhoseChoiceIsStoredAndShownOnReturn() throws Exception {
        // Style 0 is stored first, so the row starts with style 0's colour. Clicking view 31 must
        // start StyleSelectActivity for a result with request code 201.
        AppPrefs.setCurrentFillStyle(app, 0);
        SettingsActivity settings = open().get();
        assertEquals(0xFFEF5350, StyleSelectActivityTest.centreColour(settings.selectionItem.imageView));
        settings.findViewById(31).performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(201, request.requestCode);
        assertEquals(StyleSelectActivity.class.getName(), request.intent.getComponent().getClassName());

        StyleSelectActivity style = Robolectric.buildActivity(StyleSelectActivity.class, request.intent).setup().get();
        // Clicking R.id.j1 stores style 1 immediately, before any result returns.
        style.findViewById(R.id.j1).performClick();
        assertEquals(1, AppPrefs.getCurrentFillStyle(app));

        // any return with request 201 reloads the row's image, here a back press (cancelled)
        settings.selectionItem.imageView.setImageDrawable(null);
        // The image was cleared just before, so a colour read afterwards proves a reload. That
        // colour differs from the style 0 value asserted above.
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0xFF66BB6A, StyleSelectActivityTest.centreColour(settings.selectionItem.imageView));
    }

    @Test
    public void rowsOpenAboutFeedbackPrivacyPolicyAndRating() {
        SettingsActivity settings = open().get();
        // Views 23 and 22 start AboutActivity and FeedbackActivity. R.id.tr and R.id.te both start
        // PrivacyPolicyActivity.
        settings.findViewById(23).performClick();
        assertEquals(AboutActivity.class.getName(), next(settings));
        settings.findViewById(22).performClick();
        assertEquals(FeedbackActivity.class.getName(), next(settings));
        settings.findViewById(R.id.tr).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), next(settings));
        settings.findViewById(R.id.te).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), next(settings));

        // The rating fragment for view 21 is found by tag only after idling the looper runs the
        // fragment transaction.
        settings.findViewById(21).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((RateStarsDialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("SettingsRateStarsDialogFragment")).getDialog());
    }
}
