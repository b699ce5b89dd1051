/*
 * Adds nothing to AdEventListener; AdListenerAdapter supplies empty defaults for it.
 */
package d.p.b.b.splash.callback;

public interface SimpleAdListener extends AdEventListener {}
