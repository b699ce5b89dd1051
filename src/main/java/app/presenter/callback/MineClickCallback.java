/*
 * Holds a MinePresenter for a MineStatsTask listener; its only method, onTap, does nothing.
 */
package app.presenter.callback;

import com.rennonix.paintist.main.ui.presenter.MinePresenter;

public class MineClickCallback implements MinePresenter.MineStatsTask.Listener {
    public final MinePresenter presenter;

    public MineClickCallback(MinePresenter presenter) {
        this.presenter = presenter;
    }

    public void onTap() {

    }
}
