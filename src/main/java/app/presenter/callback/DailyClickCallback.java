/*
 * Holds a DailyPresenter for a DailyLoadTask listener; its only method, onTap, does nothing.
 */
package app.presenter.callback;

import com.rennonix.paintist.main.ui.presenter.DailyPresenter;

public class DailyClickCallback implements DailyPresenter.DailyLoadTask.Listener {
    public final DailyPresenter presenter;

    public DailyClickCallback(DailyPresenter presenter) {
        this.presenter = presenter;
    }

    public void onTap() {

    }
}
