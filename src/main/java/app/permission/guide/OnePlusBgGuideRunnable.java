/*
 * Starts the common guide dialog with the fixed type 128; OnePlusPermissionUtil posts it 500 ms
 * after trying to open the background optimization list.
 */
package app.permission.guide;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

public class OnePlusBgGuideRunnable implements Runnable {
        public final Activity activity;

        public OnePlusBgGuideRunnable(OnePlusPermissionUtil owner, Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            CommonGuideDialogActivity.start(activity, 128);
        }
    }
