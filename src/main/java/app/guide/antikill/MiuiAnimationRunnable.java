/*
 * Starts the MIUI guide's slide-down animation on the fragment's content view when run. The view
 * and the animation are fetched through the fragment's static accessors on every run, so both must
 * be set before the runnable executes.
 */
package app.guide.antikill;

import android.view.View;
import android.view.animation.Animation;

import com.welvelix.common.permissionguide.activity.MiuiAntiKilledGuideDialogActivity.MiuiAntiKilledDialogFragment;

public class MiuiAnimationRunnable implements Runnable {
    public final MiuiAntiKilledDialogFragment activity;

    public MiuiAnimationRunnable(MiuiAntiKilledDialogFragment activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View contentView = MiuiAntiKilledDialogFragment.getContentView(activity);
        Animation animationDown = MiuiAntiKilledDialogFragment.getSlideDownAnimation(activity);
        contentView.startAnimation(animationDown);
    }
}
