/*
 * Main-thread handler behind banner auto refresh. On message 0 it checks whether the banner can be
 * seen and, if so, calls loadAd. Otherwise it posts the same check again five seconds later, so a
 * hidden banner is polled until it shows instead of being refreshed.
 */
package ad.banner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tornerel.ads.core.api.ad.interaction.InteractionChecker;
import com.tornerel.ads.core.api.utils.LogUtil;

import ad.view.ViewVisibilityUtil;

public class AutoRefreshHandler extends Handler {
    public final BannerController banner;

    public AutoRefreshHandler(BannerController banner, Looper mainLooper) {
        super(mainLooper);
        this.banner = banner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // True when the container is attached to a parent but holds no ad view. Such a
            // container counts as showable even if the visibility check on it fails.
            boolean emptyContainer = banner.container.getParent() != null
                    && banner.container.getChildCount() == 0;
            boolean isVisible = new ViewVisibilityUtil.VisibilityChecker()
                    .isVisible(banner.container, banner.container, 90, null);
            // The handler waits when the banner's visibility is not VISIBLE, when the container
            // has content but fails the visibility check, or when the screen is off. For example,
            // a VISIBLE, attached, empty container with the screen on refreshes at once.
            if (banner.visibility != View.VISIBLE || (!emptyContainer && !isVisible)
                    || !InteractionChecker.isScreenOn(banner.context)) {
                LogUtil.d(banner.logTag, "Banner Is InVisible, Delay Check");
                banner.autoRefreshHandler.sendEmptyMessageDelayed(0, 5000L);
            } else {
                LogUtil.d(banner.logTag, "Banner Is Visible, Do AutoRefresh");
                banner.loadAd();
            }
        }
    }
}
