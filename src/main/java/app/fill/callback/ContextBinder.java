/*
 * Presenter contract through which a caller hands over a Context.
 */
package app.fill.callback;

import android.content.Context;

import app.mvp.base.Presenter;

public interface ContextBinder extends Presenter {
    void bindContext(Context context);
}
