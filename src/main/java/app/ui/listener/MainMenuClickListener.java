/*
 * Click handler in the main exit-confirm dialog that registers the dialog with its host activity
 * and then calls that activity's doNothing method.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.MainActivity;

public class MainMenuClickListener implements View.OnClickListener {

	public final MainActivity.ExitConfirmDialogFragment listener;

	public MainMenuClickListener(MainActivity.ExitConfirmDialogFragment exitConfirmDialogFragment) {
		this.listener = exitConfirmDialogFragment;
	}

	@Override
	public void onClick(View view) {
		// The host must be a MainActivity, because the next line casts getActivity to it.
		listener.registerWith(listener.getActivity());
		((MainActivity) listener.getActivity()).doNothing();
	}
}
