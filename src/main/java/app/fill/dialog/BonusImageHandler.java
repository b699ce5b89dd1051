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
        // BonusResponseCallback sends 0 once colorFillInfo is set. The image loads only while the
        // dialog is attached.
        if (message.what == 0) {
            FragmentActivity activity = this.dialog.getActivity();
            if (activity != null) {
                AppUtils.getFragmentRequestManager(activity).a_5(BonusDialog.getColorFillInfo(this.dialog).imageUrl).a_10(new BonusBlurTransformation(this)).a(BonusDialog.getImageView(this.dialog));
            }
        }
    }
}
