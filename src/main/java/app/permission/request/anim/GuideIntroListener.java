/*
 * When the intro animation ends, this listener prepares the guide views and plays four animators
 * in order. First the grant-permission view fades in over the intro while the ripple draws. Then
 * the hand moves across, the toggle fills while the hand fades, and finally the grant-permission
 * view fades out. Each helper listener it creates reads its view field, so all steps share one
 * guide view. When the whole set ends, GuideSetEndListener hands control back to the view through
 * startAnimation.
 */
package app.permission.request.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

/**
 * 引导权限开启动画结束后，依次播放淡入、移动、进度和淡出动画
 * */
public class GuideIntroListener extends AnimatorListenerAdapter {

    /**
     * Guide view whose child views every listener in this sequence reaches through the view's
     * static getters.
     */
    public final RuntimePermissionGuideView view;

    public GuideIntroListener(RuntimePermissionGuideView view) {
        this.view = view;
    }

    public final void onAnimationEnd(Animator animation) {
        // Shows the grant-permission view above its siblings and clears any vertical offset, so
        // the fade-in starts from its resting place.
        RuntimePermissionGuideView.getGrantPermissionView(this.view).setVisibility(View.VISIBLE);
        RuntimePermissionGuideView.getGrantPermissionView(this.view).bringToFront();
        RuntimePermissionGuideView.getGrantPermissionView(this.view).setTranslationY(0f);

        // Resets the toggle before the progress step checks it again, and enables the ripple that
        // the fade-in step draws.
        RuntimePermissionGuideView.getToggleView(this.view).reset();
        RuntimePermissionGuideView.getRippleView(this.view).rippleEnabled = true;

        ValueAnimator guideFade = ValueAnimator.ofFloat(0.0f, 1.0f);
        guideFade.setDuration(400);
        guideFade.setInterpolator(new AccelerateInterpolator());
        guideFade.addUpdateListener(new GuideFadeUpdateListener(this));
        guideFade.addListener(new GuideFadeEndListener(this));

        ValueAnimator translationSequence = ValueAnimator.ofFloat(0.0f, 1.0f);
        translationSequence.setDuration(1100);
        translationSequence.setInterpolator(new DecelerateInterpolator(2f));
        translationSequence.addUpdateListener(new TranslationSequenceUpdateListener(this));

        ValueAnimator progress = ValueAnimator.ofFloat(0.0f, 1.0f);
        progress.setDuration(500);
        progress.setInterpolator(new AccelerateInterpolator());
        progress.addUpdateListener(new ProgressUpdateListener(this));
        progress.addListener(new ProgressAnimatorListener(this));

        // Last step: fades the grant-permission view out after a 150 ms pause.
        ObjectAnimator guideHide = ObjectAnimator
                .ofFloat(RuntimePermissionGuideView.getGrantPermissionView(this.view), View.ALPHA, 1f, 0f);
        guideHide.setDuration(500);
        guideHide.setStartDelay(150);

        AnimatorSet animatorSet = new AnimatorSet();
        // Played in order, the steps take 400 + 1100 + 500 + 150 + 500 = 2650 ms before the set's
        // end listener fires.
        animatorSet.playSequentially(guideFade, translationSequence, progress, guideHide);
        animatorSet.addListener(new GuideSetEndListener(this));
        animatorSet.start();
    }

}
