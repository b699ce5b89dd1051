/*
 * Fragment base that runs a presenter alongside its own lifecycle. On create it restores saved
 * state, gets or builds the presenter and attaches itself. It starts the presenter on start and
 * stops it on stop. On save it stores the holder's state under "presenter_state".
 */
package app.presenter;

import android.os.Bundle;

import app.mvp.base.Presenter;
import app.mvp.registry.PresenterFactory;
import app.ui.market.tab.TabFragment;

public abstract class PresenterActivity<P extends Presenter> extends TabFragment implements PresenterView {

    /**
     * getClass() returns the concrete subclass, so the factory comes from that subclass rather
     * than from this base.
     */
    public PresenterHolder<P> presenterHolder = new PresenterHolder<P>(PresenterFactory.fromAnnotated(getClass()));

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Must come before getPresenter below, since restoreState throws once a presenter
            // exists.
            presenterHolder.restoreState(savedInstanceState.getBundle("presenter_state"));
        }
        P presenter = presenterHolder.getPresenter();
        if (presenter != null) {
            presenter.attach(this);
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // saveState builds a presenter if none exists yet, so saving alone can create one.
        outState.putBundle("presenter_state", presenterHolder.saveState());
    }

    @Override public void onStart() {
        super.onStart();
        presenterHolder.startPresenter();
    }

    @Override public void onStop() {
        // Only stops an already created presenter, never creates one here.
        P presenter = presenterHolder.presenter;
        if (presenter != null) {
            presenter.stop();
        }
        super.onStop();
    }

    public P getPresenter() {
        return presenterHolder.getPresenter();
    }

}
