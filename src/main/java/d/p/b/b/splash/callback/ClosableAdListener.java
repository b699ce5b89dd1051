package d.p.b.b.splash.callback;

public interface ClosableAdListener extends AdEventListener {

	/**
	 * After the ad is closed
	 */
	void onAdClosed();
}
