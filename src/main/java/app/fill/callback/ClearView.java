package app.fill.callback;

import app.mvp.base.Presenter;

/**
 * Presenter contract with a single action that loads the list: the cached one, then a fresh download.
 */
public interface ClearView extends Presenter {
    void loadData();
}
