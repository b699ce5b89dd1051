/*
 * Pairs a permission request with the handler that created it; PermissionHandler.createItem builds
 * one and stores it in the request's guide field.
 */
package app.guide.tip;

import app.permission.request.PermissionRequest;

public class PermissionItemAction implements PermissionAction {

    /**
     * hold a access to manager
     */
    public final PermissionHandler manager;

    /**
     * permission request
     */
    public final PermissionRequest item;

    public PermissionItemAction(final PermissionHandler manager, final PermissionRequest item) {
        this.manager = manager;
        this.item = item;
    }

}
