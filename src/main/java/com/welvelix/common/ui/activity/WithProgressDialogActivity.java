/*
 * Activity base that lets ProgressDialogFragment reconnect after recreation: isTaskRunning checks
 * TaskRegistry, and getProgressListener reads progressListeners, which callers fill by listener
 * id.
 */
package com.welvelix.common.ui.activity;

import android.os.AsyncTask;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import util.task.TaskRegistry;
import util.task.Trackable;
import util.task.TrackedAsyncTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class WithProgressDialogActivity extends BaseActivity implements ProgressDialogFragment.ProgressHost {

    public Map<String, ProgressDialogFragment.ProgressListener> progressListeners = new HashMap<>();

    @Override
    public boolean isTaskRunning(String id) {
        WeakReference<Trackable> ref = TaskRegistry.getInstance().tasks.get(id);
        // True only when a registry entry exists, its weakly held task is still alive, and that
        // task, cast to TrackedAsyncTask, has status RUNNING.
        return ref != null && ref.get() != null && ((TrackedAsyncTask) ref.get()).getStatus() == AsyncTask.Status.RUNNING;
    }

    @Override
    public ProgressDialogFragment.ProgressListener getProgressListener(String id) {
        return progressListeners.get(id);
    }
}
