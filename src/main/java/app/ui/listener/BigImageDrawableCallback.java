/*
 * Receives a parsed SVG picture, turns it into a drawable and shows it in the image view of the
 * BigImageShowActivity it was built with.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.BigImageShowActivity;

public class BigImageDrawableCallback implements lib.svg.SvgParser.PictureCallback {

	public final BigImageShowActivity activity;

	public BigImageDrawableCallback(BigImageShowActivity bigImageShowActivity) {
		this.activity = bigImageShowActivity;
	}

	@Override
	public void onSvgLoaded(lib.svg.SvgPicture downloadRequest) {
		lib.svg.SvgDrawable a2 = downloadRequest.createDrawable();
		BigImageShowActivity.getImageView(activity).setImageDrawable(a2);
	}
}
