/*
 * Configuration type whose constructor takes an integer id and keeps no state.
 */
package app.permission.config;

public class PermissionConfig {

    public PermissionConfig(int id) {
    }
}
