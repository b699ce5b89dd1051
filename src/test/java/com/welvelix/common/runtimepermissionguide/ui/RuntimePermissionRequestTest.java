/*
 * Robolectric tests walk through the storage-permission flow. The helper on a FragmentActivity
 * starts RuntimePermissionRequestActivity, which shows the app's own grant dialog. What follows is
 * either the system request with code 11145 or, once "always denied" is stored, the app-details
 * settings page followed by an animated guide. Each test drives one path and checks the ok flags
 * the listener collected and the stored always-denied flag. That flag persists between tests, so
 * openScreen() clears it first.
 */
package com.welvelix.common.runtimepermissionguide.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.runtime.permission.RuntimePermissionHelper;
import app.runtime.permission.RuntimePermissionPrefs;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import com.welvelix.common.runtimepermissionguide.ui.view.ToggleView;

/**
 * Saving a picture asks for the storage permission the way ColorFillDialog does: a
 * RuntimePermissionHelper on the screen, requestPermissions with a result listener.
 */
@RunWith(RobolectricTestRunner.class)
public class RuntimePermissionRequestTest {
    /**
     * Both permissions are requested together, which is why answerSystemDialog returns one result
     * for each of the two.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each listener call appends one entry, so comparing the whole list checks both the values and
     * the number of calls.
     */
    private final List<Boolean> results = new ArrayList<>();
    private FragmentActivity screen;
    private RuntimePermissionHelper helper;

    @Before
    public void openScreen() {
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        helper = new RuntimePermissionHelper(screen, R.string.app_name);
        helper.registerReceiver();
        // The prefs store outlives a test: start each one with no stored choice.
        RuntimePermissionPrefs.setAlwaysDenied(app, RuntimePermissionHelper.findPermissionGroup(STORAGE[0]), false);
    }

    /** Asks for storage and answers the code's own grant dialog with the given button. */
    private RuntimePermissionRequestActivity request(int button) {
        // Asserting the ungranted state first makes every call start the same flow, from a state
        // where storage is not yet granted.
        assertFalse(helper.hasPermissions(STORAGE));
        helper.requestPermissions(STORAGE, (granted, denied, ok) -> results.add(ok));
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(RuntimePermissionRequestActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric records the started intent without launching anything, so the request
        // activity is built from that intent here.
        RuntimePermissionRequestActivity request = Robolectric.buildActivity(RuntimePermissionRequestActivity.class, started).setup().get();
        // Idling lets the request activity add its grant dialog fragment before it is looked up by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) request.getSupportFragmentManager().findFragmentByTag("SuggestGrantRuntimePermissionDialogFragment");
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    /**
     * askAgain sets what shouldShowRequestPermissionRationale returns. A denial with false is what
     * gets stored as always denied, as the third request in the deny test shows. Granting in the
     * shadow as well makes hasPermissions agree with the result codes.
     */
    private void answerSystemDialog(RuntimePermissionRequestActivity request, boolean grant, boolean askAgain) {
        ShadowActivity.PermissionsRequest asked = shadowOf(request).getLastRequestedPermission();
        assertEquals(11145, asked.requestCode);
        for (String p : STORAGE) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, askAgain);
        }
        if (grant) {
            shadowOf(app).grantPermissions(STORAGE);
        }
        // 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED, one per requested permission.
        int result = grant ? 0 : -1;
        request.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result, result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the clock in 50 ms steps so each frame of the looping animation runs. The duration
     * is rounded up to a multiple of 50, so play(3000) runs 60 steps.
     */
    private static void play(int millis) {
        for (int t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Relies on findPermissionGroup mapping WRITE_EXTERNAL_STORAGE to the group keyed "storage".
     */
    private boolean alwaysDenied() {
        return RuntimePermissionPrefs.PREFS.getBoolean(app, RuntimePermissionPrefs.alwaysDeniedKey("storage"), false);
    }

    @Test
    public void grantedInTheSystemDialogGoesOnToSave() {
        RuntimePermissionRequestActivity request = request(DialogInterface.BUTTON_POSITIVE);
        answerSystemDialog(request, true, false);
        assertEquals(List.of(true), results);
        assertTrue(request.isFinishing());
        assertTrue(helper.hasPermissions(STORAGE));
    }

    @Test
    public void cancelOrDenyReportsNotGrantedAndOnlyDontAskAgainIsStored() {
        // The negative button on the app's own dialog ends the request with false and never
        // reaches the system prompt.
        RuntimePermissionRequestActivity request = request(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(request.isFinishing());
        request = request(DialogInterface.BUTTON_POSITIVE);
        // A denial while the rationale is still shown leaves the always-denied flag unset.
        answerSystemDialog(request, false, true);
        assertEquals(List.of(false, false), results);
        assertFalse(alwaysDenied());

        request = request(DialogInterface.BUTTON_POSITIVE);
        answerSystemDialog(request, false, false);
        assertEquals(List.of(false, false, false), results);
        assertTrue(alwaysDenied());
    }

    @Test
    public void alwaysDeniedLeadsToTheSettingsPageWithTheAnimatedGuide() {
        // With the flag preset, no system request is made and the settings page is started for a
        // result.
        RuntimePermissionPrefs.setAlwaysDenied(app, RuntimePermissionHelper.findPermissionGroup(STORAGE[0]), true);
        RuntimePermissionRequestActivity request = request(DialogInterface.BUTTON_POSITIVE);
        assertEquals(null, shadowOf(request).getLastRequestedPermission());
        ShadowActivity.IntentForResult settings = shadowOf(request).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());

        // The guide activity starts only after this 500 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent guideIntent = shadowOf(request).getNextStartedActivity();
        assertEquals(RuntimePermissionGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        // The guide animates in a loop: frames come with the test's clock, not on their own.
        ShadowChoreographer.setPaused(true);
        RuntimePermissionGuideActivity guide = Robolectric.buildActivity(RuntimePermissionGuideActivity.class, guideIntent).setup().get();
        assertEquals("Turn on \"Storage\"", ((TextView) guide.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("Open Permissions and switch on Storage.", ((TextView) guide.findViewById(R.id.tv_permission)).getText().toString());
        ToggleView toggle = guide.findViewById(R.id.toggle_permission);
        // Intro (1650 ms), fade-in (400 ms), hand move (1100 ms), then the toggle switches on.
        play(3000);
        assertFalse(toggle.checked);
        play(1000);
        assertTrue(toggle.checked);
        assertTrue(toggle.progress > 0);

        // Back from the settings page with the permission switched on.
        shadowOf(app).grantPermissions(STORAGE);
        // Returning from settings with the permission granted reports true and clears the stored
        // flag.
        shadowOf(request).receiveResult(settings.intent, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), results);
        assertFalse(alwaysDenied());
    }
}
