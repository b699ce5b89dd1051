package d.p.b.m.dialog;

import android.content.DialogInterface;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

/**
 * Yes button of the cancel confirmation. It passes the progress fragment to dispatchCancel.
 */
public class CancelConfirmYesListener implements DialogInterface.OnClickListener {
    public final CancelConfirmClickListener listener;

    public CancelConfirmYesListener(CancelConfirmClickListener cancelConfirmClickListener) {
        this.listener = cancelConfirmClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        ProgressDialogFragment.dispatchCancel(this.listener.fragment);
    }
}
