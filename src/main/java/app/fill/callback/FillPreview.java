/*
 * Presenter contract with a single action that plays an animation.
 */
package app.fill.callback;

import app.mvp.base.Presenter;

public interface FillPreview extends Presenter {
    void playAnimation();
}
