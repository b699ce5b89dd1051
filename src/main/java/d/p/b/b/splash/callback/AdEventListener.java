package d.p.b.b.splash.callback;

public interface AdEventListener {

	/**
	 * Failed to load ad or ad timeout
	 */
	void onAdFailed();

	/**
	 * When the ad is loaded
	 * @param message the type of the loaded ad
	 */
	void onAdLoaded(String message);

	/**
	 * When the ad is showed
	 */
	void onAdClicked();

	/**
	 * When the ad impression is recorded
	 */
	void onAdImpression();

	/**
	 * When the ad is showed
	 */
	void onAdShown();
}
