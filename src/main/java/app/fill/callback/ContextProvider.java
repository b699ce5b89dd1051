/*
 * View contract that must supply a Context on request.
 */
package app.fill.callback;

import android.content.Context;

import app.presenter.PresenterView;

public interface ContextProvider extends PresenterView {
    Context getContext();
}
