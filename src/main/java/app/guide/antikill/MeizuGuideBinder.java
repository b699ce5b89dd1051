/*
 * Binds the Meizu anti-killed guide dialog's custom view after inflation. The background panel
 * gets the model's color as a tint, and the app image gets the model's disabled icon.
 */
package app.guide.antikill;

import android.view.View;
import android.widget.ImageView;

import app.guide.tip.PermissionDisplay;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.welvelix.common.permissionguide.activity.MeizuAntiKilledGuideDialogActivity.MeizuAntiKilledDialogFragment;

import d.p.b.m.dialog.ThinkDialogFragment;

public class MeizuGuideBinder implements ThinkDialogFragment.ThinkAlertBuilder.CustomViewCallback {
    public final PermissionDisplay model;

    /**
     * Only the model is kept; the fragment argument is not read.
     */
    public MeizuGuideBinder(MeizuAntiKilledDialogFragment guide, PermissionDisplay model) {
        this.model = model;
    }

    @Override
    public void onInflated(View view) {
        ImageView backgroundPanel = view.findViewById(R.id.iv_background_panel);
        backgroundPanel.setColorFilter(model.getColor());

        ImageView iconView = view.findViewById(R.id.iv_app);
        iconView.setImageDrawable(model.getDisabledIcon());
    }
}
