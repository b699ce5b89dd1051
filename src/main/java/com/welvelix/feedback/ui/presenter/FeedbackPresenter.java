/*
 * Holds the feedback form's state (selected type, attachment list, reason tag and the running send
 * task) and turns view calls into draft storage and a background submission. Drafts are kept in
 * the "feedback_draft" preference store under the keys "content" and "contact_method".
 * submitFeedback builds a FeedbackTask from the form, the stored type, the reason tag and the
 * attachments, then runs it through TaskExecutor with taskListener as its callback. onDetach
 * removes that callback and cancels the task. Methods that need the view return early once it is
 * gone.
 */
package com.welvelix.feedback.ui.presenter;

import android.util.Pair;

import app.base.LocalPreferenceStore;
import app.base.TagLogger;
import app.base.TaskExecutor;
import app.mvp.base.BasePresenter;
import app.io.file.SystemPropertyUtil;
import app.logs.KeyValue;
import app.logs.LogManager;
import app.logs.feedback.FeedbackTask;
import feedback.ui.binding.FeedbackPresenterBinder;
import feedback.ui.contract.FeedbackBaseView;
import feedback.ui.contract.FeedbackViewContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackPresenter extends BasePresenter<FeedbackBaseView> implements FeedbackViewContract {

    public static final TagLogger LOG = TagLogger.getLogger("FeedbackPresenter");

    /**
     * Set by showOption when the user picks a type, or by removeTag when the default key matches
     * an option.
     */
    public KeyValue selectedFeedbackType;

    /**
     * Created in onAttach. removeFile and showFile need onAttach to have run first.
     */
    public List<File> attachments;
    public String reasonTag;

    /**
     * Only the most recent submission is kept, and this is what onDetach cancels.
     */
    public FeedbackTask submitTask;

    public final FeedbackTask.FeedbackCallback taskListener = new FeedbackPresenterBinder(this);


    public static TagLogger getLogger() {
        return LOG;
    }

    @Override
    public void onAttach(FeedbackBaseView view) {
        // A new list is made on every attach, so attachments from before a re-attach are dropped.
        attachments = new ArrayList<>();
    }

    @Override
    public Pair<String, String> getContactInfo() {
        FeedbackBaseView view = getView();
        if (view == null) {
            return null;
        }

        String draftFeedback = DraftStore.STORE.getString(view.getContext(), "content", null);
        String draftContactMethod = DraftStore.STORE.getString(view.getContext(), DraftStore.KEY_DRAFT_CONTACT_METHOD, null);
        return new Pair<>(draftFeedback, draftContactMethod);
    }

    @Override
    public void onDetach() {
        // The callback is removed before cancelling so that no result reaches the binder after the
        // view has detached.
        if (submitTask != null) {
            submitTask.callback = null;
            submitTask.cancel(true);
            submitTask = null;
        }
    }

    @Override
    public void showOption(KeyValue option) {
        selectedFeedbackType = option;
    }

    @Override
    public void removeTag(String defaultFeedbackType) {
        FeedbackBaseView view = getView();
        if (view == null) {
            return;
        }

        LogManager controller = LogManager.getInstance(view.getContext());
        LogManager.InitParamsCallback callback = controller.callback;
        List<KeyValue> options = null;
        if (callback != null) {
            options = callback.getFeedbackTypes();
        }

        // selectIndex stays -1 when no key matches case-insensitively, which includes a null
        // default. A default of "bug" with "BUG" at position 2 gives 2.
        if (options != null && options.size() > 0) {
            int selectIndex = -1;
            for (int i = 0; i < options.size(); i++) {
                KeyValue option = options.get(i);
                if (option.key.equalsIgnoreCase(defaultFeedbackType)) {
                    selectedFeedbackType = option;
                    selectIndex = i;
                    break;
                }
            }

            view.showOptions(options, selectIndex);
        }
    }

    @Override
    public void showError(String tag) {
        reasonTag = tag;
    }

    @Override
    public void showReport(String content, String contactMethod) {
        FeedbackBaseView view = getView();
        if (view == null) {
            return;
        }

        DraftStore.STORE.putString(view.getContext(), "content", content);
        DraftStore.STORE.putString(view.getContext(), DraftStore.KEY_DRAFT_CONTACT_METHOD, contactMethod);
    }

    @Override
    public void submitFeedback(String content, String contactMethod, boolean uploadLogs) {
        FeedbackBaseView view = getView();
        if (view == null) {
            return;
        }

        // When offline, the view is told through resetForm and no task is created.
        if (!SystemPropertyUtil.isNetworkAvailable(view.getContext())) {
            view.resetForm();
            return;
        }

        String feedbackType = selectedFeedbackType != null ? selectedFeedbackType.key : null;
        submitTask = new FeedbackTask(view.getContext(), content, contactMethod, uploadLogs, feedbackType);
        submitTask.subject = reasonTag;
        // The task receives this same list object, not a copy.
        submitTask.images = attachments;
        submitTask.callback = taskListener;
        TaskExecutor.executeTask(submitTask, new Void[0]);
    }

    @Override
    public void removeFile(File file) {
        if (file != null) {
            // The file is removed by equals. The grid is redrawn even if the file was not in the
            // list.
            attachments.remove(file);
        }

        FeedbackBaseView view = getView();
        if (view == null) {
            return;
        }

        view.showAttachments(attachments);
    }

    @Override
    public void showFile(File file) {
        // A missing file is not added, but the view is still refreshed.
        if (file != null && file.exists()) {
            attachments.add(file);
        }

        FeedbackBaseView view = getView();
        if (view == null) {
            return;
        }

        view.showAttachments(attachments);
    }

    /**
     * Holds the preference store and the key used for draft persistence.
     */
    static class DraftStore {
        public static final LocalPreferenceStore STORE = new LocalPreferenceStore("feedback_draft");
        private static final String KEY_DRAFT_CONTACT_METHOD = "contact_method";
    }
}
