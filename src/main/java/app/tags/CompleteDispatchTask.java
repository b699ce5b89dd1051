/*
 * A Runnable posted to the main handler that reports a finished tag load by casting the callback
 * to HostTabLoadListener and calling onLoaded.
 */
package app.tags;

import app.gallery.ui.HostTabLoadListener;

public class CompleteDispatchTask implements Runnable {
    public final TagsController.TagsCallback callback;

    public CompleteDispatchTask(TagsController controller, TagsController.TagsCallback callback) {
        this.callback = callback;
    }

    public void run() {
        ((HostTabLoadListener) this.callback).onLoaded();
    }
}
