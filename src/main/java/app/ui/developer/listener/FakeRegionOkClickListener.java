/*
 * OK-button handler for the fake-region dialog. It validates the typed region and saves it trimmed
 * and upper-cased as fake_region. It then updates the remote-config lookup's user id, redraws the
 * debug list and closes the dialog. Empty input shakes the field and leaves the dialog open.
 */
package app.ui.developer.listener;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.ui.activity.developer.DeveloperActivity;

import app.remote.config.AppRemoteConfigController;
import app.util2.AppInfo;
import app.util2.AppPrefs;

public class FakeRegionOkClickListener implements View.OnClickListener  {
    public final DeveloperActivity.FakeRegionDialog fragment;

    public FakeRegionOkClickListener(DeveloperActivity.FakeRegionDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DeveloperActivity developerActivity = (DeveloperActivity) fragment.getActivity();

        String text = DeveloperActivity.FakeRegionDialog.getRegionInput(fragment).getText().toString();

        // isEmpty rejects only a zero-length string. Input made only of spaces passes this check
        // and is stored as an empty string after trim().
        if (TextUtils.isEmpty(text)) {
            Animation shake = AnimationUtils.loadAnimation(developerActivity, R.anim.ae);
            DeveloperActivity.FakeRegionDialog.getRegionInput(fragment).startAnimation(shake);
            return;
        }

        // For example, " us " becomes "US"; toUpperCase uses the default locale.
        String upperTrimText = text.trim().toUpperCase();
        AppPrefs.prefs.putString(developerActivity, "fake_region", upperTrimText);

        AppRemoteConfigController controller = AppRemoteConfigController.getInstance();
        // Refreshes the user id of the controller's config lookups, as when the region is cleared.
        controller.lookup.postfix = AppInfo.getUserId(fragment.getContext());
        DeveloperActivity.refreshDebugList(developerActivity);

        // dismiss comes last, so the dialog closes only after the region is saved and the list is
        // redrawn.
        fragment.dismiss();
    }
}
