package app.fill.callback;

import app.mvp.base.Presenter;

/**
 * Presenter contract with a single action that clears the current fill.
 */
public interface ClearView extends Presenter {
    void clearFill();
}
