/*
 * Runs the deferred bind step of NativeAdPresenter.showAd: queued through the native provider's
 * runTask, it binds the already attached ad view.
 */
package ad.presenter.mix;

import android.content.Context;
import android.view.View;

public class ShowAdRunnable implements Runnable {

    public final NativeAdPresenter presenter;
    public final Context context;
    public final View view;

    public ShowAdRunnable(final NativeAdPresenter presenterEntity, final Context context, final View view) {
        this.presenter = presenterEntity;
        this.context = context;
        this.view = view;
    }

    @Override
    public void run() {
        // The renderer is read when this runs, so a changePresenterEntity before then binds with
        // the new renderer.
        NativeAdPresenter.getRenderer(presenter).bindView(context, view);
    }
}
