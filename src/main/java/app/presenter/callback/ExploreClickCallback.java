/*
 * Holds an ExplorePresenter for an ExploreLoadTask listener; its only method, onTap, does nothing.
 */
package app.presenter.callback;

import com.rennonix.paintist.main.ui.presenter.ExplorePresenter;

public class ExploreClickCallback implements ExplorePresenter.ExploreLoadTask.Listener {
    public final ExplorePresenter presenter;

    public ExploreClickCallback(ExplorePresenter presenter) {
        this.presenter = presenter;
    }

    public void onTap() {

    }
}
