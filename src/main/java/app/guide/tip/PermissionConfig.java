/*
 * Process-wide holder for the app's permission lists, filled in by init. init stores the display
 * callback on the PermissionManager singleton and asks the device-specific handler for requests of
 * the supported types. It then keeps, in enabledItems, the requests whose type appears in
 * allowedTypes.
 */
package app.guide.tip;

import app.base.CrashHandler;
import app.permission.request.BasePermissionRequest;
import app.permission.request.PermissionRequest;

import java.util.ArrayList;
import java.util.List;

public class PermissionConfig {

    public static PermissionConfig instance = null;

    public PermissionManager manager = PermissionManager.getInstance();

    public List<BasePermissionRequest> allItems;

    public List<BasePermissionRequest> enabledItems;

    public int[] allowedTypes;

    /**
     * Creates the instance lazily under the class lock; the inner null check stops two threads
     * that both passed the outer check from each creating an instance.
     */
    public static PermissionConfig getInstance() {
        if (instance == null) {
            //<-----------------------------双重检查锁定
            synchronized (PermissionConfig.class) {
                if (instance == null) {
                    //<--------------------------同步锁
                    instance = new PermissionConfig();
                }
            }
        }
        return instance;
    }

    public void init(final PermissionDisplay callback, final int[] allAppPermissionTypes, final int[] allowedTypes) {
        if (callback == null) {
            throw new IllegalStateException("PermissionConfigCallback can not be null");
        }

        if (allAppPermissionTypes == null) {
            throw new IllegalStateException("allPermissionTypes can not be null");
        }

        // A second init keeps the first callback and, instead of throwing, hands an
        // IllegalStateException to the crash callback if one is set. The lists below are still
        // rebuilt.
        if (manager.callback != null) {
            final CrashHandler crashHandler = CrashHandler.getInstance();
            final IllegalStateException e = new IllegalStateException("Avoid call init multiple times!");
            final CrashHandler.ThrowableCallback crashCallback = crashHandler.callback;
            if (crashCallback != null) {
                crashCallback.handle(e);
            }
        } else {
            manager.callback = callback;
        }
        this.allowedTypes = allowedTypes;
        List<Integer> types = new ArrayList<Integer>();
        for (int type : allAppPermissionTypes) {
            types.add(type);
        }
        // The handler drops types it does not support, so allItems can be shorter than
        // allAppPermissionTypes.
        allItems = manager.getItems(types);
        enabledItems = new ArrayList<>();
        // Null or empty allowedTypes leaves enabledItems empty. The order follows allItems, not
        // allowedTypes: with items for types 1, 2, 3 and allowedTypes {3, 1}, enabledItems holds 1
        // then 3. The break stops a type listed twice from adding an item twice.
        if (this.allowedTypes != null && this.allowedTypes.length > 0) {
            for (BasePermissionRequest item : allItems) {
                for (int type : this.allowedTypes) {
                    if (((PermissionRequest) item).typeId == type) {
                        enabledItems.add(item);
                        break;
                    }
                }
            }
        }
    }


}
