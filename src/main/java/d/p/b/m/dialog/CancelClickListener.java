/*
 * Handles the cancel button of the star-rating dialog: it first runs the dialog's onRateDismissed
 * hook, then passes the host activity to registerWith only when getActivity is non-null, that is,
 * while the fragment is attached.
 */
package d.p.b.m.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public class CancelClickListener implements View.OnClickListener {
    public final RateStarsDialog dialog;

    public CancelClickListener(RateStarsDialog rateStarsDialog) {
        this.dialog = rateStarsDialog;
    }

    @Override
    // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.onRateDismissed();
        FragmentActivity activity = this.dialog.getActivity();
        if (activity != null) {
            this.dialog.registerWith(activity);
        }
    }
}
