/*
 * Base for device-specific permission strategies. A subclass declares which type ids it supports,
 * how to check each one and how to open its settings. createItems turns a list of type ids into
 * requests for just the supported ones. markChecked records in local preferences that a type was
 * visited, opens its settings and posts a PermissionCheckedEvent on the default EventBus.
 */
package app.guide.tip;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import app.base.permission.event.PermissionCheckedEvent;
import app.permission.request.BasePermissionRequest;
import app.permission.request.PermissionRequest;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * how to determine permission state.
 *
 */
public abstract class PermissionHandler {

    /**
     * get supported permission types
     */
    public abstract Set<Integer> getSupportedTypes();

    public abstract void openSettings(Activity activity, BasePermissionRequest item);

    /**
     * check permission state by its typeId.
     *
     * @param typeId permission typeId
     * @return permission state
     */
    public abstract int checkPermission(Context context, int typeId);

    /**
     * Window type used for overlay views.
     */
    public int getRequestCode() {
        return Build.VERSION.SDK_INT >= 26 ? 2038 : 2010;
    }

    /**
     * create a permission item based on specified typeId
     */
    public BasePermissionRequest createItem(final int typeId) {
        // Each request gets a PermissionItemAction that points back at this handler and at the
        // request itself.
        PermissionRequest perm = new PermissionRequest(this, typeId);
        perm.guide = new PermissionItemAction(this, perm);
        return perm;
    }

    public List<BasePermissionRequest> createItems(final List<Integer> allAppPermissionTypes) {
        final List<Integer> permTypes = new ArrayList<>();
        final Set<Integer> set = getSupportedTypes();
        // Input order and duplicates are kept: input [1, 5, 1] with supported types {1} gives two
        // requests for type 1. Null or empty input gives an empty list.
        if (allAppPermissionTypes != null && allAppPermissionTypes.size() > 0) {
            for (Integer permType : allAppPermissionTypes) {
                if (set.contains(permType.intValue())) {
                    permTypes.add(permType);
                }
            }
        }
        List<BasePermissionRequest> permissionRequests = new ArrayList<>();
        if (!permTypes.isEmpty()) {
            for (Integer supported : permTypes) {
                BasePermissionRequest pi = createItem(supported);

                permissionRequests.add(pi);
            }
        }

        return permissionRequests;
    }

    public boolean isChecked(Context context, int typeId) {
        // The key is the prefix plus the type id, e.g. type 3 uses permission_checked3; a key that
        // was never set reads as false.
        return PermissionLog.logger.getBoolean(context, "permission_checked" + typeId, false);
    }

    public final void markChecked(Activity context, BasePermissionRequest item) {
        PermissionRequest permissionRequest = (PermissionRequest) item;
        int typeId = permissionRequest.typeId;
        // The flag is written before the settings screen opens, so it stays set even if
        // openSettings throws; in that case the event below is not posted.
        PermissionLog.logger.setBoolean(context, "permission_checked" + typeId, true);
        openSettings(context, item);


        PermissionCheckedEvent mEvent = new PermissionCheckedEvent(typeId);

        EventBus.getDefault().post(mEvent);


    }

}
