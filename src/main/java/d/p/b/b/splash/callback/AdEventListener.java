package d.p.b.b.splash.callback;

public interface AdEventListener {

	/**
	 * Failed to load ad or ad timeout
	 */
	void onAdFailed();

	/**
	 * Failed to load ad or ad timeout
	 * @param message failure message
	 */
	void onAdFailed(String message);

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
