/*
 * Checks that the manifest's MainApplication does its start-up: it sets the shared app context,
 * creates the tag and progress cache directories, and reports page views for any activity. An
 * added tracker captures each event name with its view_simple_name parameter. Creating a plain
 * Activity must produce a create event and then a view event.
 */
package cn.paintist.art.color.paint.by.number.coloring.paint.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.base.AppUtils;
import app.resource.util.CachePaths;
import d.p.analytics.AnalyticsManager;
import d.p.analytics.tracker.BaseActivityTracker;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void applicationFromManifestDoesItsStartUp() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // The Application sets AppUtils.appContext to itself during its start.
        assertSame(app, AppUtils.appContext);
        assertTrue(CachePaths.getTagDir(app).isDirectory());
        assertTrue(CachePaths.getProgressDir(app).isDirectory());

        List<String> events = new ArrayList<>();
        AnalyticsManager.getInstance().addTracker(new BaseActivityTracker() {
            @Override
            public void sendEvent(String eventId, Map<String, String> parameters) {
                // Stays registered for the later tests of this JVM, whose events may have no parameters.
                events.add(eventId + ":" + (parameters == null ? null : parameters.get("view_simple_name")));
            }

            @Override
            public void onApplicationCreated(android.app.Application application) {
            }
        });
        // setup runs create, start, resume and the other steps, which fire the two page events in
        // order.
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(List.of("page_view_create:Activity", "page_view:Activity"), events);
    }
}
