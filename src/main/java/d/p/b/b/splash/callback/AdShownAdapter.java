/*
 * Gives ClosableAdListener empty onAdImpression and onAdShown; subclasses implement failure, load,
 * click and close.
 */
package d.p.b.b.splash.callback;

public abstract class AdShownAdapter implements ClosableAdListener {

	@Override
	public void onAdImpression() {
	}

	@Override
	public void onAdShown() {
	}
}
