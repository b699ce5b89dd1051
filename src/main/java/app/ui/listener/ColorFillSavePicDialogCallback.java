/*
 * Save-start hook that shows a progress dialog over the fill activity.
 */
package app.ui.listener;

import app.fill.dialog.InfoDialogFragment;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillSavePicDialogCallback implements ColorFillActivity.SaveWaitTask.Callback {

    public final ColorFillActivity activity;

    public ColorFillSavePicDialogCallback(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveStart() {
        InfoDialogFragment savePicDialog = new InfoDialogFragment();
        // The dialog is not cancelable, so the user cannot dismiss it with back or an outside tap
        // while saving is in progress.
        savePicDialog.setCancelable(false);
        savePicDialog.showDialog(activity, "SavePicProgressDialogFragment");
    }

}
