/*
 * Closes the permission request activity when the view it is attached to is clicked, without
 * reporting any result itself.
 */
package app.permission.request.ui;

import android.view.View;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

/**
 * 点击后，关闭activity
 * */
public class FinishActivityClickListener implements View.OnClickListener {

    public final RuntimePermissionRequestActivity activity;

    public FinishActivityClickListener(RuntimePermissionRequestActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }

}
