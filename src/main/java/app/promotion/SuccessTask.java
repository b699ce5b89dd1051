/*
 * Runnable that calls onSuccess on the stored callback when run, so success can be handed over as
 * a task.
 */
package app.promotion;

public class SuccessTask implements Runnable {
    public final AppPromotionController.PromotionCallback callback;
    public SuccessTask(AppPromotionController manager, AppPromotionController.PromotionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onSuccess();
    }
}
