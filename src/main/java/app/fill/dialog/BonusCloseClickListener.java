/*
 * Close-button handler for the bonus dialog: it logs a close event with the picture id, saves the
 * bonus item when its data has loaded and the dialog is still attached, then dismisses.
 */
package app.fill.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import d.p.analytics.AnalyticsManager;

public class BonusCloseClickListener implements View.OnClickListener {
    public final BonusDialog dialog;

    public BonusCloseClickListener(BonusDialog bonusDialog) {
        this.dialog = bonusDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AnalyticsManager.getInstance().sendEvent("bonus_dialog_close", AnalyticsManager.EventParams.wrapValue(BonusDialog.getPicId(this.dialog)));
        FragmentActivity activity = this.dialog.getActivity();
        // The info stays null until the network reply is parsed, so closing before then saves
        // nothing.
        if (!(activity == null || BonusDialog.getColorFillInfo(this.dialog) == null)) {
            BonusDialog.saveBonus(this.dialog, activity);
        }
        this.dialog.dismiss();
    }
}
