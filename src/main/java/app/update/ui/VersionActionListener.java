/*
 * Dialog button handler that acts on a VersionInfo according to its update mode. It opens a URL or
 * the app's store page, starts a foreground download service, or launches the package installer on
 * an already downloaded file. It relies on the UpdateController singleton, whose callback must
 * already be set, and on the fragment still having an activity. Without an activity, or without
 * version info, the click does nothing.
 */
package app.update.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.base.AppUtils;
import app.io.file.SystemPropertyUtil;

import com.welvelix.common.appupdate.DownloadForegroundService4Update;
import com.welvelix.common.appupdate.UpdateController;

import java.io.File;

public class VersionActionListener implements DialogInterface.OnClickListener {

    public final UpdateDialogFragment fragment;
    public final UpdateController.VersionInfo versionInfo;

    public VersionActionListener(UpdateDialogFragment fragment, UpdateController.VersionInfo versionInfo) {
        this.fragment = fragment;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateController controller = UpdateController.getInstance();
        Fragment dialogFragment = fragment;
        UpdateController.VersionInfo info = versionInfo;
        // A controller whose callback is unset makes the click throw at once, before any version
        // data is examined.
        if (controller.callback == null) {
            throw new IllegalStateException("Not inited");
        }
        // A null VersionInfo or fragment, or a fragment with no activity, ends the click without
        // any action. A mode that matches none of the three branches also does nothing.
        if (info != null && dialogFragment != null) {
            Activity activity = dialogFragment.getActivity();
            if (activity != null) {
                UpdateController.UpdateMode updateMode = info.updateMode;
                if (updateMode == UpdateController.UpdateMode.OpenUrl) {
                    // With an empty downloadUrl, the else branch opens the store page for this
                    // app's own package name instead.
                    if (!TextUtils.isEmpty(info.downloadUrl)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            dialogFragment.getActivity().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            UpdateController.logger.errorWithThrowable("Exception when open url", e);
                        }
                    } else {
                        // No URL given: open the app's own store page instead
                        AppUtils.openMarketPage(activity, activity.getApplicationContext().getPackageName(), null, null, null, true);
                    }
                } else if (updateMode == UpdateController.UpdateMode.DownloadForeground) {
                    // Both downloadUrl and apkMd5 must be non-empty, and the MD5 travels to the
                    // service inside info. If either is empty, no download starts and only a
                    // warning is logged.
                    if (!TextUtils.isEmpty(info.downloadUrl) && !TextUtils.isEmpty(info.apkMd5)) {
                        // The target path is written onto info before the service starts, so the
                        // service receives it inside the same VersionInfo object.
                        info.downloadedFilePath = UpdateController.getApkFilePath(activity.getApplicationContext(), info.downloadUrl);
                        DownloadForegroundService4Update.startDownload(activity.getApplicationContext(), info);
                    } else {
                        UpdateController.logger.warn("No downloadUrl or md5 information for update");
                    }
                } else if (updateMode == UpdateController.UpdateMode.DownloadBackground) {
                    // The package was already downloaded: launch the installer for it
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // This branch reads downloadedFilePath without checking it, so it must already
                    // hold the downloaded file's path. The file is handed over through the URI
                    // from SystemPropertyUtil.getUriForFile, with the standard APK MIME type.
                    intent.setDataAndType(SystemPropertyUtil.getUriForFile(activity, new File(info.downloadedFilePath)),
                            "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The read grant allows the activity that handles the install intent to open
                    // the file behind the URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
