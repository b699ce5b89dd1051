package com.rennonix.paintist.common.ui.activity;

import com.welvelix.common.ui.activity.ThemedBaseActivity;

import app.mvp.base.Presenter;

/**
 * Base of the app's own screens: a themed activity of the base chain whose presenter, if any,
 * is bound with @BindPresenter.
 */
public abstract class CBBaseActivity<P extends Presenter> extends ThemedBaseActivity<P> {
}
