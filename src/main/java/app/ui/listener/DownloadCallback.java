/*
 * Download listener for the landing screen that only logs to LandingActivity's logger: failures
 * with their message and completions with the downloaded file's name, while start and progress are
 * ignored.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.LandingActivity;

import app.download.DownloadManager2;
import app.log.LogHelper;

import java.io.File;

public class DownloadCallback implements DownloadManager2.Listener {

    public DownloadCallback(LandingActivity landingActivity) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(float f) {
	}

	@Override
	public void onFailure(String str) {
		LogHelper.logConcat("downloadFailed ===> ", str, LandingActivity.logger);
	}

	@Override
	public void onComplete(File file) {
		LandingActivity.logger.info(LogHelper.newMessage("downloadSuccess ===> ").append(file.getName()).toString());
	}
}
