/*
 * Shows a one-button how-to dialog whose message is picked by an integer code sent in the
 * launching intent, and keeps a floating tip up while the dialog is off screen. start puts the
 * code under "SayWhat", and onContentReady copies it into the fragment's arguments. onCreateDialog
 * maps the code to a string resource and fills in the app title. The fragment hides the tip in
 * onStart and shows it in onStop. The tip's callback calls start again with the config's type, so
 * the guide can be reopened after the user leaves it.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.activity.DialogFragmentActivity;

import app.guide.tip.PermissionDisplay;
import app.guide.tip.PermissionManager;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import app.guide.tip.TipIndicator;
import d.p.b.m.dialog.ThinkDialogFragment;

public class CommonGuideDialogActivity extends DialogFragmentActivity {

    public static void start(Context context, int sayWhat) {
        Intent intent = new Intent(context, CommonGuideDialogActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity, such as the
        // one handed to the tip callback.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SayWhat", sayWhat);
        context.startActivity(intent);
    }

    @Override
    public void onContentReady() {
        int sayWhat = getIntent().getIntExtra("SayWhat", -1);
        // The -1 default means the extra was absent. Any negative code closes the activity without
        // showing a dialog.
        if (sayWhat < 0) {
            finish();
            return;
        }
        CommonGuideDialogFragment fragment = new CommonGuideDialogFragment();
        Bundle args = new Bundle();
        args.putInt("say_what_index", sayWhat);
        fragment.setArguments(args);
        // The fragment takes over from here, and its dismissal finishes this activity.
        fragment.showDialog(this, "CommonGuideDialogFragment");
    }

    public static class CommonGuideDialogFragment extends ThinkDialogFragment {
        /**
         * Stored as a field so onStop can build the tip config from the same code that chose the
         * message.
         */
        public int sayWhatIndex = 0;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            sayWhatIndex = getArguments().getInt("say_what_index");
            int description = 0;

            // Several codes share one generic message; for example, 2, 16, 18 and 129 all map to
            // the find-and-enable string.
            switch (sayWhatIndex) {
                case 129:
                    description = R.string.dialog_msg_find_and_enable;
                    break;
                case 128:
                    description = R.string.dialog_msg_oneplus_how_to_allow_background_running;
                    break;
                case 112:
                    description = R.string.dialog_msg_smartisan_how_to_allow_float_window;
                    break;
                case 97:
                    description = R.string.dialog_msg_meizu_how_to_enable_auto_start;
                    break;
                case 96:
                    description = R.string.dialog_msg_meizu_how_to_allow_float_window;
                    break;
                case 80:
                    description = R.string.dialog_msg_samsung_s8_how_to_enable_background_running;
                    break;
                case 81:
                    description = R.string.dialog_msg_samsung_other_how_to_enable_background_running;
                    break;
                case 66:
                    description = R.string.dialog_msg_vivo_how_to_allow_float_window_on_lock_screen;
                    break;
                case 65:
                    description = R.string.dialog_msg_vivo_how_to_enable_auto_start;
                    break;
                case 64:
                    description = R.string.dialog_msg_vivo_how_to_allow_float_window;
                    break;
                case 50:
                    description = R.string.dialog_msg_oppo_how_to_enable_call;
                    break;
                case 49:
                    description = R.string.dialog_msg_oppo_how_to_enable_auto_start;
                    break;
                case 48:
                    description = R.string.dialog_msg_oppo_how_to_allow_float_window;
                    break;
                case 33:
                    description = R.string.dialog_msg_miui_how_to_allow_float_window_on_lock_screen;
                    break;
                case 32:
                    description = R.string.dialog_msg_miui_how_to_allow_float_window;
                    break;
                case 21:
                    description = R.string.dialog_msg_huawei_how_to_allow_background_running_above_emui8;
                    break;
                case 20:
                    description = R.string.dialog_msg_huawei_how_to_enable_auto_start_above_emui8;
                    break;
                case 19:
                    description = R.string.dialog_msg_huawei_how_to_enable_camera;
                    break;
                case 18:
                    description = R.string.dialog_msg_find_and_enable;
                    break;
                case 17:
                    description = R.string.dialog_msg_find_and_disable;
                    break;
                case 16:
                    description = R.string.dialog_msg_find_and_enable;
                    break;
                case 3:
                    description = R.string.dialog_msg_single_option_enable;
                    break;
                case 2:
                    description = R.string.dialog_msg_find_and_enable;
                    break;
                case 1:
                    description = R.string.dialog_msg_how_to_enable_auto_start;
                    break;
                case 0:
                    description = R.string.th_dialog_msg_bind_notification;
                    break;
                default:
                    break;
            }

            PermissionDisplay callback = PermissionManager.getInstance().getCallback();
            ThinkAlertBuilder builder = new ThinkAlertBuilder(getActivity());
            builder.titleIcon = callback.getIcon();
            builder.setTitle(R.string.dialog_title_how_to_do);
            // Each resource is a format string whose argument is the app title from the permission
            // display callback. The result is parsed as HTML so that markup in the strings
            // renders.
            builder.message = Html.fromHtml(getString(description, callback.getTitle()));
            // The button has no listener of its own; closing the dialog leads to onDismiss below.
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            // Finishing the host keeps it from staying open with no dialog after the guide closes.
            // The null check covers a fragment that is already detached.
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            // Hides the tip while the dialog is on screen, so the two are not shown together.
            TipIndicator.hide(getContext());
        }

        @Override
        public void onStop() {
            Context context = getContext();
            if (context != null) {
                // Shown when the dialog leaves the screen, for example when another activity
                // covers it. The tip carries the same code so the listener can reopen this guide.
                TipIndicator.TipConfig tipConfig = new TipIndicator.TipConfig(sayWhatIndex);
                TipIndicator.show(context, tipConfig, new ReopenGuideListener());
            }
            super.onStop();
        }
    }

    /**
     * Links the tip back to the dialog: when the tip's guide is dismissed, this restarts
     * CommonGuideDialogActivity with the config's type as the code.
     */
    public static class ReopenGuideListener implements TipIndicator.TipCallback {

        @Override
        public void onGuideDismissed(Context context, TipIndicator.TipConfig tipConfig) {
            CommonGuideDialogActivity.start(context, tipConfig.type);
        }
    }
}
