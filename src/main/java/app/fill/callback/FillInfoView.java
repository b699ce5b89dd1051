/*
 * View contract that supplies a Context and displays one fill's ColorFillInfo along with a list of
 * ColorFillBucket records.
 */
package app.fill.callback;

import android.content.Context;

import com.rennonix.paintist.main.model.ColorFillInfo;

import app.model.artwork.ColorFillBucket;
import app.presenter.PresenterView;

import java.util.List;

public interface FillInfoView extends PresenterView {
    Context getContext();

    void showFillInfo(ColorFillInfo object);

    void showFillRecords(List<ColorFillBucket> list);
}
