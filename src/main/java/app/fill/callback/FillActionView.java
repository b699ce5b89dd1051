/*
 * Presenter contract notified when a save is done and asked to reset.
 */
package app.fill.callback;

import app.mvp.base.Presenter;

public interface FillActionView extends Presenter {
    void onSaveDone();

    void reset();
}
