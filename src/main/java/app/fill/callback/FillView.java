/*
 * View contract for the coloring screen. It supplies a Context, takes a scale, toggles loading,
 * hides progress, refreshes and dismisses. It receives what a fill needs in a single showFill
 * call: icon, bitmap, fill group, the shared areas list and two ints.
 */
package app.fill.callback;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import app.model.artwork.Area;
import app.model.artwork.ColorFillGroup;
import app.model.artwork.PositionedIcon;
import app.presenter.PresenterView;

import java.util.concurrent.CopyOnWriteArrayList;

public interface FillView extends PresenterView {
    Context getContext();

    void setScale(float f);

    void dismiss();

    void showFill(PositionedIcon icon, BitmapDrawable bitmapDrawable, ColorFillGroup fillGroup, CopyOnWriteArrayList<Area> areas, int i, int i2);

    void setLoading(boolean z);

    void refresh();

    void hideProgress();
}
