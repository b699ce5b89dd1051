/*
 * Hosts the update dialog for callers whose activity is not a FragmentActivity. onCreate lets the
 * window extend past the screen and fills it with an empty clickable container. It then reads the
 * VersionInfo from the extra and shows a dialog fragment subclass, which finishes this activity
 * when the dialog is dismissed.
 */
package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.appupdate.UpdateController.VersionInfo;

import app.update.ui.CloseClickListener;
import app.update.ui.UpdateDialogFragment;

/**
 * Proxy activity for show update dialog.
 *
 * @see UpdateDialogFragment
 */
public class UpdateDialogActivity extends ThinkActivity {
    /**
     * UpdateController.showUpdateDialog uses this key when starting the activity.
     */
    public static String versionInfoExtra = "version_info";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int sdkInt = Build.VERSION.SDK_INT;
        // Allow the window to extend outside of the screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Empty layout that handles clicks outside of the dialog.
        LinearLayout container = new LinearLayout(this);
        // Taps on the container, which fills the window behind the dialog, go to
        // CloseClickListener with this activity.
        container.setOnClickListener(new CloseClickListener(this));
        setContentView(container);

        VersionInfo versionInfo = getIntent().getParcelableExtra(versionInfoExtra);
        UpdateDialogFragment dialogFragment = new UpdateDialogFragmentInActivity();
        dialogFragment.setArguments(UpdateDialogFragment.newInstance(versionInfo));
        dialogFragment.show(getSupportFragmentManager(), "UpdateDialogFragmentInDialogActivity");
    }

    /**
     * Update dialog that finishes the host activity when dismissed.
     */
    public static class UpdateDialogFragmentInActivity extends UpdateDialogFragment {
        @Override
        public void onDismiss(DialogInterface dialog) {
            Activity activity = getActivity();
            if (activity != null) {
                // Finishing here means closing the dialog also closes the otherwise empty proxy
                // activity.
                activity.finish();
            }
            super.onDismiss(dialog);
        }
    }
}
