/*
 * Reacts to an animation on the MIUI guide: the lock image is removed from view when the animation
 * starts, and once it ends the slide-up animation is started on the fragment's content view. All
 * views and animations come from the fragment's static accessors.
 */
package app.guide.antikill;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.welvelix.common.permissionguide.activity.MiuiAntiKilledGuideDialogActivity.MiuiAntiKilledDialogFragment;

public class MiuiHideAnimationListener implements Animation.AnimationListener {
    public final MiuiAntiKilledDialogFragment activity;

    public MiuiHideAnimationListener(MiuiAntiKilledDialogFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ImageView imageView = MiuiAntiKilledDialogFragment.getImageView(activity);
        // GONE also drops the lock image from layout while the animation runs.
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View contentView = MiuiAntiKilledDialogFragment.getContentView(activity);
        Animation animationUp = MiuiAntiKilledDialogFragment.getSlideUpAnimation(activity);
        contentView.startAnimation(animationUp);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
