/*
 * Runnable that uses the shared controller instance for the manager's context. It first removes
 * expired promoted apps, then refreshes promotion apps with the given callback.
 */
package app.promotion;

public class CompleteTask implements Runnable {
    public final AppPromotionController manager;
    public final AppPromotionController.PromotionCallback callback;

    public CompleteTask(AppPromotionController manager, AppPromotionController.PromotionCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        AppPromotionController.getInstance(manager.context).removeExpiredPromotedApps();
        AppPromotionController.getInstance(manager.context).refreshPromotionApps(callback);
    }
}
