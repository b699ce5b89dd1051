/*
 * Wires the password check to the dialog's positive button once the dialog is shown, and holds the
 * dialog fragment, dialog and input field that PasswordCheckListener reads.
 */
package app.ui.listener;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.rennonix.paintist.main.ui.activity.AboutActivity;
import com.rengwuxian.materialedittext.MaterialEditText;

public class PasswordDialogShowListener implements DialogInterface.OnShowListener {

	public final AboutActivity.ExitConfirmDialog fragment;
	public final AlertDialog dialog;
	public final MaterialEditText text;

	public PasswordDialogShowListener(AboutActivity.ExitConfirmDialog exitConfirmDialog, AlertDialog alertDialog, MaterialEditText materialEditText) {
		this.fragment = exitConfirmDialog;
		this.dialog = alertDialog;
		this.text = materialEditText;
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {
		// The button exists only after the dialog is shown, and replacing its listener keeps the
		// dialog open after a wrong password; -1 is DialogInterface.BUTTON_POSITIVE.
		this.dialog.getButton(-1).setOnClickListener(new PasswordCheckListener(this));
	}
}
