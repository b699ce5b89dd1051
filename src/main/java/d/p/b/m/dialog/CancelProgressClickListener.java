/*
 * Click handler for a progress dialog button. It passes the fragment's current activity to
 * registerWith, then, if the fragment has a listener, reports completion to it through onCompleted
 * with the fragment itself.
 */
package d.p.b.m.dialog;

import android.view.View;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

public class CancelProgressClickListener implements View.OnClickListener {
    public final ProgressDialogFragment fragment;

    public CancelProgressClickListener(ProgressDialogFragment progressDialogFragment) {
        this.fragment = progressDialogFragment;
    }

    @Override
    // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.registerWith(this.fragment.getActivity());
        if (ProgressDialogFragment.getListener(this.fragment) != null) {
            ProgressDialogFragment.getListener(this.fragment).onCompleted(this.fragment);
        }
    }
}
