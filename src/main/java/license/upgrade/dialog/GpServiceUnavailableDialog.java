package license.upgrade.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.welvelix.license.ui.activity.LicenseUpgradeActivity;

import com.appkit.common.ui.dialog.BaseDialogFragment;
import com.appkit.license.R;

/**
 * Message dialog with one acknowledge button; dismissing it only closes the dialog.
 */
public abstract class GpServiceUnavailableDialog extends BaseDialogFragment {

	@Override
	public @NonNull
	Dialog onCreateDialog(Bundle savedInstanceState) {
		BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(getActivity());

		builder.setTitle(R.string.dialog_title_unavailable_gp_service);
		builder.messageResId = R.string.dialog_message_unavailable_gp_service;

		builder.setPositiveButton(R.string.got_it, null);
		return builder.create();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Internal dismissal is skipped once the fragment's view is destroyed.
		if (!mViewDestroyed) {
			dismissInternal(true, true);
		}
		LicenseUpgradeActivity.GpServiceUnavailableDialogFragment dialogFragment = (LicenseUpgradeActivity.GpServiceUnavailableDialogFragment) this;
	}
}
