/*
 * Hosts a guide dialog built from the anti-killed string resources, with a big custom title from
 * its own layout. onContentReady shows the fragment. onCreateDialog binds the title through
 * VivoGuideBinder, using the fragment and the permission display callback. Closing the dialog
 * finishes the host activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.activity.DialogFragmentActivity;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import app.guide.tip.PermissionDisplay;
import app.guide.tip.PermissionManager;
import app.guide.antikill.VivoGuideBinder;
import d.p.b.m.dialog.ThinkDialogFragment;

public class VivoAntiKilledGuideDialogActivity extends DialogFragmentActivity {

    @Override
    public void onContentReady() {

        VivoAntiKilledDialogFragment fragment = new VivoAntiKilledDialogFragment();
        // Not cancelable, so only the button closes the dialog; back presses and outside touches
        // do nothing.
        fragment.setCancelable(false);
        fragment.showDialog(this, "HowToDoDialogFragment");
    }

    public static class VivoAntiKilledDialogFragment extends ThinkDialogFragment {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            PermissionDisplay callback = PermissionManager.getInstance().getCallback();

            // Two instruction strings with no app name, joined by an HTML line break that
            // Html.fromHtml renders as a new line.
            String description =
                    getString(R.string.dialog_msg_vivo_how_to_anti_killed_1)
                            + "<br>" + getString(R.string.dialog_msg_vivo_how_to_anti_killed_2);

            ThinkAlertBuilder builder = new ThinkAlertBuilder(getContext());
            builder.titleLayoutId = R.layout.dialog_title_anti_killed_vivo;
            builder.titleViewBinder = new VivoGuideBinder(this, callback);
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
            // Ending the host along with the dialog keeps an empty activity from staying on
            // screen.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
