/*
 * PaintDeleteTask listener given to SourceRewardDialog's tasks; onComplete does nothing, so
 * completion has no effect on the dialog.
 */
package app.fill.dialog;

import app.share.PaintDeleteTask;

public class ResourceDownloadCallbackAdapter implements PaintDeleteTask.DeleteListener {
    public final SourceRewardDialog owner;

    @Override // app.share.PaintDeleteTask.DeleteListener
    public void onComplete() {
    }

    public ResourceDownloadCallbackAdapter(SourceRewardDialog sourceRewardDialog) {
        this.owner = sourceRewardDialog;
    }
}
