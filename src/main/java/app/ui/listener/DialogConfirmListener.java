/*
 * Confirm button handler for the save-picture dialog: it marks a reward and shows it on the host
 * ColorFillActivity, then dismisses the dialog.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class DialogConfirmListener implements View.OnClickListener {

	public final ColorFillActivity.SavePicDialogFragment dialog;

	public DialogConfirmListener(ColorFillActivity.SavePicDialogFragment list_dialog) {
		this.dialog = list_dialog;
	}

	@Override
	public void onClick(View view) {
		ColorFillActivity activity = (ColorFillActivity) dialog.getActivity();
		// getActivity can be null once the fragment is detached; the dialog is dismissed either
		// way.
		if (activity != null) {
			ColorFillActivity.markRewardAndShow(activity);
		}
		dialog.dismiss();
	}
}
