/*
 * Dialog button handler that does nothing and ignores the fragment passed to it, so the button
 * leaves only the dialog's standard dismissal.
 */
package app.ui.developer.listener;

import android.content.DialogInterface;

import com.rennonix.paintist.main.ui.activity.developer.DeveloperActivity;

public class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public NoOpDialogClickListener(DeveloperActivity.FakeRegionDialog fragment) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
