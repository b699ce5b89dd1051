/*
 * Long-press handler on the about screen that opens the developer panel when a stored flag says it
 * was unlocked, and otherwise shows AboutActivity.ExitConfirmDialog, whose password check is wired
 * by PasswordDialogShowListener.
 */
package app.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.AboutActivity;
import com.rennonix.paintist.main.ui.activity.developer.DeveloperActivity;

import app.util2.AppPrefs;

public class DeveloperLongClickListener implements View.OnLongClickListener {

	public final AboutActivity activity;

	public DeveloperLongClickListener(AboutActivity aboutActivity) {
		this.activity = aboutActivity;
	}

	@Override
	public boolean onLongClick(View view) {
		Context applicationContext = activity.getApplicationContext();
		// PasswordCheckListener sets this flag after a correct password, so later long presses
		// skip the dialog.
		if (AppPrefs.prefs.getBoolean(applicationContext, "developer_door_opened", false)) {
			Intent intent = new Intent(activity, DeveloperActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			new AboutActivity.ExitConfirmDialog().show(activity.getSupportFragmentManager(), "developerPanelConfirmDialog");
		}
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
