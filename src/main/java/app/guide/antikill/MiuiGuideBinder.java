/*
 * Binds the MIUI guide dialog's custom view and hands some of its views to the fragment for
 * animation. It tints the background, shows the normal and disabled app icons, and stores the lock
 * icon and app screen views through the fragment's static setters. Setting up the animation
 * listeners comes last, because the listeners in this package read those stored views back.
 */
package app.guide.antikill;

import android.view.View;
import android.widget.ImageView;

import app.guide.tip.PermissionDisplay;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.welvelix.common.permissionguide.activity.MiuiAntiKilledGuideDialogActivity.MiuiAntiKilledDialogFragment;

import d.p.b.m.dialog.ThinkDialogFragment;

public class MiuiGuideBinder implements ThinkDialogFragment.ThinkAlertBuilder.CustomViewCallback {
    public final PermissionDisplay model;

    public final MiuiAntiKilledDialogFragment activity;

    public MiuiGuideBinder(MiuiAntiKilledDialogFragment activity, PermissionDisplay model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onInflated(View view) {
        ImageView backgroundPanel = view.findViewById(R.id.iv_background_panel);
        backgroundPanel.setColorFilter(model.getColor());

        ImageView lockView = view.findViewById(R.id.iv_lock_icon);
        // The lock view is stored on the fragment rather than here; the show and hide listeners
        // toggle its visibility through getImageView.
        MiuiAntiKilledDialogFragment.setImageView(activity, lockView);

        ImageView iconView = view.findViewById(R.id.iv_app_icon);
        iconView.setImageDrawable(model.getIcon());

        // The local is reused for a second image, which gets the disabled icon while iv_app_icon
        // shows the normal one.
        iconView = view.findViewById(R.id.iv_app);
        iconView.setImageDrawable(model.getDisabledIcon());

        View contentView = view.findViewById(R.id.v_app_screen);
        MiuiAntiKilledDialogFragment.setContentView(activity, contentView);

        // Runs after both setters, so the lock and screen views are already in place when the
        // listeners and runnable need them.
        MiuiAntiKilledDialogFragment.setupAnimationListeners(activity);
    }
}
