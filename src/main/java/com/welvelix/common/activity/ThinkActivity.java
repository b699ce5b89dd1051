/*
 * Base activity that keeps work tied to the activity across configuration changes and pauses.
 * Running ActivityTask objects are kept in asyncTasks, passed to the next instance through
 * onRetainCustomNonConfigurationInstance, and reattached in onRestoreInstanceState. The paused
 * flag decides whether a dialog is shown now or queued as a PendingAction, and onResume posts each
 * queued action to a Handler. Tags of dialogs to dismiss are saved in the instance state bundle
 * and dismissed on the next resume. Each instance registers itself with ActivityRegistry from
 * onCreate until onDestroy.
 */
package com.welvelix.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.ads.activity.ActivityCallbackTask;
import app.ads.activity.ActivityRegistry;
import app.ads.activity.DialogShowTask;
import app.ads.activity.RunnableCallback;
import app.base.ActivityHost;
import app.base.ActivityTask;
import app.base.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Superclass for common behaviors of all Activity.
 */
public abstract class ThinkActivity extends AppCompatActivity implements ActivityHost {
    /**
     * Maps a tag to a task. After a configuration change the map is replaced by the previous
     * instance's map.
     */
    public HashMap<String, ActivityTask<?, ?, ?>> asyncTasks = new HashMap<>();
    public boolean paused = false;
    public boolean activityDestroyed = false;
    public boolean needsRecreate = false;
    private static final String BUNDLE_KEY_TO_BE_DISMISSED_DIALOG_FRAGMENT = "ToBeDismissedDialogFragment";

    /**
     * Saved with onSaveInstanceState and read back in onRestoreInstanceState. onResume empties the
     * list after dismissing the dialogs.
     */
    public ArrayList<String> dismissedFragmentTags = new ArrayList<>();


    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Keep the requested ui mode and orientation, take everything else from the base context
        if (overrideConfiguration != null) {
            // Both fields must be read before setTo, because setTo overwrites every field of the
            // override with the base context's configuration.
            int uiMode = overrideConfiguration.uiMode;
            int orientation = overrideConfiguration.orientation;
            Configuration configuration = getBaseContext().getResources().getConfiguration();
            overrideConfiguration.setTo(configuration);
            overrideConfiguration.uiMode = uiMode;
            overrideConfiguration.orientation = orientation;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped before super, so this activity's resources are created from
        // the context that AppUtils.wrapWithLocale returns.
        super.attachBaseContext(AppUtils.wrapWithLocale(newBase));
    }

    @Deprecated
    @Override
    public Object getLastCustomNonConfigurationInstance() {
        return super.getLastCustomNonConfigurationInstance();
    }

    @Override
    public boolean isDestroyed() {
        int sdkInt = Build.VERSION.SDK_INT;
        return super.isDestroyed();
    }

