/*
 * View contract that supplies a Context and shows fill items, either by appending one item or by
 * setting a whole list.
 */
package app.fill.callback;

import android.content.Context;

import app.model.artwork.ColorFillItem;
import app.presenter.PresenterView;

import java.util.List;

public interface FillListView extends PresenterView {
    Context getContext();

    void addFill(ColorFillItem item);

    void setFills(List<ColorFillItem> list);
}
