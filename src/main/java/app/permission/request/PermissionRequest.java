/*
 * Pairs a PermissionHandler with an integer type id; handlers' openSettings cast requests to this
 * class and branch on typeId.
 */
package app.permission.request;

import app.guide.tip.PermissionAction;
import app.guide.tip.PermissionHandler;

public class PermissionRequest extends BasePermissionRequest {
    public PermissionHandler util;
    public int typeId;

    public PermissionAction guide;

    public PermissionRequest(PermissionHandler util, int typeId) {
        this.util = util;
        this.typeId = typeId;
    }
}
