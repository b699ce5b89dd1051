/*
 * Click handler in the main exit-confirm dialog that registers the dialog with its host activity
 * and then asks that activity to exit.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.MainActivity;

public class MainSecondMenuClickListener implements View.OnClickListener {

	public final MainActivity.ExitConfirmDialogFragment listener;

	public MainSecondMenuClickListener(MainActivity.ExitConfirmDialogFragment exitConfirmDialogFragment) {
		this.listener = exitConfirmDialogFragment;
	}

	@Override
	public void onClick(View view) {
		// The host must be a MainActivity, because the next line casts getActivity to it before
		// calling requestExit.
		listener.registerWith(listener.getActivity());
		((MainActivity) listener.getActivity()).requestExit();
	}
}
