/*
 * Listener that pairs a presenter with the registry that registered it, so
 * BasePresenter.unregisterListeners can remove that presenter's entries.
 */
package app.mvp.registry;

import app.mvp.base.Presenter;

public class PresenterUnregistrar implements Presenter.Listener {
    public final PresenterRegistry registry;
    public final Presenter presenter;

    public PresenterUnregistrar(PresenterRegistry registry, Presenter presenter) {
        this.registry = registry;
        this.presenter = presenter;
    }
}
