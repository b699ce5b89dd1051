/*
 * Empty marker interface; PermissionItemAction is its implementation here.
 */
package app.guide.tip;

public interface PermissionAction {
}
