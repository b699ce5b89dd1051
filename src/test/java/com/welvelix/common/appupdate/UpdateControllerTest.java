/*
 * Robolectric tests run the singleton update controller against a stub config server. Each test
 * serves a remote-config offer, calls checkForUpdate on a new activity, and then inspects what
 * came of it: the dialog shown, the preferences written, and any intent or job started. The
 * controller's preferences outlive a single test, so fresh() clears the skipped version, the
 * last-check time and the downloaded-APK record before each test, and dataFile() clears the served
 * config after each. The stub server is started once for the whole class.
 */
package com.welvelix.common.appupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.remote.config.RemoteConfigTest;
import app.update.ui.DownloadManager2;
import stubs.server.RemoteConfigHandler;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateControllerTest {
    /**
     * Every offer carries this URL. The ACTION_VIEW check compares against it, and the download
     * test derives the APK path and the part-file task from it.
     */
    static final String URL = "https://config.remote.example/download/paint-update.apk";
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same instance serves every test, so anything stored through its preferences persists
     * until fresh() resets it.
     */
    final UpdateController controller = UpdateController.getInstance();
    AppCompatActivity activity;

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void fresh() {
        // Resetting these keeps a skip or a recent check left by an earlier test from hiding the
        // dialog in this one.
        controller.preferences.setLong(context, "SkippedLatestVersionCode", 0);
        controller.preferences.setLong(context, "LastCheckTime", 0);
        UpdateController.clearDownloadedApkInfo(context, controller.preferences);
        // A new activity for each test means no dialog fragment or recorded started intent carries
        // over between tests.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void dataFile() {
        // Clearing the property leaves the next test serving only its own offer.
        System.clearProperty(RemoteConfigHandler.CONTENT);
    }

    /**
     * Builds the com_AppUpdate JSON by hand. The text in more is spliced inside the object
     * unchanged, so it must be empty or begin with a comma. For example, offer(2716, "OpenUrl", 0,
     * "") gives the version name "v2716" and no frequency mode.
     */
    static void offer(long code, String mode, long minSkippable, String more) throws Exception {
        RemoteConfigTest.serve("{\"com_AppUpdate\":{\"LatestVersionCode\":" + code + ",\"LatestVersionName\":\"v" + code
                + "\",\"LatestVersionUpdateMode\":\"" + mode + "\",\"LatestVersionDownloadUrl\":\"" + URL
                + "\",\"LatestVersionMinSkippableVersionCode\":" + minSkippable
                + ",\"LatestVersionDescription\":[\"New pictures\"]" + more + "}}");
    }

    /**
     * Idling the main looper lets the fragment transaction and the dialog show run. The method
     * returns null when the fragment is missing, has no dialog, or its dialog is not showing, so a
     * null result means the check showed nothing.
     */
    AlertDialog check() {
        controller.checkForUpdate(activity);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment");
        return shown == null || shown.getDialog() == null || !shown.getDialog().isShowing() ? null : (AlertDialog) shown.getDialog();
    }

    /**
     * Idles after the click so that work posted by the button's handler has run before the caller
     * asserts.
     */
    void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerVersionShowsDialogAndSkipIsKept() throws Exception {
        // Launch frequency stops the later checks in this test from being held back by the
        // once-a-day rule that versionSkipAndFrequencyRules shows for the default.
        offer(2716, "OpenUrl", 0, ",\"LatestVersionFrequencyMode\":\"Launch\"");
        AlertDialog dialog = check();
        assertNotNull(dialog);
        Button skip = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Skip", skip.getText().toString());
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        // Skip stores the offered code, so offering the same code again shows nothing.
        assertEquals(2716, controller.preferences.getLong(context, "SkippedLatestVersionCode", 0));
        assertNull(check());

        // 2717 is above the skipped 2716, so the dialog returns. In OpenUrl mode its positive
        // button opens the URL in a view intent.
        offer(2717, "OpenUrl", 0, ",\"LatestVersionFrequencyMode\":\"Launch\"");
        click(check(), AlertDialog.BUTTON_POSITIVE);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(URL, open.getDataString());
    }

    @Test
    public void forcedUpdateGoesHomeInsteadOfSkipping() throws Exception {
        // The minimum skippable code is 2716 and the mode is ForceUpdate, so the negative button
        // becomes Exit. Exit sends the user home, leaves the dialog up and stores no skip.
        offer(2717, "OpenUrl", 2716, ",\"LatestVersionUnskippableMode\":\"ForceUpdate\"");
        AlertDialog dialog = check();
        assertEquals("Exit", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(dialog.isShowing());
        assertEquals(0, controller.preferences.getLong(context, "SkippedLatestVersionCode", 0));
    }

    @Test
    public void versionSkipAndFrequencyRules() throws Exception {
        // An offer of 2715 shows no dialog, so 2715 does not count as newer than the installed
        // app.
        offer(2715, "OpenUrl", 0, ",\"LatestVersionFrequencyMode\":\"Launch\"");
        assertNull(check());

        // Below the min skippable version but not forced: "not now" stores no skip, the next launch asks again.
        offer(2716, "OpenUrl", 2716, ",\"LatestVersionFrequencyMode\":\"Launch\"");
        AlertDialog dialog = check();
        assertEquals("Not now", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, controller.preferences.getLong(context, "SkippedLatestVersionCode", 0));
        // Dismissing first ensures the non-null result below comes from a fresh check and not from
        // this dialog still on screen.
        dialog.dismiss();
        dialog = check();
        assertNotNull(dialog);
        dialog.dismiss();

        // Daily (the default): at most one check a day.
        offer(2718, "OpenUrl", 0, "");
        // One hour ago falls inside a day, so the check is skipped and LastCheckTime keeps this
        // exact value.
        long lastCheck = System.currentTimeMillis() - 3_600_000L;
        controller.preferences.setLong(context, "LastCheckTime", lastCheck);
        assertNull(check());
        assertEquals(lastCheck, controller.preferences.getLong(context, "LastCheckTime", -1));
    }

    @Test
    public void backgroundDownloadResumesThenInstallerIsOffered() throws Exception {
        // In background mode no dialog appears; a pending job with this id is scheduled instead.
        offer(2716, "DownloadBackground", 0, "");
        assertNull(check());
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(jobs.getPendingJob(2018112210));
        // The job's work, as the system hands it to the service.
        UpdateController.VersionInfo info = new UpdateController.VersionInfo();
        info.versionCode = 2716;
        info.updateMode = UpdateController.UpdateMode.DownloadBackground;
        info.downloadUrl = URL;
        info.descriptions = new String[] {"New pictures"};
        info.downloadedFilePath = UpdateController.getApkFilePath(context, URL);
        byte[] apk = Files.readAllBytes(new File(StubServer.DATA, "remote/paint-update.apk").toPath());
        // The part file's location comes from DownloadManager2 for a task keyed by URL.hashCode().
        // Writing the first 1000 bytes of the real APK leaves a partial download for the service
        // to resume.
        File part = DownloadManager2.getTempFile(new DownloadManager2.DownloadTask(URL.hashCode(), URL, info.downloadedFilePath, null, null));
        part.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(part)) {
            out.write(apk, 0, 1000);
        }

        DownloadBackgroundService4Update service = Robolectric.buildService(DownloadBackgroundService4Update.class).create().get();
        service.onHandleWork(new Intent().putExtra("version_info", info));
        // After the download the final file equals the whole APK, the part file is gone, and the
        // path is recorded in preferences, which the next check reads.
        assertArrayEquals(apk, Files.readAllBytes(new File(info.downloadedFilePath).toPath()));
        assertFalse(part.exists());
        assertEquals(info.downloadedFilePath, controller.preferences.getString(context, "DownloadedApkFilePath", null));

        // A part file left from a longer download: the server answers the range with the whole file.
        new File(info.downloadedFilePath).delete();
        // The part file is the full length but all zeros, so the final file can only match the APK
        // if the server's whole-file reply replaced the part's contents.
        Files.write(part.toPath(), new byte[apk.length]);
        service.onHandleWork(new Intent().putExtra("version_info", info));
        assertArrayEquals(apk, Files.readAllBytes(new File(info.downloadedFilePath).toPath()));

        // With a downloaded APK recorded, the dialog offers Install. That starts an APK-typed
        // content URI whose last segment is the file name.
        AlertDialog dialog = check();
        assertEquals("Install", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals(new File(info.downloadedFilePath).getName(), install.getData().getLastPathSegment());
    }
}
