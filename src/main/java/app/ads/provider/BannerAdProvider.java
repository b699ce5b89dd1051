/*
 * Base for banner providers: subclasses create and load the banner view and report whether it is
 * ready, while attaching and refresh are empty hooks a subclass may override. The constructor
 * passes nulls for both base arguments.
 */
package app.ads.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.base.TagLogger;
import app.ad.listener.BasicAdListener;
import app.ad.callback.AdProviderCallback;

public abstract class BannerAdProvider extends
		BaseAdProvider<BasicAdListener,AdProviderCallback> {
	static {
		TagLogger.getLogger("SplashAdProvider");
	}

	protected BannerAdProvider() {
		super(null, null);
	}

	public abstract View createBannerView();

	public abstract boolean isBannerReady();

	public void attachBannerView(ViewGroup viewGroup) {

	}

	public void onAdRefresh(long timeMillis) {

	}

	@Override
	public String getAdType() {
		return "Banner";

	}

	/**
	 * Only marks the provider destroyed, drops the listener and clears the timeout flag; it
	 * releases no banner view.
	 */
	@Override
	public void destroy(Context context) {
		destroyed = true;
		listener = null;
		requestTimedOut = false;
	}

	public abstract void loadBanner();

}
