/*
 * Declares the display side of the feedback screen that a presenter drives: rendering errors,
 * choices and attached files, reflecting submission progress, resetting the form and supplying a
 * Context.
 */
package feedback.ui.contract;

import android.content.Context;

import app.logs.KeyValue;
import app.presenter.PresenterView;

import java.io.File;
import java.util.List;

public interface FeedbackBaseView extends PresenterView {
    void showError(String message);

    void showOptions(List<KeyValue> options, int selectedIndex);

    void setSubmitting(boolean isSubmitting);

    void showAttachments(List<File> files);

    Context getContext();

    void resetForm();
}
