package app.init;

import android.content.Context;

import app.base.TagLogger;
import app.promotion.AppPromotionHost;
import app.util2.AppInfo;

/**
 * The app's side of the cross promotion (AppPromotionController.promotionHost, set by the Application):
 * the product code and version that the promotion server is asked with, and the source name of market links.
 */
public class AppInfoProvider implements AppPromotionHost {
    public static final TagLogger LOG = TagLogger.getLogger("AppInfoProvider");

    public Context context;

    public AppInfoProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Called before each request; the values below are fixed for this build, so there is nothing to load. */
    public void prepare() {
    }

    public String getProductCode() {
        return "Paintist";
    }

    public String getAppVersionName() {
        return AppInfo.getVersionName();
    }

    public int getAppVersionCode() {
        return AppInfo.getVersionCode();
    }

    public String getAppSourceName() {
        return "Paintist";
    }

    /** Called when a promoted app is opened by a user with a region; the tree has no incentive server, so it only logs. */
    public void requestIncentive() {
        LOG.info("Incentive requested for the cross promotion");
    }
}
