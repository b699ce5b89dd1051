/*
 * Saves the number picked in the random-number dialog as user_random_number, then kills the app's
 * own process.
 */
package app.ui.developer.listener;

import android.content.DialogInterface;
import android.os.Process;
import android.widget.NumberPicker;

import com.rennonix.paintist.main.ui.activity.developer.DeveloperActivity;

import app.util2.AppPrefs;

public class RandomNumberDialogClickListener implements DialogInterface.OnClickListener {
    public final DeveloperActivity.RandomNumberDialog dialog;
    public final NumberPicker picker;

    public RandomNumberDialogClickListener(DeveloperActivity.RandomNumberDialog dialog, NumberPicker picker) {
        this.dialog = dialog;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The parameter named dialog hides the field of the same name, so this.dialog is used to
        // reach the fragment and its context.
        int newRandomNumber = picker.getValue();
        AppPrefs.prefs.putInt(this.dialog.getContext(), "user_random_number", newRandomNumber);
        // The which value is never checked, so any button routed here saves the number and ends
        // the process.
        Process.killProcess(Process.myPid());
    }
}
