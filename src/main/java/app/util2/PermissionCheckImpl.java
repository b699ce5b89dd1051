/*
 * Decides whether the permission behind the shared request object is granted, using the
 * application context and the request's own type id. Below API 22 it always reports false.
 */
package app.util2;

import android.content.Context;

import app.base.AppUtils;
import app.permission.request.PermissionRequest;

public final class PermissionCheckImpl implements PermissionHelper.PermissionChecker {
	public boolean isPermissionGranted() {
	  boolean result = false;
  	if (PermissionHelper.isLollipopMr1OrLater()) {
  		Context context = AppUtils.appContext;
  		// The cached helper must be a PermissionRequest, or this cast throws.
  		PermissionRequest permissionChecker = (PermissionRequest) PermissionHelper.getPermissionHelper();
  		int permState = permissionChecker.util.checkPermission(context, permissionChecker.typeId);
			// 1 counts as granted; -1 counts only once the type is marked checked (settings opened)
			if (permState == 1
              ||(permState == -1
                    && permissionChecker.util.isChecked(context, permissionChecker.typeId))    
              ) {
				result = true;
			}
  	}
  	return result;
	}
}
