/*
 * Click handler that asks the user to confirm cancelling a progress dialog. It builds a Yes/No
 * alert, stores it on the progress fragment, sets the fragment's activity as the alert's owner and
 * shows it. Yes runs CancelConfirmYesListener, and No has no listener, so it only closes the
 * alert.
 */
package d.p.b.m.dialog;

import android.view.View;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

public class CancelConfirmClickListener implements View.OnClickListener {
    public final ProgressDialogFragment fragment;

    public CancelConfirmClickListener(ProgressDialogFragment progressDialogFragment) {
        this.fragment = progressDialogFragment;
    }

    @Override
    // android.view.View.OnClickListener
    public void onClick(View view) {
        ThinkDialogFragment.ThinkAlertBuilder thinkAlertBuilder = new ThinkDialogFragment.ThinkAlertBuilder(this.fragment.getActivity());
        thinkAlertBuilder.setTitle(R.string.cancel);
        thinkAlertBuilder.messageResId = R.string.th_cancel_confirm;
        thinkAlertBuilder.setPositiveButton(R.string.yes, new CancelConfirmYesListener(this));
        thinkAlertBuilder.setNegativeButton(R.string.no, null);
        // The alert is kept on the fragment rather than in a local, and the next two calls read
        // that same stored instance back through getAlertDialog.
        ProgressDialogFragment.setAlertDialog(this.fragment, thinkAlertBuilder.create());
        ProgressDialogFragment.getAlertDialog(this.fragment).setOwnerActivity(this.fragment.getActivity());
        ProgressDialogFragment.getAlertDialog(this.fragment).show();
    }
}
