/*
 * Dismisses the save-picture dialog fragment it was built with when its button is clicked, with no
 * other effect.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

/**
 * Dialog dismiss button click listener.
 */
public class DialogDismissListener implements View.OnClickListener {

	public final ColorFillActivity.SavePicDialogFragment dialog;

	public DialogDismissListener(ColorFillActivity.SavePicDialogFragment list_dialog) {
		this.dialog = list_dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
