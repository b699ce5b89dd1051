/*
 * Declares a presenter's operations for the feedback screen: applying a chosen option, adding or
 * removing files and tags, submitting title and content with an optional log, and supplying a pair
 * of contact strings.
 */
package feedback.ui.contract;

import android.util.Pair;

import app.logs.KeyValue;
import app.mvp.base.Presenter;

import java.io.File;

public interface FeedbackViewContract extends Presenter {
    void showOption(KeyValue option);

    void showFile(File file);

    void showError(String message);

    void showReport(String title, String content);

    void submitFeedback(String title, String content, boolean includeLog);

    void removeFile(File file);

    void removeTag(String value);

    Pair<String, String> getContactInfo();
}
