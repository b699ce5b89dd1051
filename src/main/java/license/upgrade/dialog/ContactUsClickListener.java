/*
 * Handles the contact button of the already-purchased dialog by sending the user to the upgrade
 * screen through the registered API client. It gets the hosting activity from the dialog it was
 * built with, so that dialog must be a LicenseUpgradeActivity.AlreadyPurchasedDialog, or the cast
 * on click throws ClassCastException.
 */
package license.upgrade.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.license.ui.activity.LicenseUpgradeActivity;

import app.base.AppUtils;
import app.billing.LicenseManager;
import app.billing.InitParamsCallback;

public class ContactUsClickListener implements DialogInterface.OnClickListener {

	public final AlreadyPurchasedDialog dialog;

	public ContactUsClickListener(AlreadyPurchasedDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FragmentActivity activity = ((LicenseUpgradeActivity.AlreadyPurchasedDialog) this.dialog).getActivity();
		// A detached fragment has no activity, so a click after detach does nothing.
		if(activity == null) {
			return;
		}

		LicenseManager licenseManager = LicenseManager.getInstance(activity);
		// Continues only while the stored license is valid; otherwise the click is ignored.
		if(!licenseManager.isLicenseValid()) {
			return;
		}

		// With no API client registered the click has no effect.
		if(AppUtils.hasApiClient()) {
			// The registered client is the app's InitParamsCallback.
			InitParamsCallback apiClient = (InitParamsCallback) AppUtils.apiClient;
			apiClient.showUpgrade(activity);
		}
	}
}
