/*
 * Restarts the ExplorePresenter load task when a download ends, both on success and on failure,
 * and logs the failure message first. Start and progress events are ignored, so the presenter's
 * load task runs again only after the download is over.
 */
package app.presenter.callback;

import app.download.DownloadManager2;
import app.log.LogHelper;

import com.rennonix.paintist.main.ui.presenter.ExplorePresenter;

import java.io.File;

public class ExploreDownloadCallback implements DownloadManager2.Listener {
    public final ExplorePresenter presenter;

    public ExploreDownloadCallback(ExplorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String errorMessage) {
        LogHelper.log("downloadFailed: =======>", errorMessage, ExplorePresenter.LOG);
        ExplorePresenter.accessStartLoadTask(presenter);
    }

    @Override
    public void onComplete(final File downloadedFile) {
        ExplorePresenter.accessStartLoadTask(presenter);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(float progress) {

    }
}
