/*
 * Dialog button handler that, for any button index it receives, hands its fragment and version
 * info to the UpdateController singleton's onNegativeButtonClick.
 */
package app.update.ui;

import android.content.DialogInterface;

import com.welvelix.common.appupdate.UpdateController;

public class UpdateConfirmListener implements DialogInterface.OnClickListener {

    public final UpdateDialogFragment fragment;
    public final UpdateController.VersionInfo versionInfo;

    public UpdateConfirmListener(UpdateDialogFragment fragment, UpdateController.VersionInfo versionInfo) {
        this.fragment = fragment;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is never read, so this listener behaves the same whichever dialog
        // button it is attached to.
        UpdateController.getInstance().onNegativeButtonClick(fragment, versionInfo);
    }
}
