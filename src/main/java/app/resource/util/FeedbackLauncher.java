/*
 * Opens feedback for an activity, choosing between the in-app feedback activity and e-mail
 * according to a remote boolean flag.
 */
package app.resource.util;

import android.app.Activity;
import android.content.Intent;

import app.base.AppUtils;
import app.base.TagLogger;
import app.remote.config.AppRemoteConfigController;
import app.remote.config.ConfigKey;
import app.util2.AppInfo;
import com.welvelix.feedback.ui.activity.FeedbackActivity;

public class FeedbackLauncher {

    static {
        TagLogger.getLogger(TagLogger.decrypt(""));
    }

    public static void openFeedback(Activity activity) {
        // The config key carries the current user id alongside the flag name.
        ConfigKey feedbackEnabledKey = new ConfigKey("", new String[]{"FreshDeskFeedbackEnabled"}, AppInfo.getUserId(AppUtils.appContext));
        // Passes true as the fallback value for the lookup.
        boolean useFreshdeskFeedback = AppRemoteConfigController.getInstance().getBooleanByKey(feedbackEnabledKey, true);
        if (useFreshdeskFeedback) {
            // Starts FeedbackActivity with an explicit intent from the calling activity.
            activity.startActivity(new Intent(activity, FeedbackActivity.class));
        } else {
            // Fall back to e-mail feedback when the in-app form is disabled
            AppInfo.sendFeedbackEmail(activity);
        }
    }
}
