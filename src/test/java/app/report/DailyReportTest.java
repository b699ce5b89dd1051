/*
 * Checks that the daily report job is scheduled only when due. The served com_DailyReport config
 * decides which features are reported and how often. DRController.reportIfDue compares the install
 * time and last_report_time against the interval and queues DRService through JobIntentService.
 * The service's work is run directly, and its analytics events are captured by an added tracker.
 */
package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.welvelix.common.dailyreport.DRService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import app.remote.config.RemoteConfigTest;
import app.util2.AppPrefs;
import d.p.analytics.AnalyticsManager;
import d.p.analytics.tracker.BaseActivityTracker;
import stubs.server.RemoteConfigHandler;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DailyReportTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * JobIntentService keeps the job scheduler of the app that first queued a service (the main screen queues the
     * daily report); each test's app is a new one.
     */
    @Before
    public void forgetJobQueues() throws Exception {
        // Reflection reaches the static map of enqueuers, which holds the scheduler of the first
        // Application; clearing it lets this test's scheduler be used.
        Field queues = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        queues.setAccessible(true);
        ((Map<?, ?>) queues.get(null)).clear();
    }

    @After
    public void dataFile() {
        System.clearProperty(RemoteConfigHandler.CONTENT);
    }

    @Test
    public void featuresAreReportedAtMostOnceADay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Asks for two features with a one-day interval; only PreferenceReport is expected to
        // produce an event. It reports two keys of the main preferences file.
        RemoteConfigTest.serve("{\"com_DailyReport\":{\"FeatureIds\":[\"PreferenceReport\",\"Unknown\"],\"Interval\":\"86400s\","
                + "\"PreferenceReportParameter\":[{\"file_name\":\"main\",\"key\":\"launch_times\",\"type\":\"int\"},"
                + "{\"file_name\":\"main\",\"key\":\"fake_region\",\"type\":\"string\"}]}}");
        // launch_times is stored and fake_region is not, so the report shows 3 and DEFAULT.
        context.getSharedPreferences("main", Context.MODE_PRIVATE).edit().putInt("launch_times", 3).commit();
        List<String> events = new ArrayList<>();
        AnalyticsManager.getInstance().addTracker(new BaseActivityTracker() {
            @Override
            public void sendEvent(String eventId, Map<String, String> parameters) {
                events.add(eventId + ":" + (parameters == null ? null : new TreeMap<>(parameters)));
            }

            @Override
            public void onApplicationCreated(android.app.Application application) {
            }
        });
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        DRController controller = DRController.getInstance();
        // A last report time of 0 leaves only the install-time rule to decide.
        controller.configStore.putLong(context, "last_report_time", 0);

        // A fresh install holds its report back for a day.
        controller.reportIfDue(context);
        // 2018112209 is the id of the report job; no pending job means nothing was queued.
        assertNull(jobs.getPendingJob(2018112209));
        // Two days on, as the app's start registers the install time.
        controller.registerHandlers(null, AppPrefs.getInstallTime(context) - TimeUnit.DAYS.toMillis(2));
        controller.reportIfDue(context);
        assertNotNull(jobs.getPendingJob(2018112209));
        // Runs the service's work on this thread instead of waiting for the scheduler.
        Robolectric.buildService(DRService.class).create().get().onHandleWork(new Intent(context, DRService.class));
        // Keys are file__key, sorted by the TreeMap so that the string compares reliably.
        assertEquals(List.of("DailyReport_PreferenceReport:{main__fake_region=DEFAULT, main__launch_times=3}"), events);

        jobs.cancelAll();
        // The report just sent set last_report_time to now, so nothing is due.
        controller.reportIfDue(context);
        assertNull(jobs.getPendingJob(2018112209));

        // 86 400 001 ms is one day plus 1 ms, just past the 86400s interval.
        controller.configStore.putLong(context, "last_report_time", System.currentTimeMillis() - 86_400_001L);
        controller.reportIfDue(context);
        assertNotNull(jobs.getPendingJob(2018112209));
    }
}
