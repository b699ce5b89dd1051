/*
 * Timed provider for the "AppWall" ad type. Its constructor creates an AppWallCallback, which
 * takes every event handler from TimedAdProvider.ProviderCallback unchanged. Subclasses supply
 * loading, showing and the fallback timeout period.
 */
package app.ads.provider;

import android.content.Context;

import ads.presenter.ProviderInfo2;
import app.ad.callback.SimpleAdProviderCallback;
import app.ad.listener.ClickableAdListener;

public abstract class AppWallProvider extends TimedAdProvider<ClickableAdListener, SimpleAdProviderCallback> {
    public SimpleAdProviderCallback appWallCallback;

    public AppWallProvider(Context context, ProviderInfo2 info) {
        super(context, info);
        appWallCallback = new AppWallCallback();
    }

    @Override
    public String getAdType() {
        return "AppWall";
    }

    private class AppWallCallback extends ProviderCallback implements SimpleAdProviderCallback {
    }
}
