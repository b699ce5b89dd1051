package app.permission.request;

/**
 * Base type that openSettings accepts; subclasses may override setStatus to record a status.
 */
public abstract class BasePermissionRequest {

    // Does nothing by default.
    public void setStatus(int status) {
    }
}
