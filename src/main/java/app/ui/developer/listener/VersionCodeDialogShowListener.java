/*
 * Runs when the version-code dialog appears. It replaces the positive button's click handler with
 * a VersionCodeOkClickListener, which reads the fragment, dialog and edit text through this
 * holder.
 */
package app.ui.developer.listener;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.rennonix.paintist.main.ui.activity.developer.MiscInfoDebugActivity;
import com.rengwuxian.materialedittext.MaterialEditText;

public class VersionCodeDialogShowListener implements DialogInterface.OnShowListener {
    public final MiscInfoDebugActivity.VersionCodeDialog fragment;
    public final AlertDialog dialog;
    public final MaterialEditText editText;

    public VersionCodeDialogShowListener(MiscInfoDebugActivity.VersionCodeDialog fragment, AlertDialog dialog, MaterialEditText editText) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Replace the default positive-button handler so invalid input keeps the dialog open
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new VersionCodeOkClickListener(this));
    }
}
