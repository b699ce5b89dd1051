/*
 * Gives SimpleAdListener empty onAdClicked, onAdImpression and onAdShown; subclasses still
 * implement failure and load.
 */
package d.p.b.b.splash.callback;

public abstract class AdListenerAdapter implements SimpleAdListener {

	@Override
	public void onAdClicked() {
	}

	@Override
	public void onAdImpression() {
	}

	@Override
	public void onAdShown() {
	}
}
