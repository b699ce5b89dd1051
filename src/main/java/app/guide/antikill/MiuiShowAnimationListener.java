/*
 * Reacts to the end of an animation on the MIUI guide by showing the lock image again and, three
 * seconds later, running the fragment's animation starter. Start and repeat events are ignored.
 */
package app.guide.antikill;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.welvelix.common.permissionguide.activity.MiuiAntiKilledGuideDialogActivity.MiuiAntiKilledDialogFragment;

public class MiuiShowAnimationListener implements Animation.AnimationListener {
    public final MiuiAntiKilledDialogFragment activity;

    public MiuiShowAnimationListener(MiuiAntiKilledDialogFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ImageView imageView = MiuiAntiKilledDialogFragment.getImageView(activity);
        imageView.setVisibility(View.VISIBLE);

        View contentView = MiuiAntiKilledDialogFragment.getContentView(activity);
        // 3000L is three seconds; posting on the content view runs the starter on that view's UI
        // thread queue.
        contentView.postDelayed(MiuiAntiKilledDialogFragment.getAnimationStarter(activity), 3000L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
