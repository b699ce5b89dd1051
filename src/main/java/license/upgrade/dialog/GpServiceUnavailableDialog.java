/*
 * Shows an alert built from the dialog_title_unavailable_gp_service and
 * dialog_message_unavailable_gp_service strings, with one button that only closes it. The class is
 * abstract, and onDismiss expects the concrete instance to be
 * LicenseUpgradeActivity.GpUnavailableDialog.
 */
package license.upgrade.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.welvelix.license.ui.activity.LicenseUpgradeActivity;

import d.p.b.m.dialog.ThinkDialogFragment;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

public abstract class GpServiceUnavailableDialog extends ThinkDialogFragment {

	@Override
	public @NonNull
	Dialog onCreateDialog(Bundle savedInstanceState) {
		ThinkDialogFragment.ThinkAlertBuilder builder = new ThinkDialogFragment.ThinkAlertBuilder(getActivity());

		builder.setTitle(R.string.dialog_title_unavailable_gp_service);
		builder.messageResId = R.string.dialog_message_unavailable_gp_service;

		// A null listener makes the button only close the dialog.
		builder.setPositiveButton(R.string.got_it, null);
		return builder.create();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// The runtime instance must be LicenseUpgradeActivity.GpUnavailableDialog; any other
		// subclass throws ClassCastException here on dismiss.
		LicenseUpgradeActivity.GpUnavailableDialog dialogFragment = (LicenseUpgradeActivity.GpUnavailableDialog) this;
	}
}
