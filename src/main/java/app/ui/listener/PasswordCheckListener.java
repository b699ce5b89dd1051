/*
 * Positive button handler for the developer password dialog: it checks the typed text against a
 * fixed digest. A mismatch plays an animation on the input field; a match stores the unlock flag,
 * opens DeveloperActivity and closes both the dialog and the about screen.
 */
package app.ui.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.ui.activity.AboutActivity;
import com.rennonix.paintist.main.ui.activity.developer.DeveloperActivity;

import app.util2.AppPrefs;

public class PasswordCheckListener implements View.OnClickListener {

	public final PasswordDialogShowListener holder;

	public PasswordCheckListener(PasswordDialogShowListener passwordDialogShowListener) {
		this.holder = passwordDialogShowListener;
	}

	@Override
	public void onClick(View view) {
		String obj = holder.text.getText().toString();
		// Empty input is rejected before hashing; otherwise the text goes through
		// AboutActivity.computeDigest and must equal the stored constant exactly.
		if (TextUtils.isEmpty(obj) || !AboutActivity.computeDigest(obj).equals("D2145DBF69B4138D5909B1339BE6DEB3CB984DD881E5730A9597D6668436216208411595")) {
			// On rejection the dialog stays open, because this listener replaces the button's
			// default dismissing behaviour.
			holder.text.startAnimation(AnimationUtils.loadAnimation(holder.fragment.getActivity(), R.anim.ae));
			return;
		}
		// Persisting the flag lets DeveloperLongClickListener skip this dialog on later long
		// presses.
		AppPrefs.prefs.setBoolean(holder.fragment.getActivity(), "developer_door_opened", true);
		holder.fragment.startActivity(new Intent(holder.fragment.getActivity(), DeveloperActivity.class));
		holder.dialog.dismiss();
		holder.fragment.getActivity().finish();
	}
}
