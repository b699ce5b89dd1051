package app.ads.provider;

import android.content.Context;

import app.lib.common.ads.model.ProviderInfo;
import app.lib.common.ads.provider.callback.AppWallProviderCallback;
import app.ad.listener.ClickableAdListener;

public abstract class AppWallProvider extends TimedAdProvider<ClickableAdListener, AppWallProviderCallback> {
    public AppWallProviderCallback appWallCallback;

    public AppWallProvider(Context context, ProviderInfo info) {
        super(context, info);
        appWallCallback = new AppWallCallback();
    }

    @Override
    public String getAdType() {
        return "AppWall";
    }

    private class AppWallCallback extends ProviderCallback implements AppWallProviderCallback {
    }
}
