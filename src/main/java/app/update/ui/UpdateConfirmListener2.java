/*
 * Dialog click handler for the negative button when the update is not forced. It passes its
 * fragment and version info to UpdateController.onNegativeButtonClick, and because it is set
 * through the builder, the dialog is dismissed after the click as usual.
 */
package app.update.ui;

import android.content.DialogInterface;

import com.welvelix.common.appupdate.UpdateController;

/*
 *
 * Listener for the skip / not now button in the update dialog.
 */
public class UpdateConfirmListener2 implements DialogInterface.OnClickListener {
    public final UpdateDialogFragment fragment;

    public UpdateConfirmListener2(UpdateDialogFragment fragment, UpdateController.VersionInfo versionInfo) {
        this.fragment = fragment;
        this.versionInfo = versionInfo;
    }

    public final UpdateController.VersionInfo versionInfo;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateController.getInstance().onNegativeButtonClick(fragment, versionInfo);

    }
}
