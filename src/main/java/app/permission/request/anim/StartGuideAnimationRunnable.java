/*
 * Wraps the guide view's static playIntroAnimation in a Runnable, so the intro can be posted and
 * run later by whatever executes it.
 */
package app.permission.request.anim;

import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

/**
 * 引导权限开启动画，start
 * */
public class StartGuideAnimationRunnable implements Runnable {

    public final RuntimePermissionGuideView view;

    public StartGuideAnimationRunnable(RuntimePermissionGuideView view) {
        this.view = view;
    }

    @Override
    public void run() {
        RuntimePermissionGuideView.playIntroAnimation(view);
    }

}
