/*
 * Feeds a FillInfoView with the daily and recommended pictures. reset shows the first cached
 * recommended item if the recommend directory was modified today, and otherwise downloads the
 * monthly recommend list. onSaveDone first starts a DailyLoadTask over the cached daily list, then
 * fetches a fresh daily list when that directory's date is not today. The task parses the items,
 * merges saved drawing progress from DrawInfoDao, groups the items into month buckets and hands
 * them to the view it reaches through its DailyClickCallback.
 */
package com.rennonix.paintist.main.ui.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.rennonix.paintist.main.model.ColorFillInfo;

import app.util2.AppUtils;
import app.controller.PictureUrlBuilder;
import app.draw.db.DrawInfoDao;
import app.download.DownloadManager2;
import app.model.artwork.ColorFillBucket;
import app.model.artwork.ColorFillPath;
import app.presenter.callback.DailyClickCallback;
import app.presenter.callback.DailyDownloadCallback;
import app.presenter.callback.DailyDownloadFallbackCallback;
import app.fill.callback.FillActionView;
import app.fill.callback.FillInfoView;
import app.resource.util.CachePaths;
import app.resource.util.ColorFillParser;
import app.base.TagLogger;
import app.base.TaskExecutor;
import app.mvp.base.BasePresenter;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DailyPresenter extends BasePresenter<FillInfoView> implements FillActionView {
    public static final TagLogger LOG = TagLogger.getClassLogger(DailyPresenter.class);

    /**
     * The load task casts this listener to DailyClickCallback to reach the presenter and to call
     * onTap, so it must stay of that type.
     */
    public DailyLoadTask.Listener loadListener = new DailyClickCallback(this);

    // Static entry points used by the callback classes.
    public static void accessStartLoadTask(DailyPresenter presenter) {
        presenter.startLoadTask();
    }

    public static void accessLoadCachedList(DailyPresenter presenter) {
        presenter.loadCachedList();
    }

    @Override
    public void reset() {
        FillInfoView ctrlView = getView();
        if (ctrlView == null) {
            return;
        }
        Context context = ctrlView.getContext();
        File currentDir = CachePaths.getRecommendDir(context);
        // Freshness is decided by comparing the formatted current time with the directory's
        // last-modified time. A missing directory reports 0 from File.lastModified, which formats
        // to a different day, so it always triggers the download.
        String currentToday = AppUtils.formatDate(System.currentTimeMillis());
        String lastModified = AppUtils.formatDate(currentDir.lastModified());
        if (currentToday.equals(lastModified)) {
            loadCachedList();
        } else {
            DownloadManager2.download(
                    PictureUrlBuilder.getInstance(context).getMonthlyRecommendUrl(),
                    CachePaths.getRecommendName(),
                    false,
                    CachePaths.getRecommendDir(context),
                    new DailyDownloadFallbackCallback(this));
        }
    }

    /**
     * Parses the cached recommend directory and shows only its first item. An empty parse result
     * leaves the view untouched.
     */
    public final void loadCachedList() {
        FillInfoView ctrlView = getView();
        if (ctrlView == null) {
            return;
        }
        File parentDir = CachePaths.getRecommendDir(ctrlView.getContext());
        List<ColorFillInfo> items = ColorFillParser.parseItems(parentDir);
        if (items.size() == 0) {
            return;
        }
        ColorFillInfo first = items.get(0);
        ctrlView.showFillInfo(first);
    }

    @Override
    public void onSaveDone() {
        FillInfoView ctrlView = getView();
        if (ctrlView == null) {
            return;
        }
        Context context = ctrlView.getContext();
        File currentDir = CachePaths.getDailyDir(context);
        String currentToday = AppUtils.formatDate(System.currentTimeMillis());
        String lastModified = AppUtils.formatDate(currentDir.lastModified());
        // The load task starts before the freshness check, so cached daily items are shown at once
        // even when a new list is about to be downloaded.
        startLoadTask();
        if (!currentToday.equals(lastModified)) {
            DownloadManager2.download(
                    PictureUrlBuilder.getInstance(context).getDailyUrl(),
                    CachePaths.getDailyName(),
                    false,
                    CachePaths.getDailyDir(context),
                    new DailyDownloadCallback(this));
        }
    }

    public final void startLoadTask() {
        FillInfoView ctrlView = getView();
        if (ctrlView == null) {
            return;
        }
        // A new task is created for every call; each one keeps only the application context taken
        // from the view's context.
        DailyLoadTask loadTask = new DailyLoadTask(ctrlView.getContext());
        loadTask.listener = loadListener;
        TaskExecutor.executeTask(loadTask, new Void[0]);
    }

    public static class DailyLoadTask extends AsyncTask<Void, Void, List<ColorFillBucket>> {
        @SuppressLint("StaticFieldLeak")
        public final Context appContext;
        public Listener listener;

        public DailyLoadTask(Context context) {
            appContext = context.getApplicationContext();
        }

        @Override
        public List<ColorFillBucket> doInBackground(Void... params) {
            // Items come from the cached daily directory; entries from DrawInfoDao then supply
            // progress for matching ids.
            List<ColorFillInfo> items = ColorFillParser.parseItems(CachePaths.getDailyDir(appContext));
            List<ColorFillPath> pathList = new DrawInfoDao(appContext).getAllDrawInfos();
            for (ColorFillPath path : pathList) {
                // Entries with strokeWidth 0 are skipped. Otherwise, every item whose id equals
                // the entry's name gets pointCount set to the number of points and totalCount set
                // to strokeWidth. For example, 12 points and strokeWidth 40 give 12 and 40.
                if (path.strokeWidth != 0) {
                    for (ColorFillInfo fillInfo : items) {
                        if (fillInfo.id.equals(path.name)) {
                            fillInfo.pointCount = path.points.size();
                            fillInfo.totalCount = path.strokeWidth;
                        }
                    }
                }
            }
            // Group the items into buckets by the month name of their date.
            List<ColorFillBucket> buckets = new ArrayList<>();
            for (ColorFillInfo info: items) {
                String createdDate = info.date;
                // A new formatter is created for each item. If parsing fails, date stays null, and
                // %tB then formats a null argument as the text "null", so every unparsable item
                // lands in one bucket with that name.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date date;
                try {
                    date = sdf.parse(createdDate);
                } catch (ParseException e) {
                    date = null;
                    e.printStackTrace();
                }
                // %tB yields the full month name in the default locale, for example March, with no
                // year. Items from the same month of different years therefore share a bucket.
                String format = String.format("%tB", date);
                boolean exist = false;
                // Buckets are searched linearly by name and are kept in the order their month
                // first appears among the items.
                for (ColorFillBucket bucket : buckets) {
                    if (format.equals(bucket.name)) {
                        bucket.addColorFill(info);
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    List<ColorFillInfo> list = new ArrayList<>();
                    ColorFillBucket bucket = new ColorFillBucket(format, list);
                    buckets.add(bucket);
                    bucket.addColorFill(info);
                }
            }
            return buckets;
        }

        @Override
        public void onPostExecute(List<ColorFillBucket> buckets) {
            super.onPostExecute(buckets);
            if (listener != null) {
                // The view is reached through the callback's presenter. If no view is attached by
                // the time the task finishes, the buckets are discarded.
                FillInfoView ctrlView = ((DailyClickCallback) listener).presenter.getView();
                if (ctrlView != null) {
                    ctrlView.showFillRecords(buckets);
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // onTap runs on the main thread before doInBackground starts, and only when a listener
            // was assigned.
            if (listener != null) {
                ((DailyClickCallback) listener).onTap();
            }
        }

        /**
         * The interface is empty; the tasks get the behaviour they need by casting the listener to
         * its concrete callback class.
         */
        public interface Listener {
        }
    }
}
