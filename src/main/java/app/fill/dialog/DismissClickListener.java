/*
 * Click handler that grants coins through CoinRewardDialog.grantCoins while the dialog is still
 * attached to an activity, and then dismisses the dialog whether or not coins were granted.
 */
package app.fill.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public class DismissClickListener implements View.OnClickListener {
    public final CoinRewardDialog fragment;

    public DismissClickListener(CoinRewardDialog dialog) {
        fragment = dialog;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            CoinRewardDialog.grantCoins(fragment, activity);
        }
        fragment.dismiss();
    }
}
