/*
 * Handles the result of the saved-progress check started by ItemClickController. It first closes
 * any dialog tagged StateDialogFragment on the controller's activity. It then either shows the
 * finished dialog for the selected item or opens the fill screen for it. Both the activity and the
 * item are read from ItemClickController, and nothing happens while no activity has been set.
 */
package app.controller;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import d.p.analytics.AnalyticsManager;
import app.fill.dialog.FinishedFillFragment;

public class ClickResultListener implements ItemClickController.SvgCheckTask.SvgCheckListener {
    public final ItemClickController controller;

    public ClickResultListener(ItemClickController controller) {
        this.controller = controller;
    }

    public void onSvgStarted() {

    }

    /**
     * finished is true when the stored record is marked closed. itemId is not read here; the
     * controller's selectedItem is used instead.
     */
    public void onSvgChecked(String itemId, boolean finished) {

        if (ItemClickController.activity != null) {

            Fragment fragment = ItemClickController.activity.getSupportFragmentManager()
                    .findFragmentByTag("StateDialogFragment");
            // The finished dialog below is shown under this same tag, so any earlier one is
            // dismissed before a new one appears.
            if (null != fragment) {
                ((DialogFragment) fragment).dismiss();
            }

            if (finished) {
                ColorFillInfo itemInfo = ItemClickController.getSelectedItem(controller);
                FinishedFillFragment dialog = new FinishedFillFragment();
                Bundle args = new Bundle();
                // The dialog reads the item back from the color_fill_info argument.
                args.putParcelable("color_fill_info", itemInfo);
                dialog.setArguments(args);
                dialog.showDialog(ItemClickController.activity, "StateDialogFragment");

                AnalyticsManager.getInstance().sendEvent("fi_start", null);
            } else {
                ColorFillActivity.start(ItemClickController.activity,
                        ItemClickController.getSelectedItem(controller));
            }

        }

    }
}
