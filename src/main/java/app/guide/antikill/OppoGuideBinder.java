/*
 * Binds the Oppo anti-killed guide dialog's custom view after inflation. It tints the background
 * panel with the model's color and fills two image views: iv_app with the disabled icon and
 * iv_app_icon with the normal icon.
 */
package app.guide.antikill;

import android.view.View;
import android.widget.ImageView;

import app.guide.tip.PermissionDisplay;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.welvelix.common.permissionguide.activity.OppoAntiKilledGuideDialogActivity.OppoAntiKilledDialogFragment;

import d.p.b.m.dialog.ThinkDialogFragment;

public class OppoGuideBinder implements ThinkDialogFragment.ThinkAlertBuilder.CustomViewCallback {
    public final PermissionDisplay model;

    /**
     * Only the model is kept; the fragment argument is unused.
     */
    public OppoGuideBinder(OppoAntiKilledDialogFragment guide, PermissionDisplay model) {
        this.model = model;
    }

    @Override
    public void onInflated(View view) {
        ImageView backgroundPanel = view.findViewById(R.id.iv_background_panel);
        backgroundPanel.setColorFilter(model.getColor());

        ImageView iconView = view.findViewById(R.id.iv_app);
        iconView.setImageDrawable(model.getDisabledIcon());

        // The same local is reused, so the dialog shows both the disabled and the normal icon.
        iconView = view.findViewById(R.id.iv_app_icon);
        iconView.setImageDrawable(model.getIcon());
    }
}
