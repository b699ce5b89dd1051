package ad.presenter.mix;

import android.content.Context;

import androidx.annotation.MainThread;

import d.p.b.b.splash.callback.AdEventListener;

public interface Presenter<T extends AdEventListener> {
    /**
     * Destroys the ad Presenter, must be called when exiting the context of the AdPresenter.
     * ads inner resources will be released, mostly by underline AdProviders.
     */
    @MainThread
    void destroy(Context context);
}
