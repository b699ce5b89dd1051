/*
 * Gives AdClosableListener implementers empty onAdImpression and onAdShown, leaving the other
 * callbacks to subclasses.
 */
package d.p.b.b.splash.callback;

public abstract class AdImpressionAdapter implements AdClosableListener {

	@Override
	public void onAdImpression() {
	}

	@Override
	public void onAdShown() {
	}
}
