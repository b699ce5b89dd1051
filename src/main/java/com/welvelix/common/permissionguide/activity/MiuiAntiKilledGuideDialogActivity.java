/*
 * Hosts a guide dialog built from the anti-killed string resources, with a big custom title bound
 * by MiuiGuideBinder and two slide animations. onCreateDialog loads the animations and builds the
 * dialog. onStart posts animationStarter on contentView with a two-second delay, and onStop clears
 * any running animation and removes that post. The static getters and setters read and write the
 * fragment's fields for code that holds only the fragment. Closing the dialog finishes the host
 * activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.activity.DialogFragmentActivity;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import app.guide.tip.PermissionDisplay;
import app.guide.tip.PermissionManager;
import app.guide.antikill.MiuiAnimationRunnable;
import app.guide.antikill.MiuiGuideBinder;
import app.guide.antikill.MiuiHideAnimationListener;
import app.guide.antikill.MiuiShowAnimationListener;
import d.p.b.m.dialog.ThinkDialogFragment;

public class MiuiAntiKilledGuideDialogActivity extends DialogFragmentActivity {

    @Override
    public void onContentReady() {

        MiuiAntiKilledDialogFragment fragment = new MiuiAntiKilledDialogFragment();
        fragment.setCancelable(false);
        fragment.showDialog(this, "HowToDoDialogFragment");
    }

    public static class MiuiAntiKilledDialogFragment extends ThinkDialogFragment {

        /**
         * Loaded in onCreateDialog and null before then, so setupAnimationListeners must not run
         * any earlier.
         */
        public Animation slideDownAnimation;
        public Animation slideUpAnimation;
        public ImageView imageView;
        /**
         * Must be set through setContentView before onStart, which posts to it without a null
         * check.
         */
        public View contentView;

        /**
         * Kept as one instance so that removeCallbacks in onStop matches and drops the same
         * pending post.
         */
        public final Runnable animationStarter = new MiuiAnimationRunnable(this);

        public static ImageView getImageView(MiuiAntiKilledDialogFragment fragment) {
            return fragment.imageView;
        }

        public static View getContentView(MiuiAntiKilledDialogFragment fragment) {
            return fragment.contentView;
        }

        /**
         * Attaches the hide listener to the slide-down animation and the show listener to the
         * slide-up one.
         */
        public static void setupAnimationListeners(MiuiAntiKilledDialogFragment fragment) {
            fragment.slideDownAnimation.setAnimationListener(new MiuiHideAnimationListener(fragment));
            fragment.slideUpAnimation.setAnimationListener(new MiuiShowAnimationListener(fragment));
        }

        public static Animation getSlideUpAnimation(MiuiAntiKilledDialogFragment fragment) {
            return fragment.slideUpAnimation;
        }

        public static Runnable getAnimationStarter(MiuiAntiKilledDialogFragment fragment) {
            return fragment.animationStarter;
        }

        public static Animation getSlideDownAnimation(MiuiAntiKilledDialogFragment fragment) {
            return fragment.slideDownAnimation;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            PermissionDisplay callback = PermissionManager.getInstance().getCallback();
            String appName = callback.getTitle();

            // Only the second string takes the app name. The two are joined with an HTML line
            // break.
            String description =
                    getString(R.string.dialog_msg_miui_how_to_anti_killed_1)
                            + "<br>" + getString(R.string.dialog_msg_miui_how_to_anti_killed_2, appName);

            slideDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.miui_anti_killed_slide_down);
            slideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.miui_anti_killed_slide_up);

            ThinkAlertBuilder builder = new ThinkAlertBuilder(getContext());
            builder.titleLayoutId = R.layout.dialog_title_anti_killed_miui;
            builder.titleViewBinder = new MiuiGuideBinder(this, callback);
            builder.titleSize = ThinkDialogFragment.TitleSize.BIG;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(description);
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            // Delays the first animation by 2000 ms after the fragment starts.
            contentView.postDelayed(animationStarter, 2000);
        }

        @Override
        public void onStop() {
            contentView.clearAnimation();
            // Removing the pending runnable keeps it from starting an animation after the fragment
            // has stopped. clearAnimation ends any animation already running.
            contentView.removeCallbacks(animationStarter);
            super.onStop();
        }

        /**
         * Returns the same view so the assignment can be used as an expression.
         */
        public static ImageView setImageView(MiuiAntiKilledDialogFragment fragment, ImageView imageView) {
            fragment.imageView = imageView;
            return imageView;
        }

        public static View setContentView(MiuiAntiKilledDialogFragment fragment, View contentView) {
            fragment.contentView = contentView;
            return contentView;
        }
    }
}
