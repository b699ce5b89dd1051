/*
 * When run, opens the permission guide screen from the request activity for the stored permission
 * list, so the launch can be posted and happen later.
 */
package app.permission.request.ui;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionGuideActivity;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import java.util.List;

/**
 * 引导用户如何开启该权限
 * */
public class ShowGuideRunnable implements Runnable {

    public final RuntimePermissionRequestActivity activity;
    /**
     * Raw list passed unchanged to the guide activity's start method.
     */
    public final List permissions;

    public ShowGuideRunnable(RuntimePermissionRequestActivity activity, List permission) {

        this.activity = activity;
        this.permissions = permission;
    }

    @Override
    public void run() {
        RuntimePermissionGuideActivity.start(activity,this.permissions);
    }
}
