/*
 * Delayed callback for the server-time item. It refreshes the developer info list, then toasts the
 * stored obtain-server time as a date.
 */
package app.ui.developer.listener;

import android.widget.Toast;

import app.util2.AppPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.rennonix.paintist.main.ui.activity.developer.DeveloperActivity;

public class DeveloperDateToastRunnable implements Runnable {
    public final DeveloperItemClickListener owner;

    public DeveloperDateToastRunnable(DeveloperItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The runnable fires after a delay, so the activity may already be destroyed; in that case
        // it does nothing.
        if (owner.activity.isDestroyed()) {
            return;
        }
        DeveloperActivity.refreshInfoList(owner.activity);

        Date obtainDate = new Date(AppPrefs.getCurrentObtainServerTime(owner.activity));
        // Formatted in the default time zone, so a time one day before now shows as yesterday's
        // date.
        String dateInfo = new SimpleDateFormat("yyyy-MM-dd").format(obtainDate);
        Toast.makeText(owner.activity, "success ==> " + dateInfo, Toast.LENGTH_SHORT).show();
    }
}
