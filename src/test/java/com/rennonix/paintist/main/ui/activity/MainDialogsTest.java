/*
 * Builds MainActivity under Robolectric from the Intents the app sends and checks which dialog
 * each start shows. It also checks what the dialog buttons start or store, and how back and exit
 * behave. One stub server for the class serves remote config and pictures. A test can replace the
 * config through RemoteConfigTest.serve, and defaultConfig clears that property afterwards.
 * Preference stores and the daily reward controller are static, so freshInstall clears them before
 * each test. Started activities are read one at a time from the application's shadow, and the main
 * looper is advanced by hand with idle().
 */
package com.rennonix.paintist.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;

import com.parse.ParsePushBroadcastReceiver;
import com.rennonix.paintist.main.model.ColorFillInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.controller.DailyRewardController;
import app.fill.dialog.BonusDialog;
import app.fill.dialog.DailyRewardDialog;
import app.fill.dialog.RateStarsDialogFragment;
import app.remote.config.RemoteConfigTest;
import app.resource.util.CachePaths;
import app.util2.AppPrefs;
import app.util2.VideoPrefs;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import stubs.server.RemoteConfigHandler;
import stubs.server.StubServer;

/**
 * The main screen's dialogs, back and exit, and the links and notifications that open it, each started
 * by the Intent that the app uses (the launcher's, LandingActivity's, a notification's).
 */
