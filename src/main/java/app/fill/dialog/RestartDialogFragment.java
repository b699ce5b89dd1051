/*
 * Bottom sheet that confirms restarting an artwork and, once confirmed, wipes its stored drawing
 * progress off the main thread and reopens the drawing screen. newInstance packs the source id,
 * the ColorFillInfo and the needFinish flag, and onCreateView unpacks them. The confirm view
 * starts a RestartTask whose listener is a RestartCallback pointing back to this fragment. The
 * task resets the pic_draw_info row and the progress file in doInBackground. onPostExecute then
 * reaches the fragment through the callback to show a toast, post an event, open ColorFillActivity
 * and, when needFinish is set, finish the activity.
 */
package app.fill.dialog;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import app.base.TagLogger;
import app.base.TaskExecutor;
import d.p.analytics.AnalyticsManager;
import d.p.b.m.dialog.ThinkDialogFragment;
import app.draw.db.DrawInfoDao;
import app.model.artwork.ColorFillPath;
import app.model.placeholder.EmptyPlaceholder;
import app.resource.util.CachePaths;
import app.util2.AppPrefs;
import app.util2.AppUtils;

import java.io.File;
import java.util.List;

public class RestartDialogFragment extends ThinkDialogFragment implements View.OnClickListener {
    public static final TagLogger LOG = TagLogger.getClassLogger(RestartDialogFragment.class);
    public String sourceId;
    public ColorFillInfo colorFillInfo;
    public boolean needFinish;

    /**
     * Handed to each RestartTask. onPostExecute reaches this fragment's activity and arguments
     * through it.
     */
    public RestartTask.RestartListener listener = new RestartCallback(this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Arguments are read here rather than in onCreate. sourceId and colorFillInfo are set once
        // the view is built, before any click can use them.
        Bundle args = getArguments();
        sourceId = args.getString("source_id");
        colorFillInfo = args.getParcelable("source_parcelable");
        needFinish = args.getBoolean("need_finish");
        View root = LayoutInflater.from(getContext()).inflate(R.layout.be, null);
        TextView cancelView = root.findViewById(R.id.ci);
        TextView confirmView = root.findViewById(R.id.d0);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs after super.onStart, so the dialog and its window exist. A transparent background,
        // BOTTOM gravity and the display's full pixel width turn the dialog into a full-width
        // sheet at the bottom.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.f_);

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = getResources().getDisplayMetrics().widthPixels;

            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel only hands the activity to registerWith; nothing is reset.
            case R.id.ci:
                registerWith(this.getActivity());
                break;
            case R.id.d0: {
                FragmentActivity activity = this.getActivity();
                if (activity != null) {
                    // The task is given the activity but keeps only its application context.
                    // Nothing starts if the fragment is detached.
                    RestartTask restartTask = new RestartTask(activity, sourceId);
                    restartTask.listener = listener;
                    TaskExecutor.executeTask(restartTask);
                }
            }
            default:
                break;
        }
    }

    /**
     * These keys must match the ones onCreateView reads. FinishedFillFragment and
     * UnfinishedFillFragment both pass needFinishAct as false.
     */
    public static RestartDialogFragment newInstance(String sourceId, ColorFillInfo info, boolean needFinishAct) {
        RestartDialogFragment fragment = new RestartDialogFragment();
        Bundle args = new Bundle();
        args.putString("source_id", sourceId);
        args.putParcelable("source_parcelable", info);
        args.putBoolean("need_finish", needFinishAct);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onPreExecute and onPostExecute run on the main thread, and doInBackground runs on a worker
     * thread.
     */
    public static class RestartTask extends AsyncTask<Void, Void, String> {
        @SuppressLint("StaticFieldLeak")
        public final Context appContext;
        public final String sourceId;
        @Nullable
        public RestartListener listener;

        /**
         * Declares no methods. The task casts its listener to RestartCallback wherever it uses it.
         */
        public interface RestartListener {

        }

        public RestartTask(Context context, String artworkId) {
            appContext = context.getApplicationContext();
            sourceId = artworkId;
        }

        public void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                ((RestartCallback) listener).onRestartStarted();
            }
        }

        public String doInBackground(Void... params) {
            DrawInfoDao dao = new DrawInfoDao(appContext);
            // Looks up the stored drawing row for this source before its progress is cleared.
            ColorFillPath snap = dao.getBySourceId(sourceId);
            int colorIndex = snap.colorIndex;
            boolean visible = snap.visible;
            // reset the stored drawing progress of this source
            ContentValues values = new ContentValues();
            // Clears the point list, the last color and the finished flag, and stamps
            // modified_time. The update touches only the rows whose source_id equals sourceId,
            // passed as a bound argument.
            values.put("point_list", AppUtils.pointsToString((List) null));
            values.put("last_color", Integer.valueOf(0));
            values.put("is_finish", Integer.valueOf(0));
            values.put("modified_time", Long.valueOf(System.currentTimeMillis()));
            dao.dbHelper.getWritableDatabase().update("pic_draw_info", values, "source_id=?", new String[]{sourceId});
            File progressFile = CachePaths.getProgressFile(appContext, sourceId);
            // A missing file is skipped. A failed delete is logged, but the reset goes on.
            if (progressFile.exists() && !progressFile.delete()) {
                LOG.error("progress file data delete failed!");
            }
            // The recount runs after the update, so a restarted artwork that was finished drops
            // out of the stored count.
            AppPrefs.setFinishArtworkCount(appContext, dao.countFinished());
            return sourceId;
        }

        public void onPostExecute(String sourceId) {
            super.onPostExecute(sourceId);
            // With no listener, or once the fragment has lost its activity, the database stays
            // reset but no toast, event or navigation follows.
            if (listener != null) {
                RestartCallback callback = (RestartCallback) listener;
                FragmentActivity activity = callback.restartFragment.getActivity();
                if (activity == null) return;
                Toast.makeText(activity,
                        callback.restartFragment.getString(R.string.qb),
                        Toast.LENGTH_SHORT).show();
                // Posts an EmptyPlaceholder on the default EventBus so that its subscribers learn
                // of the reset.
                org.greenrobot.eventbus.EventBus.getDefault().post(new EmptyPlaceholder());
                ColorFillActivity.start(activity, getInfo(callback.restartFragment));
                callback.restartFragment.registerWith(activity);
                AnalyticsManager.getInstance().sendEvent("color_fill_restart", null);
                // The calling activity is finished only when the fragment was created with
                // needFinish true.
                if (needsFinish(callback.restartFragment)) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Accessors that onPostExecute uses to read the fragment's arguments.
     */
    public static ColorFillInfo getInfo(RestartDialogFragment fragment) {
        return fragment.colorFillInfo;
    }

    public static boolean needsFinish(RestartDialogFragment fragment) {
        return fragment.needFinish;
    }
}
