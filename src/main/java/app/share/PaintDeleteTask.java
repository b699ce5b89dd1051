/*
 * Deletes one artwork's saved state in the background, then updates the screen on the main thread.
 * The background step removes the pic_draw_info rows for sourceId, deletes the progress, svg and
 * bottom cache files if they exist, and recomputes the finished-artwork count stored in AppPrefs.
 * The main-thread steps then show a toast, post an EmptyPlaceholder event, call registerWith on
 * the owner, send an analytics event and, when SourceRewardDialog.needsFinish says so, finish the
 * activity. Both callbacks cast the listener to ResourceDownloadCallbackAdapter, so the listener
 * set here must be of that type.
 */
package app.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import d.p.analytics.AnalyticsManager;
import app.base.TagLogger;
import app.draw.db.DrawInfoDao;
import app.fill.dialog.ResourceDownloadCallbackAdapter;
import app.fill.dialog.SourceRewardDialog;
import app.model.placeholder.EmptyPlaceholder;
import app.resource.util.CachePaths;
import app.util2.AppPrefs;
import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class PaintDeleteTask extends AsyncTask {

    public static final TagLogger LOG = TagLogger.getClassLogger(PaintDeleteTask.class);

    @SuppressLint("StaticFieldLeak")
    public final Context context;
    public final String sourceId;

    public DeleteListener listener;

    public PaintDeleteTask(Context context, String sourceId) {
        // The application context is kept, not the caller's, so the task does not hold on to an
        // Activity while it runs in the background.
        this.context = context.getApplicationContext();
        this.sourceId = sourceId;
    }

    @Override
    public Object doInBackground(Object[] params) {
        DrawInfoDao drawInfoDao = new DrawInfoDao(context);
        // delete returns the number of rows removed, so zero means no row matched sourceId; this
        // is only logged, and the file cleanup below still runs.
        boolean deleted = drawInfoDao.dbHelper.getReadableDatabase().delete("pic_draw_info", "source_id=? ", new String[]{sourceId}) > 0;
        if (!deleted) {
            LOG.error("database data delete failed!");
        }
        File progressFile = CachePaths.getProgressFile(this.context, this.sourceId);
        if (progressFile.exists()) {
            // Nulling the reference after a successful delete lets the next check mean "file
            // existed but could not be deleted".
            if (progressFile.delete()) {
                progressFile = null;
            }

            if (progressFile != null) {
                LOG.error("progress file data delete failed!");
            }
        }

        progressFile = CachePaths.getSvgFile(this.context, this.sourceId);
        if (progressFile.exists()) {
            if (progressFile.delete()) {
                progressFile = null;
            }

            if (progressFile != null) {
                LOG.error("svg file delete failed!");
            }
        }

        progressFile = CachePaths.getBottomFile(this.context, this.sourceId);
        if (progressFile.exists()) {
            if (progressFile.delete()) {
                progressFile = null;
            }

            if (progressFile != null) {
                LOG.error("bottom file delete failed!");
            }
        }

        // The count is taken after the row was removed, so the stored total no longer includes
        // this artwork if it was finished.
        AppPrefs.setFinishArtworkCount(this.context, drawInfoDao.countFinished());
        // The source id is the task result and reaches onPostExecute, which casts it back to
        // String.
        return this.sourceId;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute((String) result);
        if (this.listener != null) {
            ResourceDownloadCallbackAdapter callback = (ResourceDownloadCallbackAdapter) this.listener;
            FragmentActivity activity = callback.owner.getActivity();
            // If the owner is no longer attached to an activity, none of the UI follow-up happens.
            if (activity != null) {
                Toast.makeText(activity, activity.getString(R.string.di), Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new EmptyPlaceholder());
                callback.owner.registerWith(activity);
                AnalyticsManager.getInstance().sendEvent("color_fill_delete", null);
                // The activity is closed only when SourceRewardDialog.needsFinish returns true for
                // the owner; otherwise the user stays on the current screen.
                if (SourceRewardDialog.needsFinish(callback.owner)) {
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // onComplete is called here, before the background deletion starts, not after it finishes.
        if (listener != null) {
            ((ResourceDownloadCallbackAdapter)this.listener).onComplete();
        }
    }


    /**
     * Callback type for the task; onPreExecute invokes onComplete on it.
     */
    public interface DeleteListener {
        void onComplete();


    }
}
