/*
 * Loads the files of one coloring picture for a FillView. When a view attaches, it checks whether
 * the picture's cached svg exists; for any source type other than 0 it also checks the bottom
 * file. If they exist, it shows loading and runs an SvgLoadTask. Otherwise it empties the
 * picture's directory and downloads from fillInfo.fillPath. showFillInfo must run before
 * attachContext, because attachContext reads fillInfo's sourceType and id without a null check.
 */
package com.rennonix.paintist.main.ui.presenter;

import android.content.Context;
import android.widget.Toast;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.model.ColorFillInfo;

import app.share.SvgLoadTask;
import app.download.DownloadManager2;
import app.presenter.callback.ColorFillAdCallback;
import app.presenter.callback.ColorFillBottomDownloadCallback;
import app.presenter.callback.ColorFillDownloadCallback;
import app.fill.callback.ColorFillListener;
import app.fill.callback.FillView;
import app.resource.util.CachePaths;
import app.base.TagLogger;
import app.base.TaskExecutor;
import app.mvp.base.BasePresenter;

import java.io.File;

public class ColorFillPresenter extends BasePresenter<FillView> implements ColorFillListener {
    public static final TagLogger LOG = TagLogger.getClassLogger(ColorFillPresenter.class);
    /**
     * A single listener instance is shared by every SvgLoadTask that startTask creates, so each
     * new task reports to the same callback object.
     */
    public final SvgLoadTask.SvgLoadListener downloadListener = new ColorFillAdCallback(this);
    public ColorFillInfo fillInfo;
    /**
     * Holds the most recently started task. startTask cancels it and clears its callback before
     * replacing it, so a superseded task cannot deliver a result.
     */
    public SvgLoadTask downloadTask;

    // Static entry points used by the callback classes.
    public static ColorFillInfo getFillInfo(ColorFillPresenter presenter) {
        return presenter.fillInfo;
    }

    public static void retryTask(ColorFillPresenter presenter) {
        presenter.startTask();
    }

    public static void downloadExtraFor(ColorFillPresenter presenter, Context context, File file) {
        presenter.downloadExtra(context, file);
    }

    @Override
    public void showFillInfo(ColorFillInfo info) {
        fillInfo = info;
    }

    @Override
    public void attachContext(Context context) {
        ColorFillInfo info = fillInfo;
        FillView ctrlView = getView();
        if (ctrlView == null) {
            return;
        }
        // Source type 0 needs only the directory and the svg file. Every other type also needs the
        // bottom file. If any of these is missing, the download path runs instead of the load
        // task, with bottom passed as false or true to match.
        if (info.sourceType == 0) {
            File dir = CachePaths.getFilesSubDir(ctrlView.getContext(), info.id);
            File file = CachePaths.getSvgFile(ctrlView.getContext(), info.id);
            if (!dir.exists() || !file.exists()) {
                downloadFile(file, false);
            } else {
                FillView v = getView();
                if (v != null) {
                    v.setLoading(true);
                    startTask();
                }
            }
        } else {
            File dir = CachePaths.getFilesSubDir(ctrlView.getContext(), info.id);
            File file = CachePaths.getSvgFile(ctrlView.getContext(), info.id);
            File bottomFile = CachePaths.getBottomFile(ctrlView.getContext(), info.id);
            if (!dir.exists() || !file.exists()|| !bottomFile.exists()) {
                downloadFile(file, true);
            } else {
                FillView v = getView();
                if (v != null) {
                    v.setLoading(true);
                    startTask();
                }
            }
        }

    }

    /**
     * Returns without starting anything while no view is attached, and reads fillInfo.id and
     * sourceType, so fillInfo must already be set.
     */
    public final void startTask() {
        FillView fillView = getView();
        if (fillView == null) {
            return;
        }
        if (downloadTask != null) {
            // Cancelling alone could still let the old task reach the shared listener. Nulling its
            // callback as well leaves only the new task wired to it.
            downloadTask.cancel(true);
            downloadTask.callback = null;
        }
        downloadTask = new SvgLoadTask(fillView.getContext(), fillInfo.id, fillInfo.sourceType);
        downloadTask.callback = downloadListener;

        // The task receives an empty String array as its parameters; everything it needs comes
        // through its constructor.
        TaskExecutor.executeTask(downloadTask, new String[0]);
    }

    public final void downloadFile(final File targetFile, final boolean bottom) {
        FillView fillView = getView();
        if (fillView == null) {
            return;
        }
        fillView.setLoading(false);
        Context c = fillView.getContext();
        // The picture's directory is the id under the app's files dir. If it already exists, its
        // files are deleted so nothing from an earlier download remains beside the new one.
        File dir = new File(c.getFilesDir(), fillInfo.id);
        if (!dir.exists()) {
            // If mkdirs fails, an error is logged and a short toast is shown, but the method does
            // not return, so the download below is still attempted.
            if (!dir.mkdirs()) {
                LOG.error("target file dir make failed!");
                Toast.makeText(c, c.getString(R.string.qf), Toast.LENGTH_SHORT).show();
            }
        } else {
            File[] files = dir.listFiles();
            for (File file : files) {
                file.delete();
            }
        }

        // The callback gets the bottom flag and the view's context; the presenter stays reachable
        // through it after this method returns.
        ColorFillDownloadCallback saveCallback = new ColorFillDownloadCallback(this, bottom, c);

        LOG.info("downloadFile: " + fillInfo.fillPath);

        // The target file's own name is passed as the download name, and the file is written to
        // targetFile.
        DownloadManager2.download(fillInfo.fillPath, targetFile.getName(), true, targetFile, saveCallback);
    }

    public final void downloadExtra(Context context, File targetBottomFile) {
        ColorFillBottomDownloadCallback saveCallback = new ColorFillBottomDownloadCallback(this);

        LOG.info("downloadFile: " + fillInfo.bottomUrl);
        // Downloads bottomUrl only when the bottom file is absent; an existing bottom file makes
        // this method only log.
        if (!targetBottomFile.exists()) {
            DownloadManager2
                    .download(fillInfo.bottomUrl, targetBottomFile.getName(), false, targetBottomFile, saveCallback);
        }
    }
}
