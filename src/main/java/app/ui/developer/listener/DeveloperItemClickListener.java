/*
 * Dispatches taps on the developer screen's list items by item id to debug actions. These clear
 * the image and tag caches, refresh remote config, edit the install time, user random number and
 * server time, copy the Firebase instance ID, open other debug screens, force a crash or arm a
 * usage-access check. Some actions answer at once with a toast, some post a runnable that re-reads
 * the info list 2000 ms later, and one runs its work on a background thread. An id with no
 * matching case is ignored.
 */
package app.ui.developer.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.rennonix.paintist.ads.ui.activity.AdsDeveloperActivity;
import com.rennonix.paintist.common.glide.MainGlideModule;
import com.rennonix.paintist.main.ui.activity.developer.DeveloperActivity;
import com.rennonix.paintist.main.ui.activity.developer.MiscInfoDebugActivity;
import com.welvelix.common.ad.think.ui.ThinkAppWallActivity;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Calendar;

import app.base.AppUtils;
import app.base.TaskExecutor;
import app.drawables.ThinkListItem;
import app.guide.tip.PermissionItemAction;
import app.guide.tip.PermissionManager;
import app.permission.request.PermissionRequest;
import app.remote.config.AppRemoteConfigController;
import app.util2.AppPrefs;
import app.util2.PermissionCheckImpl;
import app.util2.PermissionCheckRunnable;
import app.util2.PermissionHelper;

/**
 * Exposes its DeveloperActivity so that the runnables it creates can reach the screen through
 * their owner field.
 */
public class DeveloperItemClickListener implements ThinkListItem.OnItemClickListener {

    public final DeveloperActivity activity;

    public DeveloperItemClickListener(DeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, int id) {
        switch (id) {
            case 106: {
                // The image-cache task is handed to TaskExecutor, but the toast appears right
                // away, before that task has run.
                TaskExecutor.executeTask(new MainGlideModule.ClearCacheTask(activity));
                Toast.makeText(activity, "Cleared!", Toast.LENGTH_SHORT).show();
                break;
            }
            case 107: {
                // AsyncTask.execute queues the runnable on AsyncTask's serial background executor;
                // ClearCacheRunnable posts its own toast back to the UI thread.
                AsyncTask.execute(new ClearCacheRunnable(this));
                break;
            }
            case 6: {
                AppRemoteConfigController.getInstance().refreshFromServer();
                Toast.makeText(activity, "Refreshing App Remote Config...", Toast.LENGTH_SHORT).show();

                // new Handler() binds to this thread's looper, the main one here, so the list is
                // re-read on the UI thread 2000 ms after the refresh request.
                new Handler().postDelayed(new DeveloperRefreshRunnable(this), 2000);
                break;
            }
            case 1: {
                DeveloperActivity.InstallTimeDialog dialogFragment = new DeveloperActivity.InstallTimeDialog();
                dialogFragment.show(activity.getSupportFragmentManager(), "InstallTimeDialogFragment");
                break;
            }
            case 2: {
                // The current value is passed to the dialog in its arguments under the
                // "currentNumber" key; the dialog must read it under that same name.
                int userRandomNumber = AppPrefs.getUserRandomNumber(activity);
                DeveloperActivity.RandomNumberDialog dialogFragment = new DeveloperActivity.RandomNumberDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("currentNumber", userRandomNumber);
                dialogFragment.setArguments(bundle);
                dialogFragment.show(activity.getSupportFragmentManager(), "UserRandomNumberDialogFragment");
                break;
            }
            case 5: {
                Intent intent = new Intent(activity, MiscInfoDebugActivity.class);
                activity.startActivity(intent);
                break;
            }
            case 3: {
                // Moves the calendar back one calendar day, normally now minus 86 400 000 ms, or
                // 23 or 25 hours when a daylight-saving change falls in between. The result is
                // stored as the obtain-server time, and the delayed toast reads it back.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -1);
                long obtainServerTime = calendar.getTimeInMillis();
                AppPrefs.prefs.putLong(activity, "current_obtain_server_time", obtainServerTime);

                new Handler().postDelayed(new DeveloperDateToastRunnable(this), 2000);
                break;
            }
            case 9: {
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The instance ID is copied as plain text with a null label and is also logged
                // under tag "ID".
                cm.setPrimaryClip(ClipData.newPlainText(null, FirebaseInstanceId.getInstance().getId()));
                Toast.makeText(activity, "Already copied to ClipBoard.", Toast.LENGTH_SHORT).show();
                Log.e("ID", "firebase instance id: ====>" + FirebaseInstanceId.getInstance().getId());
                break;
            }
            case 301: {
                Intent intent = new Intent(activity, AdsDeveloperActivity.class);
                activity.startActivity(intent);
                break;
            }
            case 109: {
                // Crashlytics crash() deliberately throws a runtime exception, so the break after
                // it is never reached.
                Crashlytics.getInstance().crash();
                break;
            }
            case 202: {
                activity.startActivity(new Intent(activity, ThinkAppWallActivity.class));
                break;
            }
            case 111: {
                // Fully qualified because the simple name PermissionHelper is already imported
                // from app.util2.
                app.guide.tip.PermissionHelper.jumpToNotificationPermission(activity);
                break;
            }
            case 110: {
                // Flags the activity for a refresh before the usage-access watcher is armed.
                DeveloperActivity.setNeedsRefresh(activity, true);
                setTaskWatcher();
                break;
            }
        }
    }


    /**
     * Marks the cached usage-access permission item as checked through its guide action's manager.
     * It then schedules a PermissionCheckRunnable labelled "Usage" on the main handler, to run 60
     * 000 ms later.
     */
    private void setTaskWatcher() {
        // Lazily create the usage access permission entry
        if (PermissionHelper.permissionHelperCache == null) {
            PermissionHelper.permissionHelperCache = PermissionManager.selectImplementation().createItem(8);
        }
        // The cached entry must be a PermissionRequest whose guide is a PermissionItemAction; any
        // other type makes these casts throw ClassCastException.
        PermissionItemAction action = (PermissionItemAction) ((PermissionRequest) PermissionHelper.permissionHelperCache).guide;
        action.manager.markChecked(activity, action.item);
        PermissionCheckImpl earlyExitChecker = new PermissionCheckImpl();
        PermissionCheckRunnable resultWatcher = new PermissionCheckRunnable(earlyExitChecker, "Usage");
        AppUtils.mainHandler.postDelayed(resultWatcher, 60000L);
    }
}
