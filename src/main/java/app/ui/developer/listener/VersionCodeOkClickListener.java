/*
 * Validates the version code typed into the dialog. Empty or non-numeric text shakes the field and
 * keeps the dialog open. A valid integer is saved as fresh_install_version_code, the misc info
 * items are reloaded, and the dialog is dismissed.
 */
package app.ui.developer.listener;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.ui.activity.developer.MiscInfoDebugActivity;

import app.log.LogHelper;
import app.util2.AppPrefs;

public class VersionCodeOkClickListener implements View.OnClickListener {

    public final VersionCodeDialogShowListener holder;

    public VersionCodeOkClickListener(VersionCodeDialogShowListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String text = holder.editText.getText().toString();

        if (TextUtils.isEmpty(text)) {
            Animation shake = AnimationUtils.loadAnimation(holder.fragment.getActivity(), R.anim.ae);
            holder.editText.startAnimation(shake);
            return;
        }

        // The raw text is logged before parsing, so input that is later rejected is logged too.
        LogHelper.log("version code: ", text, MiscInfoDebugActivity.logger);

        try {
            // parseInt accepts a leading sign, so "-3" is stored. It throws on spaces, decimals
            // and out-of-range values such as "3000000000", which land in the shake branch below.
            int newVersionCode = Integer.parseInt(text);
            AppPrefs.prefs.putInt(holder.fragment.getActivity(), "fresh_install_version_code", newVersionCode);
            MiscInfoDebugActivity.reloadInfoItems((MiscInfoDebugActivity) holder.fragment.getActivity());
            holder.dialog.dismiss();
        }
        catch (NumberFormatException ignored) {
            Animation shake = AnimationUtils.loadAnimation(holder.fragment.getActivity(), R.anim.ae);
            holder.editText.startAnimation(shake);
        }
    }
}
