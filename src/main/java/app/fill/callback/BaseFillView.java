/*
 * Empty marker contract that adds nothing to what Presenter declares.
 */
package app.fill.callback;

import app.mvp.base.Presenter;

public interface BaseFillView extends Presenter {
}
