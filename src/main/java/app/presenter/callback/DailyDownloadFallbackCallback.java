/*
 * Reloads the DailyPresenter's cached list once a download ends, on success and failure alike, and
 * logs the message first when it fails. Start and progress events are ignored, so the cached list
 * is read only after the download is over.
 */
package app.presenter.callback;

import app.download.DownloadManager2;
import app.log.LogHelper;

import com.rennonix.paintist.main.ui.presenter.DailyPresenter;

import java.io.File;

public class DailyDownloadFallbackCallback implements DownloadManager2.Listener {
    public final DailyPresenter presenter;

    public DailyDownloadFallbackCallback(DailyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String errorMessage) {
        LogHelper.log("downloadFailed: =======>", errorMessage, DailyPresenter.LOG);
        DailyPresenter.accessLoadCachedList(presenter);
    }

    @Override
    public void onComplete(final File downloadedFile) {
        DailyPresenter.accessLoadCachedList(presenter);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(float progress) {

    }
}
