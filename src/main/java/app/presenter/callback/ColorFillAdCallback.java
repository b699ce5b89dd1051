/*
 * Forwards the result of an SvgLoadTask to the presenter's current FillView. A failure hides the
 * progress indicator, and a successful load hands the parsed icon, bitmap, group, areas and size
 * to the view for display. Each callback first asks the presenter for its view and drops the
 * result when no view is attached.
 */
package app.presenter.callback;

import android.graphics.drawable.BitmapDrawable;

import app.fill.callback.FillView;
import app.model.artwork.Area;
import app.model.artwork.ColorFillGroup;
import app.model.artwork.PositionedIcon;
import app.share.SvgLoadTask;

import com.rennonix.paintist.main.ui.presenter.ColorFillPresenter;

import java.util.concurrent.CopyOnWriteArrayList;

public class ColorFillAdCallback implements SvgLoadTask.SvgLoadListener {
    public final ColorFillPresenter presenter;

    public ColorFillAdCallback(ColorFillPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailed() {
        FillView view = presenter.getView();
        if (view == null) {
            return;
        }
        view.hideProgress();
    }

    @Override
    public void onLoaded(boolean fillStep, PositionedIcon icon, BitmapDrawable bitmap, ColorFillGroup group, CopyOnWriteArrayList<Area> areas, int sizeX, int sizeY) {
        FillView view = presenter.getView();
        if (view == null) {
            return;
        }
        view.showFill(icon, bitmap, group, areas, sizeX, sizeY);
    }

    @Override
    public void onStart() {

    }
}
