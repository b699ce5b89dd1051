package d.p.b.b.splash.callback;

public interface AdClosableListener extends AdEventListener {

	void onAdReady();

	/**
	 * After the ad is closed
	 */
	void onAdClosed();
}
