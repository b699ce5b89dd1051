/*
 * Listens to a fill picture's SVG download and maps its progress onto the lower half of the view's
 * progress scale. When the download starts it dismisses the view, and on failure it logs the
 * message and refreshes the view. On completion it logs the path and sends a "file_svg_download"
 * event with the fill id. It then either has the presenter download the bottom file into its cache
 * path or retries the presenter's task directly.
 */
package app.presenter.callback;

import android.content.Context;

import d.p.analytics.AnalyticsManager;
import app.download.DownloadManager2;
import app.fill.callback.FillView;
import app.log.LogHelper;
import app.resource.util.CachePaths;

import com.rennonix.paintist.main.ui.presenter.ColorFillPresenter;

import java.io.File;

public class ColorFillDownloadCallback implements DownloadManager2.Listener {

    public final ColorFillPresenter presenter;
    /**
     * Selects the completion branch: true goes on to fetch the bottom file, and false retries the
     * presenter's task at once.
     */
    public final boolean openAfterDownload;
    public final Context context;

    public ColorFillDownloadCallback(ColorFillPresenter presenter, boolean openAfterDownload, Context context) {
        this.presenter = presenter;
        this.openAfterDownload = openAfterDownload;
        this.context = context;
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
        AnalyticsManager.getInstance()
                .sendEvent("file_svg_download",
                        AnalyticsManager.EventParams.wrapValue(ColorFillPresenter.getFillInfo(presenter).id));
        if (openAfterDownload) {
            File bottomFile = CachePaths.getBottomFile(
                    context, ColorFillPresenter.getFillInfo(presenter).id);
            ColorFillPresenter.downloadExtraFor(presenter, context, bottomFile);
        } else {
            ColorFillPresenter.retryTask(presenter);
        }
    }

    @Override
    public void onStart() {
        FillView view = presenter.getView();
        if (view == null) {
            return;
        }
        view.dismiss();
    }

    @Override
    public void onProgress(float progress) {
        // For example, progress 0.6 gives scale 0.3, so this download alone moves the scale from 0
        // to 0.5.
        FillView view = presenter.getView();
        if (view == null) {
            return;
        }
        // first half of the overall progress
        view.setScale(progress / 2f);
    }
}
