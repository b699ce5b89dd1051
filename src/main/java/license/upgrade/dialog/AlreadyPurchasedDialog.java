package license.upgrade.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.appkit.common.ui.dialog.BaseDialogFragment;
import com.appkit.license.R;

/**
 * Message-only dialog; its negative button hands this fragment to ContactUsClickListener, which
 * reads the fragment's activity.
 */
public abstract class AlreadyPurchasedDialog extends BaseDialogFragment {

	@Override
	public @NonNull
	Dialog onCreateDialog(Bundle savedInstanceState) {
		BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(getContext());

		builder.messageResId = R.string.dialog_message_already_purchase_iab_license;

		builder.setPositiveButton(R.string.got_it, null);
		builder.setNegativeButton(R.string.contact_us, new ContactUsClickListener(this));
		return builder.create();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!mViewDestroyed) {
			dismissInternal(true, true);
		}
	}
}
