package app.core.base.ads.promotion.wallui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvelix.common.ad.think.ui.ThinkAppWallActivity;

/**
 * The app wall's receiver of package added/removed: reloads the list as a refresh of the promotion data does,
 * so that each app's installed state is current.
 */
public class AppPromotionReceiver extends BroadcastReceiver {
    public final ThinkAppWallActivity activity;

    public AppPromotionReceiver(ThinkAppWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onAppPromotionDataRefreshedEvent(null);
    }
}
