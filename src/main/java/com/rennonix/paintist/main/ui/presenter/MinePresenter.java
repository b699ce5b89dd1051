/*
 * Counts the user's drawings for a FillResultView. bindContext runs a MineStatsTask, which reads
 * every saved entry from DrawInfoDao and splits them into closed and unclosed. The task hands an
 * ArtworkFinishInfo to the view it reaches through its MineClickCallback's presenter.
 */
package com.rennonix.paintist.main.ui.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import app.draw.db.DrawInfoDao;
import app.model.artwork.ArtworkFinishInfo;
import app.model.artwork.ColorFillPath;
import app.presenter.callback.MineClickCallback;
import app.fill.callback.ContextBinder;
import app.fill.callback.FillResultView;
import app.base.TagLogger;
import app.base.TaskExecutor;
import app.mvp.base.BasePresenter;

import java.util.List;

public class MinePresenter extends BasePresenter<FillResultView> implements ContextBinder {
    private static final TagLogger LOG = TagLogger.getClassLogger(MinePresenter.class);
    /**
     * MineStatsTask casts this listener to MineClickCallback, so it must stay of that type.
     */
    public MineStatsTask.Listener listener = new MineClickCallback(this);

    @Override
    public void bindContext(Context context) {
        // Each call starts a new task, which keeps the application context of the given context.
        MineStatsTask statsTask = new MineStatsTask(context);
        statsTask.listener = listener;
        TaskExecutor.executeTask(statsTask, new Void[0]);
    }

    public static class MineStatsTask extends AsyncTask<Void, Void, ArtworkFinishInfo> {
        @SuppressLint("StaticFieldLeak")
        public final Context appContext;
        public Listener listener;

        public MineStatsTask(Context context) {
            appContext = context.getApplicationContext();
        }

        @Override
        public ArtworkFinishInfo doInBackground(Void... voids) {
            List<ColorFillPath> allDrawInfos = new DrawInfoDao(appContext).getAllDrawInfos();
            int total = allDrawInfos.size();
            int doing = 0;
            int finished = 0;
            // Closed entries count as finished and all others as doing, so total always equals
            // doing plus finished. For example, five entries with two closed give doing 3,
            // finished 2, total 5; no entries give all zeros.
            for (ColorFillPath info : allDrawInfos) {
                if (info.closed) {
                    ++finished;
                } else {
                    ++doing;
                }
            }
            return new ArtworkFinishInfo(doing, finished, total);
        }

        @Override
        public void onPostExecute(ArtworkFinishInfo info) {
            super.onPostExecute(info);
            if (listener != null) {
                // The view is looked up when the task finishes; if none is attached, the counts
                // are dropped.
                FillResultView ctrlView = ((MineClickCallback) listener).presenter.getView();
                if (ctrlView != null) {
                    ctrlView.attachFillView(info);
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                ((MineClickCallback) listener).onTap();
            }
        }

        public interface Listener {
        }
    }
}
