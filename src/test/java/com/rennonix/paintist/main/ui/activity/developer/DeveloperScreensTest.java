/*
 * Drives DeveloperActivity's items by their numeric view IDs and checks what each click changes:
 * started intents, a file under CachePaths' tag directory, AppPrefs values, a killed process, a
 * floating tip view and an analytics event. The dialog helper idles the main looper once so a
 * just-committed DialogFragment exists before it is looked up by tag. first searches a view tree
 * depth-first for the first view of a given type. The usage-access test records PermissionGrant
 * events through a tracker it adds, then follows the settings page, the guide and the tip dot in
 * order. TipIndicator.hide runs after every test.
 */
package com.rennonix.paintist.main.ui.activity.developer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ad.think.ui.ThinkAppWallActivity;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.guide.tip.PermissionLog;
import app.guide.tip.TipIndicator;
import app.resource.util.CachePaths;
import app.util2.AppPrefs;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import d.p.analytics.AnalyticsManager;
import d.p.analytics.tracker.BaseActivityTracker;

/** The developer screens, opened as About's password dialog opens them. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void removeTipDot() {
        TipIndicator.hide(app);
    }

    private DeveloperActivity open() {
        return Robolectric.buildActivity(DeveloperActivity.class, new Intent(app, DeveloperActivity.class)).setup().get();
    }

    private static void idle(long millis) {
        // idleFor runs every task posted on the main looper up to the given delay, with 0 meaning
        // only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static AlertDialog dialog(DeveloperActivity activity, String tag) {
        idle(0);
        // A missing tag throws a NullPointerException here rather than returning null.
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static <T extends View> T first(View view, Class<T> type) {
        // The view itself is checked before its children, so a match at the root wins. Null means
        // nothing in the whole tree matched.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The loop condition also covers a plain view, which never enters the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void usageAccessItemOpensTheSettingsPageThenTheGuideThenTheTipDot() {
        Map<String, String> grants = new HashMap<>();
        // The tracker copies the parameters of every PermissionGrant event into grants, so the
        // last assertion can read the Usage key.
        AnalyticsManager.getInstance().addTracker(new BaseActivityTracker() {
            @Override
            public void sendEvent(String eventId, Map<String, String> parameters) {
                if ("PermissionGrant".equals(eventId)) {
                    grants.putAll(parameters);
                }
            }

            @Override
            public void onApplicationCreated(Application application) {
            }
        });
        // The device's settings app, which has the usage access page.
        ResolveInfo settingsPage = new ResolveInfo();
        settingsPage.activityInfo = new ActivityInfo();
        settingsPage.activityInfo.packageName = "com.android.settings";
        settingsPage.activityInfo.name = "UsageAccessSettingsActivity";
        // A resolver is registered for the usage access action, so the package manager finds an
        // activity for that intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), settingsPage);
        DeveloperActivity developer = open();
        // View 110 starts two activities. Because the latest start is read first, the guide comes
        // back before the settings page.
        developer.findViewById(110).performClick();

        // The settings page opens first, then the guide over it (Robolectric hands the latest first).
        Intent guideIntent = shadowOf(developer).getNextStartedActivity();
        assertEquals(CommonGuideDialogActivity.class.getName(), guideIntent.getComponent().getClassName());
        // The guide gets SayWhat 2 here, and the tip dot must later reopen it with the same value.
        assertEquals(2, guideIntent.getIntExtra("SayWhat", -1));
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(developer).getNextStartedActivity().getAction());
        // The click also sets permission_checked8 in PermissionLog's store.
        assertTrue(PermissionLog.logger.getBoolean(app, "permission_checked8", false));

        ActivityController<CommonGuideDialogActivity> guide = Robolectric.buildActivity(CommonGuideDialogActivity.class, guideIntent).setup();
        idle(0);
        // The guide's dialog message must name Paintist, and no tip view exists while the guide is
        // in front.
        DialogFragment fragment = (DialogFragment) guide.get().getSupportFragmentManager().findFragmentByTag("CommonGuideDialogFragment");
        TextView message = fragment.getDialog().findViewById(R.id.tv_message);
        assertTrue(message.getText().toString().contains("Paintist"));
        assertNull(TipIndicator.tipView);

        // The user goes on to the settings page: the guide stops and the tip dot floats over it.
        guide.pause().stop();
        // Once the guide stops, the tip view must be attached to the window manager. Clicking it
        // removes the tip and starts the guide again from the application context.
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().contains(TipIndicator.tipView));
        TipIndicator.tipView.performClick();
        assertNull(TipIndicator.tipView);
        Intent reopened = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonGuideDialogActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals(2, reopened.getIntExtra("SayWhat", -1));

        // A minute later the screen reports whether usage access was granted: here it was not.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        // Usage access is set to MODE_IGNORED for this app's uid. A minute of looper time then
        // lets the delayed check send PermissionGrant with Usage "false".
        idle(60000);
        assertEquals("false", grants.get("Usage"));
    }

    @Test
    public void itemsClearCachesFakeInstallTimeNumberAndRegionAndSwitchServer() throws Exception {
        DeveloperActivity developer = open();
        // A file named daily is created under the tag directory. View 107 deletes it off the main
        // thread, so the test polls up to 50 times, 20 ms apart (about one second), before
        // asserting.
        File tag = new File(CachePaths.getTagDir(developer), "daily");
        tag.getParentFile().mkdirs();
        assertTrue(tag.createNewFile());
        developer.findViewById(107).performClick();
        for (int i = 0; i < 50 && tag.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(tag.exists());

        // View 6 must show the remote-config refresh toast.
        developer.findViewById(6).performClick();
        assertEquals("Refreshing App Remote Config...", ShadowToast.getTextOfLatestToast());

        developer.findViewById(1).performClick();
        // Picking the first entry of the install-time list stores that entry's fixed time in
        // AppPrefs.
        ListView choices = dialog(developer, "InstallTimeDialogFragment").findViewById(R.id.lv_list);
        choices.performItemClick(null, 0, 0);
        assertEquals(946684800000L, AppPrefs.getInstallTime(developer));

        developer.findViewById(2).performClick();
        AlertDialog numberDialog = dialog(developer, "UserRandomNumberDialogFragment");
        // The NumberPicker is found by type in the dialog's view tree. Confirming 42 stores it and
        // kills the process, which ShadowProcess records without ending the test.
        first(numberDialog.getWindow().getDecorView(), NumberPicker.class).setValue(42);
        numberDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(42, AppPrefs.getUserRandomNumber(developer));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        developer.findViewById(105).findViewById(R.id.th_toggle_button).performClick();
        AlertDialog regionDialog = dialog(developer, "AddToFavoriteDialogFragment");
        // The region input is read from the fragment, cast to DeveloperActivity.FakeRegionDialog.
        // Entering " us " must store "US", trimmed and upper-cased.
        MaterialEditText region = ((DeveloperActivity.FakeRegionDialog) developer.getSupportFragmentManager().findFragmentByTag("AddToFavoriteDialogFragment")).regionInput;
        region.setText(" us ");
        regionDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("US", AppPrefs.getFakeRegion(developer));

        developer.findViewById(108).findViewById(R.id.th_toggle_button).performClick();
        // The staging-server toggle of view 108 is read back after one second of looper time.
        idle(1000);
        assertTrue(AppPrefs.isUseStagingServer(developer));

        developer.findViewById(5).performClick();
        Intent misc = shadowOf(developer).getNextStartedActivity();
        assertEquals(MiscInfoDebugActivity.class.getName(), misc.getComponent().getClassName());
        MiscInfoDebugActivity info = Robolectric.buildActivity(MiscInfoDebugActivity.class, misc).setup().get();
        // MiscInfoDebugActivity is built from the recorded intent and must contain a view with ID
        // 10.
        assertNotNull(info.findViewById(10));

        developer.findViewById(202).performClick();
        // View 202 starts ThinkAppWallActivity. View 111 starts two activities, read back guide
        // first and then the notification listener settings page.
        assertEquals(ThinkAppWallActivity.class.getName(), shadowOf(developer).getNextStartedActivity().getComponent().getClassName());
        developer.findViewById(111).performClick();
        assertEquals(CommonGuideDialogActivity.class.getName(), shadowOf(developer).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(developer).getNextStartedActivity().getAction());
    }
}
