/*
 * Background job that submits one feedback ticket. It builds a subject from the product name,
 * version, time and feedback type, and optionally zips logs through the LogsCollector returned by
 * the host callback. It attaches the zip and any images, appends device info to the message, and
 * reports the outcome to analytics and the bound view. The constructor needs LogManager's callback
 * already set to an AppCallback with desk params. Temporary log files are deleted in a finally
 * block whatever sendTicket does.
 */
package app.logs.feedback;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Patterns;

import androidx.annotation.NonNull;

import com.welvelix.feedback.ui.presenter.FeedbackPresenter;

import app.base.FreshdeskTicketClient;
import d.p.analytics.AnalyticsManager;
import app.io.file.SystemPropertyUtil;
import util.task.TrackedAsyncTask;
import app.logs.LogManager;
import app.logs.LogsCollector;
import feedback.ui.binding.FeedbackPresenterBinder;
import feedback.ui.contract.FeedbackBaseView;
import app.host.init.params.impl.AppCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FeedbackTask extends TrackedAsyncTask<Void, Void, Boolean> {
    public FreshdeskTicketClient freshDeskClient;
    /**
     * Left null by the constructor; onPrepare and onResult do nothing while it is null, and
     * otherwise cast it to FeedbackPresenterBinder.
     */
    public FeedbackCallback callback;
    public String content;
    public String contact;
    /**
     * Optional extra subject text; the local subject in runInBackground shadows it, and this field
     * only adds a " - [..]" suffix when it is non-empty.
     */
    public String subject;
    public String feedbackType;
    /**
     * Left null by the constructor; null means no picture attachments and an analytics image count
     * of 0.
     */
    public List<File> images;
    public boolean attachLogs;
    public LogManager logManager;
    public LogsCollector logsCollector;

    /**
     * Throws IllegalStateException when no callback is registered or it returns no desk params, so
     * a task can't exist without a ticket client; a callback that isn't an AppCallback fails the
     * cast instead.
     */
    public FeedbackTask(@NonNull Context context, String content, String contact, boolean attachLogs, String feedbackType) {
        this.content = content;
        this.contact = contact;
        this.attachLogs = attachLogs;
        this.feedbackType = feedbackType;

        logManager = LogManager.getInstance(context);
        // runInBackground replaces this collector with the one from the host callback.
        logsCollector = new LogsCollector(context.getApplicationContext());

        // Check freshDeskParams exists or not
        LogManager.DeskParams deskParams = logManager.callback==null ? null : ((AppCallback) logManager.callback).getDeskParams();
        if (deskParams == null) {
            throw new IllegalStateException("freshDeskParameters shouldn't be null");
        }
        freshDeskClient = new FreshdeskTicketClient(deskParams.domain, deskParams.apiKey, deskParams.appSecret);
    }

    @Override
    public void onPrepare() {
        if (callback != null) {
            String id = taskId;
            FeedbackBaseView view = ((FeedbackPresenterBinder) callback).presenter.getView();
            if (view != null) {
                view.showError(id);
            }
        }
    }

    /**
     * Wraps one "name: value" line per pair between separator lines; a null value prints as an
     * empty string, so ("Model", null) yields "Model: ".
     */
    public final String buildDeviceInfoText(@NonNull LogsCollector logsCollector) {
        StringBuilder sb = new StringBuilder("\n======================= \n");
        List<Pair<String, String>> pairs = logsCollector.getDeviceInfoPairs();
        if (pairs != null) {
            for (int i = 0; i < pairs.size(); ++i) {
                Pair<String, String> pair = pairs.get(i);
                String deviceInfoText = pair.first + ": " + (pair.second == null ? "" : pair.second) + "\n";
                sb.append(deviceInfoText);
            }
        }

        sb.append("======================= \n");
        return sb.toString();
    }

    @Override
    public Boolean runInBackground(Void... params) {
        // Re-reads the callback on the worker thread; without a registered callback, or without a
        // collector from it, the task returns false before building anything.
        logsCollector = logManager.callback==null ? null : ((AppCallback) logManager.callback).updateCallback();
        if (logsCollector == null) {
            return false;
        }

        File logZipFile = null;
        boolean success = false;

        try {
            // Build subject
            final String SUBJECT_FORMAT = "[%s][%s][%s]";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss", Locale.US);
            Date date = new Date();
            String appName = logManager.callback==null ? null : ((AppCallback) logManager.callback).getProductName();
            SystemPropertyUtil.AppInfo appInfo = SystemPropertyUtil.getAppInfo(logManager.context, logManager.context.getPackageName());
            String versionName = appInfo == null ? null : appInfo.versionName;
            String currentDate = sdf.format(date);
            // String.format prints null arguments as "null", so a missing product name gives a
            // subject starting with "[null]".
            String subject = String.format(SUBJECT_FORMAT, appName, versionName, currentDate);

            // An empty or null type adds "[Default]"; type "Bug" adds "[Bug]".
            if (!TextUtils.isEmpty(feedbackType)) {
                subject += "[" + feedbackType + "]";
            } else {
                subject += "[Default]";
            }

            if (!TextUtils.isEmpty(this.subject)) {
                subject += " - [" + this.subject +"]";
            }

            // Create zip file
            String userEmail = null;
            String userPhone = null;
            if (attachLogs) {
                // Clearing first rewrites device_info.log, so the zip carries current device info
                // rather than leftovers.
                logsCollector.clearLogs();
                logZipFile = logsCollector.zipLogs();
            }
            // contact must be non-null here, since matcher throws on null. An email match wins and
            // a phone match is the fallback; text matching neither leaves both null but is still
            // passed as the raw contact.
            if (Patterns.EMAIL_ADDRESS.matcher(contact).matches()) {
                userEmail = contact;
            } else if (Patterns.PHONE.matcher(contact).matches()) {
                userPhone = contact;
            }

            // Setup attachments
            List<File> attachments = new ArrayList<>();
            // When present, the zip comes before the images in the attachment list.
            if (logZipFile != null) {
                attachments.add(logZipFile);
            }

            if (images != null) {
                attachments.addAll(images);
            }

            // Device info is appended only to a non-null message; null content is sent as null.
            if (content != null) {
                content += "\n" + buildDeviceInfoText(logsCollector);
            }

            Map<String, String> sendParams = new HashMap<>();
            // An empty type is reported as the string "null", and the image count is recorded
            // before the ticket is sent.
            sendParams.put("feedback_type", !TextUtils.isEmpty(feedbackType) ? feedbackType : "null");
            sendParams.put("feedback_images", String.valueOf(images != null ? images.size() : 0));
            AnalyticsManager.getInstance().sendEvent("send_feedback", sendParams);

            // The ticket client receives the local subject built above, not the field.
            success = freshDeskClient.sendTicket(subject, content, userEmail, userPhone, contact, attachments);

            Map<String, String> resultParams = new HashMap<>();
            resultParams.put("value1", String.valueOf(success));
            AnalyticsManager.getInstance().sendEvent("send_feedback_result", resultParams);
        } finally {
            // Runs even if sendTicket throws, so the zip and the extra-info directory don't
            // linger; with attachLogs false, nothing is removed.
            if (logZipFile != null) {
                logsCollector.removeZipFile(logZipFile);
            }
        }

        return success;
    }

    @Override
    public void onResult(Boolean success) {
        // runInBackground returns a non-null Boolean on every path that returns, so the unboxing
        // below doesn't meet null.
        if (callback != null) {
            boolean result = success;
            // With no view attached, nothing is logged and no analytics event is sent.
            FeedbackBaseView view = ((FeedbackPresenterBinder) callback).presenter.getView();
            if (view != null) {
                view.setSubmitting(result);
                if (result) {
                    FeedbackPresenter.getLogger().info("Success to feedback.");
                } else {
                    FeedbackPresenter.getLogger().error("Fail to feedback!");
                }
                AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
                Map<String, String> eventParams = new HashMap<>();
                eventParams.put("result", result ? "success" : "failure");
                analyticsManager.sendEvent("feedback", eventParams);
            }
        }
    }

    /**
     * Has no methods; this class casts any implementation to FeedbackPresenterBinder to reach its
     * presenter's view.
     */
    public interface FeedbackCallback {
    }
}
