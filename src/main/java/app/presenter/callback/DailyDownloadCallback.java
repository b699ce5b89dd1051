/*
 * Restarts the DailyPresenter load task once a download ends, whether it succeeded or failed, and
 * logs the message first on failure. Start and progress events are ignored, so the load task runs
 * only after the download has finished.
 */
package app.presenter.callback;

import app.download.DownloadManager2;
import app.log.LogHelper;

import com.rennonix.paintist.main.ui.presenter.DailyPresenter;

import java.io.File;

public class DailyDownloadCallback implements DownloadManager2.Listener {
    public final DailyPresenter presenter;

    public DailyDownloadCallback(DailyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String errorMessage) {
        LogHelper.log("downloadFailed: =======>", errorMessage, DailyPresenter.LOG);
        DailyPresenter.accessStartLoadTask(presenter);
    }

    @Override
    public void onComplete(final File downloadedFile) {
        DailyPresenter.accessStartLoadTask(presenter);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(float progress) {

    }
}
