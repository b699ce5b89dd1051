/*
 * Handles choices in the install-time dialog. Choice 1 sets the install time to now and choice 0
 * sets it to a fixed past instant; either one then refreshes the developer info list.
 */
package app.ui.developer.listener;

import android.content.DialogInterface;

import com.rennonix.paintist.main.ui.activity.developer.DeveloperActivity;

import app.util2.AppPrefs;

public class DeveloperTimeDialogClickListener implements DialogInterface.OnClickListener {

    public final DeveloperActivity.InstallTimeDialog fragment;

    public DeveloperTimeDialogClickListener(DeveloperActivity.InstallTimeDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 1: {
                // The time is saved before the null check. The list refresh runs only while the
                // fragment is still attached, because getActivity() returns null after it
                // detaches.
                AppPrefs.setInstallTime(fragment.getActivity(), System.currentTimeMillis());
                if (fragment.getActivity() != null) {
                    DeveloperActivity.refreshInfoList((DeveloperActivity) fragment.getActivity());
                }
                break;
            }
            case 0: {
                // 946684800L * 1000 evaluates in long arithmetic to 946 684 800 000, a millisecond
                // value like System.currentTimeMillis() in the other branch.
                AppPrefs.setInstallTime(fragment.getActivity(), /*01012000*/ 946684800L * 1000);
                if (fragment.getActivity() != null) {
                    DeveloperActivity.refreshInfoList((DeveloperActivity) fragment.getActivity());
                }
                break;
            }
        }
    }
}
