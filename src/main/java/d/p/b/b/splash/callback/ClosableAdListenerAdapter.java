/*
 * Gives ClosableAdListener empty onAdClicked and onAdImpression; subclasses handle failure, load,
 * shown and close.
 */
package d.p.b.b.splash.callback;

public abstract class ClosableAdListenerAdapter implements ClosableAdListener {

	@Override
	public void onAdClicked() {
	}

	@Override
	public void onAdImpression() {
	}
}
