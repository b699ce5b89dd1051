/*
 * Bitmap load listener for BigImageShowActivity that keeps a reference to the activity but takes
 * no action when loading starts.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.BigImageShowActivity;

public class BigImageCallbackImpl implements BigImageShowActivity.LoadBitmapTask.BitmapLoadListener {

	public final BigImageShowActivity activity;

	public BigImageCallbackImpl(BigImageShowActivity bigImageShowActivity) {
		this.activity = bigImageShowActivity;
	}

	/**
	 * Nothing happens when the bitmap starts loading.
	 */
	public void onLoadStart() {
	}
}
