/*
 * Handler that, on message 0, loads the bonus picture's alternate thumbnail through Glide, rounds
 * it with BonusBlurTransformation and shows it in the dialog's image view.
 */
package app.fill.dialog;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import app.util2.AppUtils;

public class BonusImageHandler extends Handler {
    public final BonusDialog dialog;

    public BonusImageHandler(BonusDialog bonusDialog) {
        this.dialog = bonusDialog;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        // Only message 0 is handled; the response callback sends it after setting colorFillInfo,
        // which is read here without a check.
        if (message.what == 0) {
            FragmentActivity activity = this.dialog.getActivity();
            // Skipped when the dialog is no longer attached to an activity.
            if (activity != null) {
                AppUtils.getFragmentRequestManager(activity).load(BonusDialog.getColorFillInfo(this.dialog).altThumbnailUrl).transform(new BonusBlurTransformation(this)).into(BonusDialog.getImageView(this.dialog));
            }
        }
    }
}
