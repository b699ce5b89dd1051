/*
 * Click handler for ColorFillActivity's refresh control that asks the activity to show its loading
 * layout again.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillRefreshListener implements View.OnClickListener {

	public final ColorFillActivity activity;

	public ColorFillRefreshListener(ColorFillActivity colorFillActivity) {
		this.activity = colorFillActivity;
	}

	@Override
	public void onClick(View view) {
		activity.showLoadingLayout();
	}
}
