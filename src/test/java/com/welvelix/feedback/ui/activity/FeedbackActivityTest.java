/*
 * Robolectric tests for the feedback screen, opened the same way the app's launcher opens it. The
 * posted ticket goes to a stub ticket handler, which stores the request JSON in a system property.
 * The tests parse that JSON to check the subject, description, contact and attachments. noTicket()
 * clears the property before each test, so a missing property means nothing was sent. The stub
 * server starts once for the class.
 */
package com.welvelix.feedback.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.ViewGroup;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.base.TagLogger;
import app.resource.util.FeedbackLauncher;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import stubs.server.FreshdeskTicketHandler;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void noTicket() {
        System.clearProperty(FreshdeskTicketHandler.TICKET);
    }

    /** Opens the screen as the settings row and the finish dialog do. */
    static FeedbackActivity open() {
        // FeedbackActivity is built from the intent that the launcher started on a plain activity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackLauncher.openFeedback(from);
        return Robolectric.buildActivity(FeedbackActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    static void fill(FeedbackActivity activity, String content, String contact) {
        ((EditText) activity.findViewById(R.id.et_content)).setText(content);
        ((EditText) activity.findViewById(R.id.et_contact_method)).setText(contact);
    }

    @Test
    public void sendsOneTicketWithTypeImageAndLogs() throws Exception {
        // File logging starts once a process, but each test's app has its own files: start it again for this one.
        TagLogger.initialized = false;
        // Reconfigures with the current values; only the initialized flag is reset.
        TagLogger.configure(TagLogger.logDir, TagLogger.eventDir, TagLogger.fileLogEnabled, TagLogger.eventFileLogEnabled);
        FeedbackActivity activity = open();
        fill(activity, "The last picture does not fill in.", "someone@mail.example");
        ((ViewGroup) activity.findViewById(R.id.ll_feedback_type_options)).getChildAt(1).performClick();
        // Turning on log upload adds the log zip as the ticket's first attachment.
        activity.findViewById(R.id.cb_upload_logs).performClick();

        File image = new File(activity.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ViewGroup attachments = activity.findViewById(R.id.v_attach_images);
        attachments.getChildAt(0).findViewById(R.id.iv_attachment_image).performClick();
        // The picker result is answered with a file URI, which adds the picture to the attachment
        // row.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals(2, attachments.getChildCount());

        activity.findViewById(R.id.btn_submit).performClick();
        // The sending work finishes off the main thread, so this loop idles the looper and sleeps
        // for up to 200 × 50 ms, about 10 s, until the screen finishes.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(activity.getString(R.string.toast_success_to_feedback), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        JSONObject ticket = new JSONObject(System.getProperty(FreshdeskTicketHandler.TICKET));
        // The expected subject is [app name][1.7.15][yyyy/MM/dd-HH:mm:ss][Ads], with the dots and
        // brackets escaped for the regex.
        assertTrue(ticket.getString("subject"), ticket.getString("subject")
                .matches("\\[" + activity.getString(R.string.app_name) + "]\\[1\\.7\\.15]\\[\\d{4}/\\d\\d/\\d\\d-\\d\\d:\\d\\d:\\d\\d]\\[Ads]"));
        // The typed text is followed by two breaks and a line of "=" marks.
        assertTrue(ticket.getString("description").startsWith("The last picture does not fill in.<br/><br/>====="));
        assertEquals("someone@mail.example", ticket.getString("email"));
        // The single contact field fills both email and name.
        assertEquals("someone@mail.example", ticket.getString("name"));
        JSONArray files = ticket.getJSONArray("attachments");
        assertEquals(files.toString(), 2, files.length());
        // The zip is named logs_ followed by 14 digits and holds both log files. The picture keeps
        // its file name and byte size.
        assertTrue(files.getJSONObject(0).getString("name").matches("logs_\\d{14}\\.zip"));
        String logs = files.getJSONObject(0).getJSONArray("entries").toString();
        assertTrue(logs, logs.contains("debug_log.txt") && logs.contains("event_log.txt"));
        assertEquals("shot.png", files.getJSONObject(1).getString("name"));
        assertEquals(image.length(), files.getJSONObject(1).getLong("size"));
    }

    /** Downloads may hand a picked picture over with a "raw:" id that holds its path. */
    @Test
    public void attachesAPicturePickedFromDownloads() throws Exception {
        FeedbackActivity activity = open();
        File image = new File(activity.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registering a documents provider with the Downloads authority makes the picked URI
        // resolve as a Downloads document whose id is "raw:" plus the file path.
        ResolveInfo downloads = new ResolveInfo();
        downloads.providerInfo = new ProviderInfo();
        downloads.providerInfo.authority = "com.android.providers.downloads.documents";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), downloads);
        ViewGroup attachments = activity.findViewById(R.id.v_attach_images);
        attachments.getChildAt(0).findViewById(R.id.iv_attachment_image).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri(downloads.providerInfo.authority, "raw:" + image.getPath())));
        assertEquals(2, attachments.getChildCount());
    }

    @Test
    public void refusesEmptyText() {
        FeedbackActivity activity = open();
        // Whitespace-only content is refused with the minimum-length toast (10), no progress
        // dialog and no ticket.
        fill(activity, "  ", "someone@mail.example");
        activity.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.toast_too_less_feedback_content, 10), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("feedback_progress_dialog"));
        assertNull(System.getProperty(FreshdeskTicketHandler.TICKET));
    }
}
