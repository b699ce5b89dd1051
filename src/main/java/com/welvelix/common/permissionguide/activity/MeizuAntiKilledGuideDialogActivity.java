package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.activity.DialogFragmentActivity;

import app.common.base.guide.LayoutResources;
import app.guide.tip.PermissionDisplay;
import app.guide.tip.PermissionManager;
import app.common.base.guide.StringResources;
import app.guide.antikill.MeizuGuideBinder;
import d.p.b.m.dialog.ThinkDialogFragment;

/**
 * Shows the Meizu anti-kill guide and finishes as soon as the guide is dismissed.
 */
public class MeizuAntiKilledGuideDialogActivity extends DialogFragmentActivity {

    @Override
    public void onContentReady() {

        MeizuAntiKilledDialogFragment fragment = new MeizuAntiKilledDialogFragment();
        // Not cancelable, so back presses and outside taps leave it open. The user closes it with
        // the button.
        fragment.setCancelable(false);
        fragment.showDialog(this, "HowToDoDialogFragment");
    }

    public static class MeizuAntiKilledDialogFragment extends ThinkDialogFragment {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            PermissionDisplay callback = PermissionManager.getInstance().getCallback();
            String appName = callback.getTitle();

            // Both steps take the app title as an argument. They are joined with "<br>" because
            // Html.fromHtml collapses plain newlines.
            String description =
                    getString(StringResources.dialog_msg_meizu_how_to_anti_killed_1, appName)
                            + "<br>" + getString(StringResources.dialog_msg_meizu_how_to_anti_killed_2, appName);

            ThinkAlertBuilder builder = new ThinkAlertBuilder(getContext());
            builder.titleLayoutId = LayoutResources.dialog_title_anti_killed_meizu;
            builder.titleViewBinder = new MeizuGuideBinder(this, callback);
            builder.titleSize = ThinkDialogFragment.TitleSize.BIG;
            builder.setTitle(StringResources.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(description);
            builder.setPositiveButton(StringResources.got_it, null);
            return builder.create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Finishing the host on every dismissal keeps an empty activity from staying behind.
            if (!mViewDestroyed) {
                dismissInternal(true, true);
            }
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
