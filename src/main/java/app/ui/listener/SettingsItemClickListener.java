/*
 * Routes taps on the settings list by item id. Id 21 opens the rate-stars dialog, 22 opens
 * feedback, 23 opens the About screen, and 24 opens the developer screen only when the
 * developer_door_opened preference is true. Any other id does nothing.
 */
package app.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.AboutActivity;
import com.rennonix.paintist.main.ui.activity.SettingsActivity;
import com.rennonix.paintist.main.ui.activity.developer.DeveloperActivity;

import app.drawables.ThinkListItem;
import app.fill.dialog.RateStarsDialogFragment;
import app.resource.util.FeedbackLauncher;
import app.util2.AppPrefs;

public class SettingsItemClickListener implements ThinkListItem.OnItemClickListener {

    public final SettingsActivity activity;

    public SettingsItemClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, int id) {
        switch (id) {
            case 21: {
                RateStarsDialogFragment fragment = new RateStarsDialogFragment();
                fragment.showDialog(activity, "SettingsRateStarsDialogFragment");
                break;
            }

            case 22: {
                FeedbackLauncher.openFeedback(activity);
                break;
            }

            case 24: {
                Context appContext = activity.getApplicationContext();
                // Read through the application context, with a default of false, so the developer
                // screen stays closed until the flag has been stored as true.
                boolean isDeveloperDoorOpened = AppPrefs.prefs.getBoolean(appContext, "developer_door_opened", false);
                if (isDeveloperDoorOpened) {
                    Intent intent = new Intent(activity, DeveloperActivity.class);
                    activity.startActivity(intent);
                    // Settings is finished after the launch, so backing out of the developer
                    // screen does not return here.
                    activity.finish();
                }
                break;
            }

            case 23: {
                Intent intent = new Intent(activity, AboutActivity.class);
                // Only the About launch adds FLAG_ACTIVITY_NEW_TASK; the developer-screen launch
                // above does not.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                break;
            }
        }
    }
}
