/*
 * A compound view that inflates the permission guide layout and keeps its intro, grant, toggle,
 * ripple and hand views. setDescription fills its two texts, and startAnimation posts a runnable
 * that leads to the intro animation. playIntroAnimation runs three animators one after another,
 * each driving listener classes that receive this view. release marks the view inactive and
 * cancels the animation, and after that playIntroAnimation does nothing.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.permission.request.anim.GuideIntroListener;
import app.permission.request.anim.HighlightAlphaUpdateListener;
import app.permission.request.anim.HighlightStartListener;
import app.permission.request.anim.IconAlphaUpdateListener;
import app.permission.request.anim.StartGuideAnimationRunnable;
import app.permission.request.anim.TranslationAnimationListener;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

public class RuntimePermissionGuideView extends RelativeLayout {

    public View permissionIntroView;
    public View grantPermissionView;
    public ToggleView toggleView;
    public RippleView rippleView;
    public ImageView handView;

    public AnimatorSet animatorSet;
    /**
     * Pixels per dp, read once when the view is built.
     */
    public float density;
    /**
     * True from initViews until release. playIntroAnimation checks it, so a run triggered after
     * release does nothing.
     */
    public boolean isActive;

    public RuntimePermissionGuideView(Context context) {
        super(context);
        initViews(context);
    }

    public RuntimePermissionGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RuntimePermissionGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        // Passing this as the root attaches the inflated children directly to this view.
        LayoutInflater.from(context).inflate(R.layout.view_runtime_permissions_guide, this);

        permissionIntroView = findViewById(R.id.v_permission_intro);
        grantPermissionView = findViewById(R.id.v_grant_permission);
        toggleView = (ToggleView) findViewById(R.id.toggle_permission);
        rippleView = (RippleView) findViewById(R.id.ripple_desc_permission);
        handView = (ImageView) findViewById(R.id.iv_hand);
        density = getResources().getDisplayMetrics().density;
        isActive = true;
    }

    /**
     * These static accessors expose the child views and density to code that holds a guide view.
     */
    public static ImageView getHandView(RuntimePermissionGuideView view) {
        return view.handView;
    }

    public static RippleView getRippleView(RuntimePermissionGuideView view) {
        return view.rippleView;
    }

    public static View getGrantPermissionView(RuntimePermissionGuideView view) {
        return view.grantPermissionView;
    }

    public static ToggleView getToggleView(RuntimePermissionGuideView view) {
        return view.toggleView;
    }

    public static View getPermissionIntroView(RuntimePermissionGuideView view) {
        return view.permissionIntroView;
    }

    public static float getDensity(RuntimePermissionGuideView view) {
        return view.density;
    }

    public void setDescription(String title, String desc) {
        // The title goes into tv_desc and the description into tv_permission.
        TextView tvTitle = (TextView) findViewById(R.id.tv_desc);
        TextView tvDesc = (TextView) findViewById(R.id.tv_permission);
        tvTitle.setText(title);
        tvDesc.setText(desc);
    }

    public void startAnimation() {
        // post defers the start to a later turn of the UI thread's message queue instead of
        // running it inside this call.
        post(new StartGuideAnimationRunnable(this));
    }

    public static void playIntroAnimation(final RuntimePermissionGuideView view) {
        if(!view.isActive) {
            return;
        }
        // Any earlier run is stopped so two sets never drive the same views at once.
        view.cancelAnimation();
        // Resets both alphas so every run starts from the same look.
        view.permissionIntroView.setAlpha(1.0f);
        view.handView.setAlpha(0.0f);

        ValueAnimator grantViewAlphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        grantViewAlphaAnimator.setDuration(400);
        grantViewAlphaAnimator.addUpdateListener(new IconAlphaUpdateListener(view));

        ValueAnimator rippleHighlightAlphaAnimator = ValueAnimator.ofInt(0, 255);
        rippleHighlightAlphaAnimator.setDuration(250);
        rippleHighlightAlphaAnimator.addUpdateListener(new HighlightAlphaUpdateListener(view));
        rippleHighlightAlphaAnimator.addListener(new HighlightStartListener(view));

        ValueAnimator handMoveAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        handMoveAnimator.setDuration(1000);
        handMoveAnimator.setInterpolator(new DecelerateInterpolator(2.0f));
        handMoveAnimator.addUpdateListener(new TranslationAnimationListener(view));

        view.animatorSet = new AnimatorSet();
        // The full sequence lasts 250 + 400 + 1000 = 1650 ms. The hand move decelerates with
        // factor 2.
        view.animatorSet.playSequentially(rippleHighlightAlphaAnimator, grantViewAlphaAnimator, handMoveAnimator);
        view.animatorSet.addListener(new GuideIntroListener(view));
        view.animatorSet.start();
    }


    public final void cancelAnimation() {
        if (animatorSet != null) {
            // Listeners are removed before cancel, because cancel would otherwise tell them the
            // animation was cancelled and ended.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    /**
     * Does the same as cancelAnimation, and also clears isActive so no later run can start.
     */
    public void release() {
        isActive = false;
        if (this.animatorSet != null) {
            this.animatorSet.removeAllListeners();
            this.animatorSet.cancel();
            this.animatorSet = null;
        }
    }
}
