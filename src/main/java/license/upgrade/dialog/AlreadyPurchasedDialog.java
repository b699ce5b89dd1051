/*
 * Builds an alert telling the user the in-app license was already purchased, with a dismiss button
 * and a contact button whose click goes to ContactUsClickListener. The class is abstract, so a
 * concrete subclass is what gets shown, and onDismiss only defers to the base class.
 */
package license.upgrade.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import d.p.b.m.dialog.ThinkDialogFragment;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

public abstract class AlreadyPurchasedDialog extends ThinkDialogFragment {

	@Override
	public @NonNull
	Dialog onCreateDialog(Bundle savedInstanceState) {
		ThinkDialogFragment.ThinkAlertBuilder builder = new ThinkDialogFragment.ThinkAlertBuilder(getContext());

		builder.messageResId = R.string.dialog_message_already_purchase_iab_license;

		// A null listener means this button just closes the dialog.
		builder.setPositiveButton(R.string.got_it, null);
		builder.setNegativeButton(R.string.contact_us, new ContactUsClickListener(this));
		return builder.create();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}
}