    public void dismissFragmentByTag(String dialogTag) {
        // A fragment found under the tag is cast to DialogFragment, so a fragment of another type
        // there throws ClassCastException. A missing tag does nothing.
        DialogFragment dialogFragment =
                (DialogFragment) getSupportFragmentManager().findFragmentByTag(dialogTag);

        if (dialogFragment == null) {
            return;
        }

        dismissDialogFragment(dialogFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityDestroyed = false;

        // Registered after super.onCreate, and onDestroy removes it before super.onDestroy.
        ActivityRegistry.getInstance().activities.add(this);
    }

    @Override
    public void onDestroy() {
        ActivityRegistry.getInstance().activities.remove(this);
        activityDestroyed = true;

        super.onDestroy();
    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Non-null only when the previous instance returned a RetainedState. That happens after a
        // configuration change, not after the process is restarted.
        RetainedState state = (RetainedState) getLastCustomNonConfigurationInstance();
        if (state != null) {
            asyncTasks = state.asyncTasks;

            // Tasks that finished while no activity was attached are dropped first, so only tasks
            // still running get the new activity.
            removeFinishedTasks();

            // Attach back the host activity so that the async tasks can perform callback
            for (String tag : asyncTasks.keySet()) {
                ActivityTask<?, ?, ?> task = asyncTasks.get(tag);
                task.attachActivity(this);
            }
        }

        // Replaces the list with the one saved in onSaveInstanceState.
        dismissedFragmentTags = savedInstanceState.getStringArrayList(BUNDLE_KEY_TO_BE_DISMISSED_DIALOG_FRAGMENT);

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;

        // A requested recreate skips the pending actions and the dialog dismissal for this
        // instance.
        if (needsRecreate) {
            recreate();
        } else {
            // Execute any pending tasks
            if (pendingActions != null) {
                for (PendingAction action : pendingActions) {
                    // Each action runs in a later message on the main thread, after onResume
                    // returns, through ActivityCallbackTask.
                    new Handler().post(new ActivityCallbackTask(this, action));
                }
            }

            if (dismissedFragmentTags != null && dismissedFragmentTags.size() > 0) {
                for (String dialogTag : dismissedFragmentTags) {
                    // An IllegalStateException from dismiss is swallowed, so one failing dialog
                    // does not stop the rest of the list.
                    try {
                        DialogFragment fragment =
                                (DialogFragment) getSupportFragmentManager().findFragmentByTag(dialogTag);
                        if (fragment != null) {
                            fragment.dismiss();
                        }
                    } catch (IllegalStateException e) {
                        // Ignore
                    }
                }
                // Cleared so the same tags are not dismissed again on the next resume.
                dismissedFragmentTags.clear();
            }
        }
    }


    /**
     * Retain asynchronous tasks during configuration change.
     */
    @Override
    public final Object onRetainCustomNonConfigurationInstance() {
        // asyncTasks starts non-null, so null comes back only when a subclass has set it to null
        // and gives no retained data.
        if (getRetainedData() == null && asyncTasks == null) {
            return null;
        }

        // Pruning first keeps finished tasks out of the next instance. For example, with task A
        // running and task B done, only A is passed on.
        removeFinishedTasks();
        RetainedState retained = new RetainedState();
        retained.asyncTasks = asyncTasks;
        retained.retainedData = getRetainedData();

        return retained;
    }

    /**
     * Put the tags of dialog fragments to be dismissed to bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putStringArrayList(BUNDLE_KEY_TO_BE_DISMISSED_DIALOG_FRAGMENT, dismissedFragmentTags);
        super.onSaveInstanceState(outState);
    }

    /**
     * Subclasses may override this method to provide data that is not asynchronous tasks.
     * By default, this method returns null.
     */
    public Object getRetainedData() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Simple class to contain objects to retain over configuration changes
    private class RetainedState {
        public HashMap<String, ActivityTask<?, ?, ?>> asyncTasks;
        public Object retainedData;
    }

    /**
     * Remove finished tasks from asyncTasks.
     */
    public final void removeFinishedTasks() {
        if (asyncTasks == null) {
            return;
        }

        // Keys are collected first and removed after the loop. Removing from a HashMap while
        // iterating its keySet throws ConcurrentModificationException.
        List<String> keysToRemove = new ArrayList<>();
        for (String tag : asyncTasks.keySet()) {
            ActivityTask<?, ?, ?> task = asyncTasks.get(tag);
            // Any status other than RUNNING counts as finished, so a PENDING task that has not
            // started is removed too.
            if (task.getStatus() != AsyncTask.Status.RUNNING) {
                keysToRemove.add(tag);
            }
        }

        for (String key : keysToRemove) {
            asyncTasks.remove(key);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public static boolean isActivityPaused(ThinkActivity activity) {
        return activity.paused;
    }

    public static List<PendingAction> getPendingActions(ThinkActivity activity) {
        // Returns the live list, not a copy, so callers see and change the same queue that
        // onResume reads.
        return activity.pendingActions;
    }

    public void postWhenResumed(Runnable action) {
        // The runnable is not run here. It is wrapped in RunnableCallback and queued for the next
        // onResume.
        PendingAction pendingAction = new PendingAction();
        pendingAction.callback = new RunnableCallback(this, action);
        pendingActions.add(pendingAction);
    }

    public class PendingAction {
        /**
         * postWhenResumed sets only callback, so its actions keep these -1 defaults and a null
         * intent.
         */
        public int requestCode = -1;
        public int resultCode = -1;
        public Intent intent = null;
        public ActionCallback callback;
    }

    public List<PendingAction> pendingActions = new ArrayList<>();

    public interface ActionCallback {

    }

    public void showDialogFragment(DialogFragment dialogFragment, String tag) {
        // While paused, the dialog is queued through DialogShowTask and shown after the next
        // resume, because showing a fragment after state is saved can throw IllegalStateException.
        if (!paused) {
            dialogFragment.show(getSupportFragmentManager(), tag);
        } else {
            postWhenResumed(new DialogShowTask(this, dialogFragment, tag));
        }
    }

    public void dismissDialogFragment(DialogFragment dialogFragment) {
        // A detached fragment is left alone. Otherwise dismissAllowingStateLoss lets the dismissal
        // go through even after onSaveInstanceState.
        if (dialogFragment.isDetached()) {
            return;
        }

        dialogFragment.dismissAllowingStateLoss();
    }
}
