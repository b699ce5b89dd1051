/*
 * Click handler that closes the about screen by finishing the AboutActivity it was built with.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.AboutActivity;

public class AboutCloseListener implements View.OnClickListener {

	public final AboutActivity activity;

	public AboutCloseListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
