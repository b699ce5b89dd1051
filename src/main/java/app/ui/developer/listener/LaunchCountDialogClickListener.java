/*
 * Handles choices in the launch-count dialog. Choice 0 resets the stored launch count to 0 and
 * choice 1 adds one to it; both then reload the misc info items.
 */
package app.ui.developer.listener;

import android.content.DialogInterface;

import com.rennonix.paintist.main.ui.activity.developer.MiscInfoDebugActivity;

import app.util2.AppPrefs;

public class LaunchCountDialogClickListener implements DialogInterface.OnClickListener {

    public final MiscInfoDebugActivity.LaunchCountDialog fragment;

    public LaunchCountDialogClickListener(MiscInfoDebugActivity.LaunchCountDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                // getActivity() is cast with no null check, so the dialog must still be attached
                // to a MiscInfoDebugActivity.
                AppPrefs.setLaunchTimes(fragment.getActivity(), 0);
                MiscInfoDebugActivity.reloadInfoItems((MiscInfoDebugActivity) fragment.getActivity());
                break;
            }
            case 1: {
                // Read, add one, write back; for example, a stored 4 becomes 5.
                AppPrefs.setLaunchTimes(fragment.getActivity(), AppPrefs.getLaunchTimes(fragment.getActivity()) + 1);
                MiscInfoDebugActivity.reloadInfoItems((MiscInfoDebugActivity) fragment.getActivity());
                break;
            }
        }
    }
}
