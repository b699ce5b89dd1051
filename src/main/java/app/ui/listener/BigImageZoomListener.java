/*
 * Zoom-view listener for the full-size image screen: a single tap up closes the activity, while
 * long presses and loading-visibility changes are ignored.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.BigImageShowActivity;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;

public class BigImageZoomListener implements ZoomImageView.ZoomListener {

	public final BigImageShowActivity activity;

	public BigImageZoomListener(BigImageShowActivity bigImageShowActivity) {
		this.activity = bigImageShowActivity;
	}

	@Override
	public void onImageLongPress(float f, float f2) {
	}

	@Override
	public void onImageSingleTapUp(float f, float f2) {
		activity.finish();
	}

	@Override
	public void onLoadingVisibilityChanged(boolean z) {
	}
}
