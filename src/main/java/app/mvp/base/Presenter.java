/*
 * Lifecycle contract a presenter exposes to its host: create, attach, start, stop, save and
 * detach, plus adding listeners and unregistering them.
 */
package app.mvp.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.presenter.PresenterView;

public interface Presenter {
    void create(@Nullable Bundle savedInstanceState);

    void start();

    void stop();

    void attach(PresenterView view);

    void detach();

    void save(Bundle outState);
    void addListener(Presenter.Listener listener);
    void unregisterListeners();

    /**
     * Declares no methods here; PresenterUnregistrar implements it.
     */
    public interface Listener {
    }
}
