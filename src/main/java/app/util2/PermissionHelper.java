/*
 * Holds the permission plumbing shared by the classes above. It configures PermissionConfig with
 * app-branded UI and the required and optional id lists, caches one request object for permission
 * checks, and sends analytics about grant results. PermissionCheckImpl reads the cached object
 * through getPermissionHelper, and PermissionCheckRunnable passes its result to
 * reportPermissionGrant. Both id lists are empty, so requestPermissions passes no ids.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import d.p.analytics.AnalyticsManager;
import app.guide.tip.PermissionConfig;
import app.guide.tip.PermissionDisplay;
import app.guide.tip.PermissionManager;
import app.guide.tip.TipIndicator;
import app.permission.request.BasePermissionRequest;

import java.util.HashMap;
import java.util.Map;

public class PermissionHelper {

    public static int[] requiredIds = new int[] {
    };
    public static int[] optionalIds = new int[] {
    };
    
    public static void requestPermissions(Context context) {
        PermissionConfig permissionConfig = PermissionConfig.getInstance();
        permissionConfig.init(new PermissionUiConfig(context), requiredIds, optionalIds);
    }
    
    public static boolean isLollipopMr1OrLater() {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * Created on the first getPermissionHelper call and reused by every later call.
     */
    public static BasePermissionRequest permissionHelperCache;

    public static BasePermissionRequest getPermissionHelper() {
        if (permissionHelperCache == null) {
        	 permissionHelperCache = PermissionManager.selectImplementation().createItem(8);
        }
        return permissionHelperCache;
    }

    public static void checkActivityPermission(Activity activity) {
        // Only hides the tip indicator; no permission state is examined.
        TipIndicator.hide(activity);
    }

    public interface PermissionChecker {

    }

    private static class PermissionUiConfig extends PermissionDisplay {
        /**
         * Holds the application context, so the display object given to the shared
         * PermissionConfig does not keep an activity alive.
         */
        public Context appContext;

        public PermissionUiConfig(Context context) {
            appContext = context.getApplicationContext();
        }

        @Override
        public Drawable getIcon() {
            return ContextCompat.getDrawable(appContext, R.drawable.ma);
        }

        @Override
        public String getTitle() {
            return appContext.getString(R.string.app_name);
        }

        @Override
        public Drawable getDisabledIcon() {
            return AppCompatResources.getDrawable(appContext, R.drawable.f4);
        }

        @Override
        public @ColorInt int getColor() {
            return ContextCompat.getColor(appContext, R.color.fb);
        }
    }

    public static void reportPermissionGrant(String action, boolean grant) {
        AnalyticsManager analytics = AnalyticsManager.getInstance();
        Map<String, String> params = new HashMap<>();
        // The event maps the action name to "true" or "false".
        params.put(action, String.valueOf(grant));
        analytics.sendEvent("PermissionGrant", params);
        if (!grant) {
            AnalyticsManager failAnalytics = AnalyticsManager.getInstance();
            Map<String, String> failParams = new HashMap<>();
            // On denial, a second event keyed by the same action records the device maker and SDK
            // level joined by "_", such as "<maker>_29" on API 29.
            failParams.put(action, Build.MANUFACTURER + "_" + Build.VERSION.SDK_INT);
            failAnalytics.sendEvent("PermissionGrantFailDevice", failParams);
        }
    }
}
