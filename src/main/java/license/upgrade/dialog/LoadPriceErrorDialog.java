/*
 * Shows an alert saying prices could not be loaded, and finishes the hosting activity when the
 * alert is dismissed. Closing the alert therefore also closes the screen behind it. The cast in
 * onDismiss requires the instance to be LicenseUpgradeActivity.GpPriceLoadFailedDialog.
 */
package license.upgrade.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.welvelix.license.ui.activity.LicenseUpgradeActivity;

import d.p.b.m.dialog.ThinkDialogFragment;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

public abstract class LoadPriceErrorDialog extends ThinkDialogFragment {

	@Override
	public @NonNull
	Dialog onCreateDialog(Bundle savedInstanceState) {
		ThinkDialogFragment.ThinkAlertBuilder builder = new ThinkDialogFragment.ThinkAlertBuilder(getActivity());

		builder.setTitle(R.string.dialog_title_load_price_error);
		builder.messageResId = R.string.msg_price_load_error;

		// The button has no listener of its own; the activity finishes through onDismiss.
		builder.setPositiveButton(R.string.got_it, null);
		return builder.create();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		Activity activity = ((LicenseUpgradeActivity.GpPriceLoadFailedDialog) this).getActivity();
		// After the fragment detaches there is no activity, and nothing is finished.
		if (activity != null) {
			activity.finish();
		}
	}
}
