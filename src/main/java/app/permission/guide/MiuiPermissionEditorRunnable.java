/*
 * Starts the common guide dialog of the given type; MiuiPermissionUtil posts it 500 ms after the
 * permission editor launched successfully on releases below API 23.
 */
package app.permission.guide;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

public class MiuiPermissionEditorRunnable implements Runnable {

        public final Activity activity;
    
        public final int guideType;
    
        public MiuiPermissionEditorRunnable(MiuiPermissionUtil owner, Activity activity, int guideType) {
            this.activity = activity;
            this.guideType = guideType;
        }
    
        @Override
        public void run() {
            CommonGuideDialogActivity.start(activity, guideType);
        }
    }
