/*
 * Runnable that passes its stored message to the callback's onError when run, so a failure can be
 * handed over as a task.
 */
package app.promotion;

public class ErrorTask implements Runnable {
    public final AppPromotionController.PromotionCallback callback;
    public final String message;
    public ErrorTask(AppPromotionController manager, AppPromotionController.PromotionCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.onError(message);
    }
}
