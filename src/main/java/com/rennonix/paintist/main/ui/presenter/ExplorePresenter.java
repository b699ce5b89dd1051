/*
 * Loads explore groups for a FillListView. loadData immediately starts an ExploreLoadTask over the
 * cached explore directory, then downloads the groups list when that directory was not modified
 * today. The task parses a section, splits off one head item, merges saved drawing progress into
 * all items' fills and returns the head and the rest. onPostExecute passes the head to addFill and
 * the rest to setFills.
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
import app.model.artwork.ColorFillItem;
import app.model.artwork.ColorFillPath;
import app.model.artwork.ColorFillSection;
import app.presenter.callback.ExploreClickCallback;
import app.presenter.callback.ExploreDownloadCallback;
import app.fill.callback.ClearView;
import app.fill.callback.FillListView;
import app.resource.util.CachePaths;
import app.resource.util.ColorFillParser;
import app.base.TagLogger;
import app.base.TaskExecutor;
import app.mvp.base.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExplorePresenter extends BasePresenter<FillListView> implements ClearView {
    public static final TagLogger LOG = TagLogger.getClassLogger(ExplorePresenter.class);

    /**
     * ExploreLoadTask casts this listener to ExploreClickCallback to reach the presenter's view
     * and to call onTap.
     */
    public ExploreLoadTask.Listener loadListener = new ExploreClickCallback(this);

    // Static entry point used by the callback classes.
    public static void accessStartLoadTask(ExplorePresenter presenter) {
        presenter.startLoadTask();
    }

    @Override
    public void loadData() {
        FillListView ctrlView = getView();
        if (ctrlView == null) {
            return;
        }
        Context context = ctrlView.getContext();
        File currentDir = CachePaths.getExploreDir(context);
        String currentToday = AppUtils.formatDate(System.currentTimeMillis());
        String lastModified = AppUtils.formatDate(currentDir.lastModified());
        startLoadTask();
        // The same day comparison as elsewhere applies: a missing explore directory reports
        // lastModified 0, which never matches today, so the groups list is downloaded.
        if (!currentToday.equals(lastModified)) {
            DownloadManager2.download(
                    PictureUrlBuilder.getInstance(context).getGroupsUrl(),
                    CachePaths.getExploreName(),
                    false,
                    CachePaths.getExploreDir(context),
                    new ExploreDownloadCallback(this));
        }
    }

    public final void startLoadTask() {
        FillListView ctrlView = getView();
        if (ctrlView == null) {
            return;
        }
        ExploreLoadTask loadTask = new ExploreLoadTask(ctrlView.getContext());
        loadTask.listener = loadListener;
        TaskExecutor.executeTask(loadTask, new Void[0]);
    }

    public static class ExploreLoadTask extends AsyncTask<Void, Void, List<List<ColorFillItem>>> {
        @SuppressLint("StaticFieldLeak")
        public final Context appContext;
        public Listener listener;

        public ExploreLoadTask(Context context) {
            appContext = context.getApplicationContext();
        }

        @Override
        public List<List<ColorFillItem>> doInBackground(Void... params) {
            // A null section or an empty item list makes the task return null, which onPostExecute
            // ignores, so the view keeps what it had.
            ColorFillSection section = ColorFillParser.parseItemGroups(CachePaths.getExploreDir(appContext));
            if (section != null) {
                int groupMiddleId = section.sectionId;
                List<ColorFillItem> items = section.items;
                if (items.size() == 0) {
                    return null;
                }
                // The item matching the section id (or else the first one) becomes the head item.
                ColorFillItem detachedItem = null;
                // The matching item is removed inside the for-each loop, and the loop breaks
                // immediately so the iterator is not advanced after the list changed.
                for (ColorFillItem item : items) {
                    if (groupMiddleId == item.id) {
                        items.remove(item);
                        detachedItem = item;
                        break;
                    }
                }
                // If no item matches, the first item becomes the head. For example, with sectionId
                // 7 and item ids 3, 7, 9, the head is 7 and the rest are 3 and 9; with sectionId 5
                // the head is 3 and the rest are 7 and 9.
                if (detachedItem == null) {
                    detachedItem = items.get(0);
                    items.remove(0);
                }
                List<ColorFillPath> pathList = new DrawInfoDao(appContext).getAllDrawInfos();
                // Progress is merged into the fills of the head item and of the remaining items.
                List<ColorFillItem> mergeItems = new ArrayList<>(items);
                mergeItems.add(detachedItem);
                for (ColorFillPath path : pathList) {
                    // Paths with strokeWidth 0 are skipped; for the others, every fill whose id
                    // equals the path name gets its point count and strokeWidth as progress.
                    if (path.strokeWidth != 0) {
                        for (ColorFillItem item : mergeItems) {
                            for (ColorFillInfo fillInfo : item.colorFills) {
                                if (fillInfo.id.equals(path.name)) {
                                    fillInfo.pointCount = path.points.size();
                                    fillInfo.totalCount = path.strokeWidth;
                                }
                            }
                        }
                    }
                }

                List<List<ColorFillItem>> result = new ArrayList<>();
                // The result always has this shape: index 0 holds a one-element list with the
                // head, and index 1 holds the remaining items. onPostExecute reads those exact
                // positions.
                result.add(Collections.singletonList(detachedItem));
                result.add(items);
                return result;
            }

            return null;
        }

        @Override
        public void onPostExecute(List<List<ColorFillItem>> result) {
            super.onPostExecute(result);
            if (result == null) {
                return;
            }
            if (listener != null) {
                ColorFillItem headItem = result.get(0).get(0);
                List<ColorFillItem> items = result.get(1);
                // If no view is attached when the task finishes, the head and items are dropped.
                FillListView ctrlView = ((ExploreClickCallback) listener).presenter.getView();
                if (ctrlView != null) {
                    ctrlView.addFill(headItem);
                    ctrlView.setFills(items);
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                ((ExploreClickCallback) listener).onTap();
            }
        }

        public interface Listener {
        }
    }
}
