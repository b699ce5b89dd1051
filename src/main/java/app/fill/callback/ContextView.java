/*
 * Empty marker contract that adds nothing to what PresenterView declares.
 */
package app.fill.callback;

import app.presenter.PresenterView;

public interface ContextView extends PresenterView {
}
