/*
 * Window setup helpers an activity calls while it starts. requestNoTitle must run before the
 * content view is set, as Android requires for window features. applyScreenOrientation classifies
 * the screen once and caches the result in the shared SystemPropertyUtil.screenSizeType. It then
 * leaves tablets free to rotate and pins phones to portrait when asked.
 */
package app.ui.market;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.view.Window;

import app.io.file.SystemPropertyUtil;

/**
 * 主题
 */
public class ThemeActivityDelegate {

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTranslucentStatusBar(Activity activity) {
    }

    public void requestNoTitle(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void applyScreenOrientation(Activity activity, boolean keepPortrait) {
        try {
            boolean isLargeScreen;
            // A value of 0 means not yet classified. Large or xlarge layouts store 2 and all
            // others store 1, so later calls skip this check; for example, a normal-size phone
            // stores 1 and, with keepPortrait true, is locked to portrait.
            if (0 == SystemPropertyUtil.screenSizeType) {
                int screenSize = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                if (Configuration.SCREENLAYOUT_SIZE_LARGE == screenSize || Configuration.SCREENLAYOUT_SIZE_XLARGE == screenSize) {
                    isLargeScreen = true;
                } else {
                    isLargeScreen = false;
                }
                if (isLargeScreen) {
                    SystemPropertyUtil.screenSizeType = 2;
                } else {
                    SystemPropertyUtil.screenSizeType = 1;
                }
            }

            boolean isLargeScreen2 = SystemPropertyUtil.screenSizeType == 2;
            if (isLargeScreen2) {
                // 平板不用竖屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else if (keepPortrait) {
                // 手机保持竖屏状态
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (IllegalStateException e) {
            // Only on API 26 is this exception logged and swallowed; on any other version it is
            // rethrown unchanged.
            if (Build.VERSION.SDK_INT != 26) {
                throw e;
            }
            Log.w("ThemeActivityDelegate", "Just try catch that for Android 8.0, the activity with transparent background cannot set orientation.");
            Log.w("ThemeActivityDelegate", e);
        }
    }
}
