/*
 * Handler for the bonus dialog's got button. Before the reply has produced colorFillInfo it shows
 * a short toast and leaves the dialog open; afterwards it logs a got event with the picture id,
 * saves the bonus item, opens ColorFillActivity on that picture and dismisses.
 */
package app.fill.dialog;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import d.p.analytics.AnalyticsManager;

public class BonusGotClickListener implements View.OnClickListener {
    public final BonusDialog dialog;

    public BonusGotClickListener(BonusDialog bonusDialog) {
        this.dialog = bonusDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FragmentActivity activity = this.dialog.getActivity();
        if (BonusDialog.getColorFillInfo(this.dialog) == null) {
            if (activity != null) {
                Toast.makeText(activity, R.string.jt, Toast.LENGTH_SHORT).show();
            }
            // Returning here keeps the dialog up, so the user can press again once loading
            // finishes.
            return;
        }
        AnalyticsManager.getInstance().sendEvent("bonus_dialog_got", AnalyticsManager.EventParams.wrapValue(BonusDialog.getPicId(this.dialog)));
        // When detached, nothing is saved or opened, yet the dialog is still dismissed.
        if (activity != null) {
            BonusDialog.saveBonus(this.dialog, activity);
            ColorFillActivity.start(activity, BonusDialog.getColorFillInfo(this.dialog));
        }
        this.dialog.dismiss();
    }
}
