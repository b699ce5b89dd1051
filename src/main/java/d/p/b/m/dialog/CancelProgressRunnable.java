/*
 * Runnable that, when run, calls registerWith on the progress fragment with its current activity;
 * unlike CancelProgressClickListener it notifies no listener.
 */
package d.p.b.m.dialog;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

public class CancelProgressRunnable implements Runnable {
    public final ProgressDialogFragment fragment;

    public CancelProgressRunnable(ProgressDialogFragment progressDialogFragment) {
        this.fragment = progressDialogFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.registerWith(this.fragment.getActivity());
    }
}
