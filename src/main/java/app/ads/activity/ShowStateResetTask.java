/*
 * Clears the manager's showing flag only while canShow is true; when canShow is false, isShowing
 * is left as it is.
 */
package app.ads.activity;

public class ShowStateResetTask implements Runnable {
    public final ShowStateManager manager;
    public final Class targetClass;
    public final boolean dismissOnly;

    public ShowStateResetTask(ShowStateManager manager, Class targetClass, boolean dismissOnly) {
        this.manager = manager;
        this.targetClass = targetClass;
        this.dismissOnly = dismissOnly;
    }

    @Override
    public void run() {
        if (manager.isShowing && manager.canShow) {
            manager.isShowing = false;
        }
    }
}
