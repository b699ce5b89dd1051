/*
 * Runs a permission check and reports the result to analytics through
 * PermissionHelper.reportPermissionGrant, tagged with the given permission name.
 */
package app.util2;

public final class PermissionCheckRunnable implements Runnable {
	public final PermissionHelper.PermissionChecker checker;
	public final String permission;

	public PermissionCheckRunnable(PermissionHelper.PermissionChecker checker, String permission) {
		this.checker = checker;
		this.permission = permission;
	}

	@Override
	public void run() {
		// The checker must be a PermissionCheckImpl; any other implementation throws
		// ClassCastException here.
		boolean granted = ((PermissionCheckImpl) checker).isPermissionGranted();
		PermissionHelper.reportPermissionGrant(permission, granted);
	}
}
