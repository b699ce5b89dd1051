/*
 * Presenter contract that is given a Context and a ColorFillInfo to show.
 */
package app.fill.callback;

import android.content.Context;

import app.mvp.base.Presenter;

import com.rennonix.paintist.main.model.ColorFillInfo;

public interface ColorFillListener extends Presenter {
    void showFillInfo(ColorFillInfo object);

    void attachContext(Context context);
}
