/*
 * Starts the common guide dialog with the fixed type 3; OnePlusPermissionUtil.checkFloatWindow
 * posts it 500 ms after the overlay screen opens successfully.
 */
package app.permission.guide;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

public class OnePlusFloatWindowGuideRunnable implements Runnable {
        public final Activity activity;

        public OnePlusFloatWindowGuideRunnable(OnePlusPermissionUtil owner, Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            CommonGuideDialogActivity.start(activity, 3);
        }
    }
