/*
 * Holds one lazily created CrashHandler with an optional ThrowableCallback slot that defaults to
 * null.
 */
package app.base;

public class CrashHandler {
    public static final TagLogger logger = TagLogger.getClassLogger(CrashHandler.class);

    public static volatile CrashHandler instance;

    /**
     * Double-checked locking; the volatile instance makes the published object visible to other
     * threads.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }


    public interface ThrowableCallback {
        void handle(Throwable ex);

    }

    public ThrowableCallback callback = null;

}
