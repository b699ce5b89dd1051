/*
 * Supplies an app-wall ad backed by the promotion-app list. load asks AppPromotionController to
 * fetch the apps, and its AppWallLoadListener marks this provider loaded and reports back through
 * appWallCallback. showAd opens ThinkAppWallActivity as a separate screen.
 */
package d.p.b.b.j.ads;

import android.content.Context;
import android.content.Intent;

import com.welvelix.common.ad.think.ui.ThinkAppWallActivity;

import app.base.TagLogger;
import ads.presenter.ProviderInfo2;
import app.promotion.AppPromotionController;
import app.ads.provider.AppWallProvider;

public class AppWallAdProvider extends AppWallProvider {
    public static final TagLogger LOG = TagLogger.getLogger("ThinkAppWallAdProvider");

    /**
     * This is set to true through setLoaded when AppWallLoadListener sees a successful fetch;
     * hasLoadedTime reports it.
     */
    public boolean loaded = false;

    public AppWallAdProvider(Context context, ProviderInfo2 providerInfo) {
        super(context, providerInfo);
    }

    public static boolean setLoaded(AppWallAdProvider provider, boolean loaded) {
        provider.loaded = loaded;
        return provider.loaded;
    }

    @Override
    public boolean hasLoadedTime() {
        return loaded;
    }

    @Override
    public void load(final Context context) {
        AppPromotionController.getInstance(context).fetchPromotionApps(new AppWallLoadListener(this));
        // This fires as soon as the fetch is requested, before any result arrives through the
        // listener.
        appWallCallback.onAdEvent();
    }

    /**
     * The app wall is shown as its own screen, which lists the promoted apps.
     */
    @Override
    public void showAd(Context context) {
        Intent intent = new Intent(context, ThinkAppWallActivity.class);
        // The given context need not be an Activity, and starting an activity from a non-Activity
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        appWallCallback.onAdShown();
    }

    @Override
    public String getAdUnitId() {
        return "ThinkAppWallId";
    }

    @Override
    public long getTimeoutPeriod() {
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, which fits in an int before
        // it is widened to long.
        return 24 * 60 * 60 * 1000;
    }
}
