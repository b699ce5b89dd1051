/*
 * Keeps one presenter for a view across state saves. getPresenter first looks up the id from
 * restored state in PresenterRegistry. Only if that finds nothing does it ask the factory for a
 * new presenter, register it and call create with the saved "presenter" sub-bundle. saveState
 * writes that sub-bundle and the registry key. restoreState must come before any presenter exists.
 */
package app.presenter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.mvp.base.Presenter;
import app.mvp.registry.PresenterFactory;
import app.mvp.registry.PresenterRegistry;

public final class PresenterHolder<P extends Presenter> {

    @Nullable public PresenterFactory<P> factory;
    @Nullable public P presenter;
    @Nullable public Bundle state;

    public PresenterHolder(@Nullable PresenterFactory<P> factory) {
        this.factory = factory;
    }

    public P getPresenter() {
        if (factory != null) {
            // After restoreState, state holds presenter_id. If the registry still maps that id,
            // the same instance is reused and create is not called again.
            if (presenter == null && state != null) {
                PresenterRegistry registry = PresenterRegistry.getInstance();
                String id = state.getString("presenter_id");
                presenter = (P) registry.presentersByKey.get(id);
            }
            if (presenter == null) {
                presenter = factory.newPresenter();
                PresenterRegistry.getInstance().register(presenter);
                if (presenter != null) {
                    presenter.create(state == null ? null : state.getBundle("presenter"));
                }
            }
            // Clearing state makes the restore path a one-time step. With a null factory this is
            // skipped, so state is kept and the field is returned unchanged.
            state = null;
        }
        return presenter;
    }


    public Bundle saveState() {
        Bundle outState = new Bundle();
        // Called for its side effect, so a presenter is created and saved even if nothing asked
        // for one before.
        getPresenter();
        if (presenter != null) {
            Bundle presenterState = new Bundle();
            outState.putBundle("presenter", presenterState);
            outState.putString("presenter_id", PresenterRegistry.getInstance().keysByPresenter.get(presenter));
            presenter.save(presenterState);
        }
        return outState;
    }

    public void startPresenter() {
        if (presenter != null) {
            presenter.start();
        }
    }

    public void restoreState(Bundle restoredSate) {
        if (presenter != null) {
            throw new IllegalArgumentException("onRestoreInstanceState() should be called before onResume()");
        }

        // Copies the bundle through a parcel round trip.
        restoredSate = ParcelUtils.unmarshall(ParcelUtils.marshall(restoredSate));

        // getPresenter reads this copy on its next call.
        this.state = restoredSate;
    }

}
