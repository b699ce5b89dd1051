/*
 * For forced updates, once the dialog is shown, replaces the negative button's click handling with
 * SkipClickListener.
 */
package app.update.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.welvelix.common.appupdate.UpdateController;

/*
 *
 * 显示监听器
 */
public class DialogShowListener implements DialogInterface.OnShowListener {

    public final UpdateDialogFragment fragment;
    public final AlertDialog dialog;
    public final UpdateController.VersionInfo versionInfo;

    public DialogShowListener(UpdateDialogFragment fragment, AlertDialog dialog, UpdateController.VersionInfo versionInfo) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.versionInfo = versionInfo;
    }

    /**
     * Buttons exist only after the dialog is shown. A listener set directly on the button replaces
     * the AlertDialog handler that would otherwise dismiss the dialog, so the dialog stays open on
     * click.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        //Replace the click handler of the negative button.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new SkipClickListener(this));
    }
}
