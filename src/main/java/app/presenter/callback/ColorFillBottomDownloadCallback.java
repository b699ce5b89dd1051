/*
 * Listens to a fill picture's bottom-file download and maps its progress onto the upper half of
 * the view's progress scale; ColorFillDownloadCallback covers the lower half. On success it logs
 * the file path, asks the presenter to retry its task and sends a "file_bottom_download" analytics
 * event with the fill id. On failure it logs the message and refreshes the view.
 */
package app.presenter.callback;

import d.p.analytics.AnalyticsManager;
import app.download.DownloadManager2;
import app.fill.callback.FillView;
import app.log.LogHelper;

import com.rennonix.paintist.main.ui.presenter.ColorFillPresenter;

import java.io.File;

public class ColorFillBottomDownloadCallback implements DownloadManager2.Listener {

    public final ColorFillPresenter presenter;

    public ColorFillBottomDownloadCallback(ColorFillPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String errorMessage) {
        LogHelper.log("downloadFailed ==> ", errorMessage, ColorFillPresenter.LOG);
        FillView view = presenter.getView();
        if (view == null) {
            return;
        }
        view.refresh();
    }

    @Override
    public void onComplete(File downloadedFile) {
        ColorFillPresenter.LOG.info("onDownloadSuccess ==> " + downloadedFile.getAbsolutePath());
        ColorFillPresenter.retryTask(presenter);
        AnalyticsManager.getInstance()
                .sendEvent("file_bottom_download",
                        AnalyticsManager.EventParams.wrapValue(ColorFillPresenter.getFillInfo(presenter).id));
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(float progress) {
        // Progress is expected in 0..1, so 0 maps to 0.5 and 1 maps to 1.0; for example 0.4 gives
        // 0.4 / 2 + 0.5 = 0.7.
        FillView view = presenter.getView();
        if (view == null) {
            return;
        }
        // second half of the overall progress
        view.setScale(progress / 2f + 0.5f);
    }
}
