/*
 * Handler for the coin dialog's get button: it grants the reward while the dialog is attached,
 * then dismisses either way.
 */
package app.fill.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public class CoinRewardClickListener implements View.OnClickListener {
    public final CoinRewardDialog owner;

    public CoinRewardClickListener(CoinRewardDialog dialog) {
        this.owner = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FragmentActivity activity = owner.getActivity();
        if (activity != null) {
            CoinRewardDialog.grantCoins(owner, activity);
        }
        // dismiss() does not go through onCancel, so this path grants once.
        owner.dismiss();
    }
}
