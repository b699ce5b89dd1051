package app.base.permission.event;

/**
 * Posted on the EventBus when a permission type has been checked (its settings page opened).
 */
public class PermissionCheckedEvent {
    public final int typeId;

    public PermissionCheckedEvent(int typeId) {
        this.typeId = typeId;
    }
}
