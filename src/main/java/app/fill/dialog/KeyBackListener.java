/*
 * Dialog key listener for the back key. On back, it drops everything pending on the dialog's
 * handler, then finishes the host activity if one is attached.
 */
package app.fill.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class KeyBackListener implements DialogInterface.OnKeyListener {
    public final ColorFillDialog fragment;

    public KeyBackListener(ColorFillDialog colorFillDialog) {
        this.fragment = colorFillDialog;
    }

    /**
     * The key action is not checked, so both the down and the up event of one back press take this
     * branch.
     */
    private void handleKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A null token removes every queued callback and message, so nothing already posted to
            // mHandler runs once the activity starts finishing.
            this.fragment.mHandler.removeCallbacksAndMessages(null);
            Activity activity = this.fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        handleKey(dialogInterface, keyCode, keyEvent);
        // Returning false leaves the event unconsumed, so the dialog's own back handling still
        // runs afterwards.
        return false;
    }

}
