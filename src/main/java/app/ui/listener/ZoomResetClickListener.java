/*
 * Reset-zoom button handler that returns the colour-fill zoom view to its base scale and hides the
 * button, but only when the view is zoomed in beyond 1.0.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ZoomResetClickListener implements View.OnClickListener {

	public final ColorFillActivity activity;

	public ZoomResetClickListener(ColorFillActivity colorFillActivity) {
		this.activity = colorFillActivity;
	}

	@Override
	public void onClick(View view) {
		// At scale 1.0 or below the tap does nothing, and the button keeps its current visibility.
		if (ColorFillActivity.getZoomImageView(activity).getCurrentScaleFactor() > 1.0f) {
			ColorFillActivity.getZoomImageView(activity).reset(true);
			ColorFillActivity.getZoomResetButton(activity).setVisibility(View.GONE);
		}
	}
}
