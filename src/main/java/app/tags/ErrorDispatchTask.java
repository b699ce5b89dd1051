/*
 * A Runnable posted to the main handler that passes an error message to the callback through
 * onLoadError; the callback is cast to HostTabLoadListener, so it must implement that interface.
 */
package app.tags;

import app.gallery.ui.HostTabLoadListener;

public class ErrorDispatchTask implements Runnable {
    public final TagsController.TagsCallback callback;
    public final String message;

    public ErrorDispatchTask(TagsController controller, TagsController.TagsCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    public void run() {
        ((HostTabLoadListener) this.callback).onLoadError(this.message);
    }
}
