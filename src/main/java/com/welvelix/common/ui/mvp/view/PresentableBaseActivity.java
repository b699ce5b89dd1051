package com.welvelix.common.ui.mvp.view;

import android.os.Bundle;

import com.welvelix.common.ui.activity.BaseActivity;

import app.mvp.base.Presenter;
import app.mvp.registry.PresenterFactory;
import app.presenter.PresenterHolder;
import app.presenter.PresenterView;

/**
 * Activity form of {@link app.presenter.PresenterActivity}: the presenter named by the
 * subclass's @BindPresenter is created (or found again after recreation), attached in onCreate,
 * started and stopped with the activity and detached when it is destroyed.
 */
public abstract class PresentableBaseActivity<P extends Presenter> extends BaseActivity implements PresenterView {

    public PresenterHolder<P> presenterHolder = new PresenterHolder<P>(PresenterFactory.fromAnnotated(getClass()));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            presenterHolder.restoreState(savedInstanceState.getBundle("presenter_state"));
        }
        P presenter = presenterHolder.getPresenter();
        if (presenter != null) {
            presenter.attach(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("presenter_state", presenterHolder.saveState());
    }

    @Override
    public void onStart() {
        super.onStart();
        presenterHolder.startPresenter();
    }

    @Override
    public void onStop() {
        P presenter = presenterHolder.presenter;
        if (presenter != null) {
            presenter.stop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        P presenter = presenterHolder.presenter;
        if (presenter != null) {
            presenter.detach();
            // A finishing activity will not be recreated, so its presenter leaves the registry.
            if (isFinishing()) {
                presenter.unregisterListeners();
            }
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return presenterHolder.getPresenter();
    }
}
