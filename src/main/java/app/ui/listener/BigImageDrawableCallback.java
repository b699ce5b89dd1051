package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.BigImageShowActivity;

/**
 * Shows the drawable returned by the request in the viewer's image view; it keeps no other state.
 */
public class BigImageDrawableCallback implements d.e.a.d_2.b_2 {

	public final BigImageShowActivity activity;

	public BigImageDrawableCallback(BigImageShowActivity bigImageShowActivity) {
		this.activity = bigImageShowActivity;
	}

	@Override
	public void a(d.e.a.g_2 downloadRequest) {
		d.e.a.f_2 a2 = downloadRequest.a();
		BigImageShowActivity.getImageView(activity).setImageDrawable(a2);
	}
}