@RunWith(RobolectricTestRunner.class)
public class MainDialogsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /** A fresh install: the app's stores and this controller outlive the app of each test (static). */
    @Before
    public void freshInstall() {
        AppPrefs.prefs.getEditor(app).clear().commit();
        VideoPrefs.prefs.getEditor(app).clear().commit();
        // Dropping the static instance makes the next MainActivity build a controller that reads
        // the freshly cleared preferences.
        DailyRewardController.instance = null;
    }

    @After
    public void defaultConfig() {
        // Without this, a config served by one test would stay in effect for the tests after it.
        System.clearProperty(RemoteConfigHandler.CONTENT);
    }

    /**
     * A null action is the launcher's plain start.
     */
    private MainActivity open(String action) {
        return open(new Intent(app, MainActivity.class).setAction(action));
    }

    private MainActivity open(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Dialogs are shown through posted fragment transactions, so the looper must run before
        // they can be found.
        idle(100);
        return activity;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static DialogFragment dialog(MainActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void click(DialogFragment dialog, int id) {
        // Looks in the dialog's own window, so the dialog must be showing.
        dialog.getDialog().findViewById(id).performClick();
        idle(100);
    }

    /**
     * Marks the privacy policy as agreed, so the policy dialog does not cover the dialog under
     * test.
     */
    private void agreed() {
        AppPrefs.prefs.setBoolean(app, "is_agree_china_privacy_policy", true);
    }

    /**
     * Takes the next started activity off the application's queue, or returns null when none is
     * left.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static ColorFillInfo picture(Intent colorFill) {
        assertEquals(ColorFillActivity.class.getName(), colorFill.getComponent().getClassName());
        // The coloring screen's Intent uses the key "extra", while MainActivity's Intents use
        // "color_fill_info".
        return colorFill.getParcelableExtra("extra");
    }

    /** Daily reward due: flag on, installed and last opened days ago, the featured list holds paid 1004. */
    private void dailyRewardDue() throws Exception {
        RemoteConfigTest.serve("{\"app_ShowDailyReward\":\"YES\"}");
        long now = System.currentTimeMillis();
        // Installed three days ago and last opened one day ago; together with the flag, this makes
        // the daily reward due.
        AppPrefs.setInstallTime(app, now - TimeUnit.DAYS.toMillis(3));
        AppPrefs.prefs.setLong(app, "last_launch_time", now - TimeUnit.DAYS.toMillis(1));
        // Replaces the cached featured list with the stub copy, which holds the paid picture 1004.
        Files.copy(new File("stubs/data/pictures/tag/featured.json").toPath(),
                CachePaths.getTagFile(app, "featured").toPath(), StandardCopyOption.REPLACE_EXISTING);
        AppPrefs.setFinishArtworkCount(app, 1); // the rate dialog is due as well
    }

    @Test
    public void privacyAgreementShowsOnEachStartUntilAgreed() {
        MainActivity first = open((String) null);
        DialogFragment policy = dialog(first, "ChinaPrivacyPolicyDialogFragment");
        assertTrue(policy.getDialog().isShowing());
        // Not cancelable, so back cannot dismiss it; only its buttons can.
        assertFalse(policy.isCancelable());
        // tz opens the policy page and leaves the dialog up; cn then declines, which finishes the
        // activity.
        click(policy, R.id.tz);
        assertEquals(PrivacyPolicyActivity.class.getName(), started().getComponent().getClassName());
        click(policy, R.id.cn);
        assertTrue(first.isFinishing());

        MainActivity second = open((String) null);
        click(dialog(second, "ChinaPrivacyPolicyDialogFragment"), R.id.cf);
        assertTrue(AppPrefs.prefs.getBoolean(app, "is_agree_china_privacy_policy", false));
        // After cf, the agreement is stored, the dialog closes, and a later start shows none.
        assertNull(dialog(second, "ChinaPrivacyPolicyDialogFragment"));
        assertNull(dialog(open((String) null), "ChinaPrivacyPolicyDialogFragment"));
    }

    @Test
    public void rateStarsAsksForStarsThenOpensTheMarketOrTheFeedbackMail() {
        agreed();
        AppPrefs.setFinishArtworkCount(app, 1);
        MainActivity activity = open((String) null);
        DialogFragment rate = dialog(activity, "RateStarsDialogFragment");
        idle(4000); // the stars' sweep
        // With no stars set, the button only shows a toast and the dialog stays.
        click(rate, R.id.btn_primary);
        assertEquals(app.getString(R.string.th_toast_rate_stars_not_rated), ShadowToast.getTextOfLatestToast());
        idle(3000);
        ((RatingBar) rate.getDialog().findViewById(R.id.ratingBar)).setRating(5);
        // Five stars open the market page and set rate_never_show, so the next start has no rate
        // dialog.
        click(rate, R.id.btn_primary);
        Intent market = started();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market", market.getData().getScheme());
        assertTrue(AppPrefs.prefs.getBoolean(app, "rate_never_show", false));
        assertNull(dialog(open((String) null), "RateStarsDialogFragment"));

        // Settings' rate row: 1-4 stars open the feedback mail
        new RateStarsDialogFragment().showDialog(activity, "SettingsRateStarsDialogFragment");
        idle(4000);
        rate = dialog(activity, "SettingsRateStarsDialogFragment");
        ((RatingBar) rate.getDialog().findViewById(R.id.ratingBar)).setRating(3);
        click(rate, R.id.btn_primary);
        // The mail comes wrapped in a chooser's EXTRA_INTENT.
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void dailyRewardWinsOverRateUnlocksThePictureAndOpensIt() throws Exception {
        agreed();
        dailyRewardDue();
        MainActivity activity = open((String) null);
        // Both dialogs are due, yet only the daily reward shows.
        assertNull(dialog(activity, "RateStarsDialogFragment"));
        DailyRewardDialog daily = (DailyRewardDialog) dialog(activity, "DailyRewardDialogFragment");
        assertEquals("1004", daily.colorFillInfo.id);
        // d_ unlocks 1004 by setting its video flag, then opens it in the coloring screen.
        click(daily, R.id.d_);
        assertTrue(VideoPrefs.getVideoFlag(app, "1004"));
        assertEquals("1004", picture(started()).id);

        AppPrefs.prefs.setLong(app, "last_launch_time", 0); // the next day: nothing left to unlock
        assertNull(dialog(open((String) null), "DailyRewardDialogFragment"));
    }

    @Test
    public void continueAndDailyNewOpenTheColoringScreenWithoutDailyRewardOrRate() throws Exception {
        agreed();
        dailyRewardDue();
        // Both actions carry the picture in "color_fill_info". They open the coloring screen with
        // it and show neither due dialog.
        for (String action : new String[]{"action_jump_paint_continue", "action_jump_daily_new"}) {
            MainActivity activity = open(new Intent(app, MainActivity.class).setAction(action)
                    .putExtra("color_fill_info", new ColorFillInfo("1002", 0, false)));
            assertEquals("1002", picture(started()).id);
            assertNull(dialog(activity, "DailyRewardDialogFragment"));
            assertNull(dialog(activity, "RateStarsDialogFragment"));
        }
    }

    @Test
    public void coinRewardAddsTwoTips() {
        agreed();
        int tips = AppPrefs.getTipsCount(app);
        // ce takes the coin reward: two tips and the q9 toast.
        click(dialog(open("action_jump_add_point"), "AddPointDialogFragment"), R.id.ce);
        assertEquals(tips + 2, AppPrefs.getTipsCount(app));
        assertEquals(app.getString(R.string.q9), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBonusLinkShowsThePictureAndGotAddsItToTheBonusListAndOpensIt() throws Exception {
        agreed();
        File bonusList = CachePaths.getTagFile(app, "user_bonus"); // as the gallery makes it
        // An empty bonus list to which the Got button can add the picture.
        Files.write(bonusList.toPath(), "{\"resource_base_url\":\"\",\"items\":[]}".getBytes(StandardCharsets.UTF_8));
        Intent main = landingOpens(Uri.parse("https://link.example/open?linktype=bonus&picid=1004"));
        assertEquals("action_jump_facebook_bonus", main.getAction());
        assertEquals("1004", main.getStringExtra("extra_pic_id"));

        BonusDialog bonus = (BonusDialog) dialog(open(main), "FacebookBonusDialogFragment");
        // Waits up to 100 rounds of 50 ms real sleep plus 50 ms of looper time (about 5 s) for the
        // picture server's reply to fill in the dialog's picture.
        for (int i = 0; i < 100 && bonus.colorFillInfo == null; i++) { // the picture server's reply
            Thread.sleep(50);
            idle(50);
        }
        assertEquals("1004", bonus.colorFillInfo.id);
        click(bonus, R.id.ct);
        assertEquals("1004", picture(started()).id);
        // The picture's id now appears in the stored bonus list.
        assertTrue(new String(Files.readAllBytes(bonusList.toPath()), StandardCharsets.UTF_8).contains("\"1004\""));
    }

    @Test
    public void onlyABonusLinkChangesTheAction() {
        // A different link type, or no link at all, starts MainActivity with no action.
        assertNull(landingOpens(Uri.parse("https://link.example/open?linktype=gift&picid=1004")).getAction());
        assertNull(landingOpens(null).getAction());
    }

    /** The landing screen opens MainActivity 500 ms after its 2 s animation. */
    private Intent landingOpens(Uri link) {
        Robolectric.buildActivity(LandingActivity.class, new Intent(Intent.ACTION_VIEW, link, app, LandingActivity.class)).setup();
        // Up to 50 steps of 100 ms, which is 5 s of looper time. Each step takes one started
        // Intent and skips any that are not MainActivity.
        for (int i = 0; i < 50; i++) {
            Intent next = started();
            if (next != null && MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
            idle(100);
        }
        throw new AssertionError("MainActivity not opened");
    }

    @Test
    public void backAsksToExitAndExitFinishes() {
        agreed();
        MainActivity activity = open((String) null);
        activity.onBackPressed();
        idle(100);
        activity.onBackPressed();
        idle(100);
        // The second back press while the dialog is up does not add another one: exactly one exit
        // dialog exists.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainActivity.ExitConfirmDialogFragment).count());
        // d8 keeps the app open; cq confirms the exit and finishes the activity.
        click(dialog(activity, "ExitConfirmAndReminderDialogFragment"), R.id.d8); // keep painting
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        idle(100);
        click(dialog(activity, "ExitConfirmAndReminderDialogFragment"), R.id.cq);
        assertTrue(activity.isFinishing());
        assertNull(started()); // no exit interstitial loaded: no ExitingActivity

        ExitingActivity exiting = Robolectric.buildActivity(ExitingActivity.class).setup().get();
        // Built on its own, ExitingActivity finishes during setup.
        assertTrue(exiting.isFinishing());
    }

    @Test
    public void withoutTheExitDialogTwoBacksWithinThreeSecondsExit() throws Exception {
        agreed();
        // With this value served for the exit dialog flag, back uses a toast and a second press
        // instead of the dialog.
        RemoteConfigTest.serve("{\"com_ExitConfirmDialogEnabled\":\"$$EMPTY$$\"}");
        MainActivity activity = open((String) null);
        idle(10000);
        activity.onBackPressed();
        assertEquals(app.getString(R.string.pd), ShadowToast.getTextOfLatestToast());
        // 3.5 s later the second press does not exit: it falls outside the window and counts as a
        // new first press. The third press, 2 s after it, exits.
        idle(3500);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        idle(2000);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPushBecomesANotificationThatOpensMainActivityWithItsAction() throws Exception {
        agreed();
        // A push whose data names the add_point wake type; the app turns it into a notification.
        app.sendBroadcast(new Intent(ParsePushBroadcastReceiver.ACTION_PUSH_RECEIVE).setPackage(app.getPackageName())
                .putExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA,
                        "{\"custom_action_type\":\"wake_paintist\",\"action_info\":{\"wake_type\":\"add_point\"}}"));
        idle(100);
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.a8), shadowOf(notification).getContentTitle().toString());
        // Sending the notification's PendingIntent starts MainActivity with action_jump_add_point.
        // That Intent then opens the add point dialog as a launcher start would.
        notification.contentIntent.send();
        idle(100);
        Intent main = started();
        assertEquals("action_jump_add_point", main.getAction());
        click(dialog(open(main), "AddPointDialogFragment"), R.id.ce);
    }
}
