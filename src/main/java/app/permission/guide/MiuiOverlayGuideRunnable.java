/*
 * Starts the common guide dialog of the given type over the activity; MiuiPermissionUtil posts it
 * 500 ms after opening the API 23+ overlay permission screen.
 */
package app.permission.guide;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

public class MiuiOverlayGuideRunnable implements Runnable {

        public final Activity activity;
    
        public final int guideType;
    
        public MiuiOverlayGuideRunnable(MiuiPermissionUtil owner, Activity activity, int guideType) {
            this.activity = activity;
            this.guideType = guideType;
        }
    
        @Override
        public void run() {
            CommonGuideDialogActivity.start(activity, guideType);
        }
    }
