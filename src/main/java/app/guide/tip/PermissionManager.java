/*
 * Process-wide entry point for permission requests. PermissionConfig.init stores the display
 * callback here. getItems hands off to a device-specific PermissionHandler, which is chosen once
 * per process and cached in a static field.
 */
package app.guide.tip;

import androidx.annotation.NonNull;

import app.permission.guide.HuaweiPermissionUtil;
import app.permission.guide.MeizuPermissionGuide;
import app.permission.guide.MiuiPermissionUtil;
import app.permission.guide.OnePlusPermissionUtil;
import app.permission.guide.OppoPermissionUtil;
import app.permission.guide.OtherPermissionHelper;
import app.permission.guide.SamsungPermissionUtil;
import app.permission.guide.VivoPermissionGuide;
import app.permission.request.BasePermissionRequest;

import java.util.List;

public class PermissionManager {
    public static PermissionManager instance = null;
    /**
     * Set lazily by selectImplementation; once it is set, the vendor checks are not run again.
     */
    public static PermissionHandler impl = null;

    public PermissionDisplay callback;

    public static PermissionManager getInstance() {
        if (instance == null) {
            //<-----------------------------双重检查锁定
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    //<--------------------------同步锁
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    @NonNull
    public PermissionDisplay getCallback() {
        // Stays null until PermissionConfig.init assigns it, so a call made before init throws.
        if (callback == null) {
            throw new IllegalStateException("Call init first!");
        }
        return callback;
    }

    public List<BasePermissionRequest> getItems(List<Integer> permissions) {
        return selectImplementation().createItems(permissions);
    }

    public static PermissionHandler selectImplementation() {
        if (impl != null) {
            return impl;
        }
        // The checks run in this fixed order and the first match wins: a device that passes
        // several checks gets the earliest handler. OtherPermissionHelper covers devices that
        // match none.
        if (MeizuPermissionGuide.isMeizuDevice()) {
            impl = new MeizuPermissionGuide();
        } else if (MiuiPermissionUtil.isMiui()) {
            impl = new MiuiPermissionUtil();
        } else if (HuaweiPermissionUtil.isHuaweiDevice()) {
            impl = new HuaweiPermissionUtil();
        } else if (SamsungPermissionUtil.isSamsungDevice()) {
            impl = new SamsungPermissionUtil();
        } else if (OppoPermissionUtil.isColorOs()) {
            impl = new OppoPermissionUtil();
        } else if (VivoPermissionGuide.isVivoDevice()) {
            impl = new VivoPermissionGuide();
        } else if (OnePlusPermissionUtil.isOnePlus()) {
            impl = new OnePlusPermissionUtil();
        } else {
            impl = new OtherPermissionHelper();
        }
        return impl;
    }


}
