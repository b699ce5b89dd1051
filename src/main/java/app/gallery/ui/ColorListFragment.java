/*
 * Shows a two-column grid of saved drawings: either those whose closed flag is false or those
 * where it is true, chosen by the ProgressStatus passed as "type" in the arguments. onCreate reads
 * the type and registers on EventBus. onCreateView builds the grid and adapter and starts the
 * first load, and every EmptyPlaceholder event reloads the same list. Each load replaces the
 * previous task of its kind: it reads all draw infos on a background thread, and its result goes
 * into the adapter on the main thread. The two callback objects are the only route from a finished
 * task back to this fragment.
 */
package app.gallery.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.TagLogger;
import app.base.TaskExecutor;
import app.coloring.adapter.ColorFillListAdapter;
import app.draw.db.DrawInfoDao;
import app.model.artwork.ColorFillPath;
import app.model.artwork.ProgressStatus;
import app.model.placeholder.EmptyPlaceholder;

public class ColorListFragment extends ColorFillBaseFragment {
    static {
        TagLogger.getClassLogger(ColorListFragment.class);
    }

    public ColorFillListAdapter colorAdapter;
    public RelativeLayout emptyView;
    public ThinkRecyclerView recyclerView;
    /**
     * Both callbacks are created once with the fragment and reused by every task, so a task
     * reaches this fragment only through them.
     */
    public UnfinishedColorsTask.UnfinishedColorsCallback unfinishedCallback = new MineTaskListener(this);
    public FinishedColorsTask.FinishedColorsCallback finishedCallback = new ColorTaskListener(this);
    /**
     * Precondition: the arguments must carry a "type" entry, because loadForType and
     * onColorFillItemStateChange call ordinal() on this field.
     */
    public ProgressStatus type;
    public UnfinishedColorsTask unfinishedTask;
    public FinishedColorsTask finishedTask;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.g0, container, false);
        emptyView = view.findViewById(R.id.nk);

        recyclerView = view.findViewById(R.id.o3);
        // Fixed size tells the grid that adapter changes do not alter its own dimensions.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setEmptyView(emptyView);

        colorAdapter = new ColorFillListAdapter(getContext());
        // Taps on grid items go to ColorItemClickListener, which logs the tap and opens the
        // drawing.
        colorAdapter.listener = new ColorItemClickListener(this);
        recyclerView.setAdapter(colorAdapter);

        // The first load runs only after colorAdapter exists, because a finished task writes its
        // list straight into the adapter.
        loadForType(type);
        return view;
    }

    /**
     * Ordinal 0 loads drawings that are not closed and ordinal 1 loads closed ones; any other
     * ordinal starts no task and leaves the grid as it is.
     */
    public final void loadForType(ProgressStatus progressStatus) {
        int ordinal = progressStatus.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                loadFinishedColors();
            }
        } else {
            loadUnfinishedColors();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = (ProgressStatus) arguments.getSerializable("type");
        }

        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate, so reload events stop reaching this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Cancels any running finished-colors task and clears its callback first, so an older result
     * cannot overwrite the newer list. onPostExecute checks the callback for null before touching
     * the fragment. With no activity, the old task is still cancelled and no new task starts.
     */
    public void loadFinishedColors() {
        AsyncTask asyncTask = finishedTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
            finishedTask.callback = null;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The task keeps only the application context, so it does not hold on to the activity
        // while it runs.
        finishedTask = new FinishedColorsTask(activity);
        finishedTask.callback = finishedCallback;
        TaskExecutor.executeTask(finishedTask, new Void[0]);
    }

    /**
     * Same replacement steps as loadFinishedColors, for drawings whose closed flag is false.
     */
    public void loadUnfinishedColors() {
        AsyncTask asyncTask = unfinishedTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
            unfinishedTask.callback = null;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        unfinishedTask = new UnfinishedColorsTask(activity);
        unfinishedTask.callback = unfinishedCallback;
        TaskExecutor.executeTask(unfinishedTask, new Void[0]);
    }

    /**
     * Loads closed drawings in the background. The callback interface is empty, so both
     * main-thread hooks cast it to ColorTaskListener; any other implementation would throw
     * ClassCastException.
     */
    public static class FinishedColorsTask extends AsyncTask<Void, Void, List<ColorFillInfo>> {
        public FinishedColorsCallback callback;
        @SuppressLint("StaticFieldLeak")
        public final Context context;

        public interface FinishedColorsCallback {
        }

        public FinishedColorsTask(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public List<ColorFillInfo> doInBackground(Void[] voidArr) {
            ArrayList arrayList = new ArrayList();
            // Reads every stored draw info and keeps only those whose closed flag is set. Each
            // kept one becomes a ColorFillInfo built from its name, colorIndex and visible flag.
            for (ColorFillPath drawInfo : new DrawInfoDao(context).getAllDrawInfos()) {
                if (drawInfo.closed) {
                    ColorFillInfo colorFillInfo = new ColorFillInfo(drawInfo.name, drawInfo.colorIndex, drawInfo.visible);
                    colorFillInfo.pointCount = drawInfo.points.size();
                    // pointCount is the number of stored points, and totalCount is filled from
                    // strokeWidth.
                    colorFillInfo.totalCount = drawInfo.strokeWidth;
                    arrayList.add(colorFillInfo);
                }
            }
            return arrayList;
        }

        @Override
        public void onPostExecute(List<ColorFillInfo> list) {
            // Runs on the main thread. A null callback means this task was replaced, so its list
            // is dropped.
            super.onPostExecute(list);
            FinishedColorsCallback finishedColorsCallback = this.callback;
            if (finishedColorsCallback != null) {
                ColorListFragment.updateColorList(((ColorTaskListener) finishedColorsCallback).listFragment, list);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            FinishedColorsCallback finishedColorsCallback = this.callback;
            if (finishedColorsCallback != null) {
                ((ColorTaskListener) finishedColorsCallback).onPreLoad();
            }
        }
    }

    /**
     * Same as FinishedColorsTask except that it keeps drawings whose closed flag is false and
     * casts its callback to MineTaskListener.
     */
    public static class UnfinishedColorsTask extends AsyncTask<Void, Void, List<ColorFillInfo>> {
        public UnfinishedColorsCallback callback;
        @SuppressLint("StaticFieldLeak")
        public final Context context;

        public interface UnfinishedColorsCallback {
        }

        public UnfinishedColorsTask(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public List<ColorFillInfo> doInBackground(Void[] voidArr) {
            ArrayList arrayList = new ArrayList();
            for (ColorFillPath drawInfo : new DrawInfoDao(context).getAllDrawInfos()) {
                if (!drawInfo.closed) {
                    ColorFillInfo colorFillInfo = new ColorFillInfo(drawInfo.name, drawInfo.colorIndex, drawInfo.visible);
                    colorFillInfo.pointCount = drawInfo.points.size();
                    colorFillInfo.totalCount = drawInfo.strokeWidth;
                    arrayList.add(colorFillInfo);
                }
            }
            return arrayList;
        }

        @Override
        public void onPostExecute(List<ColorFillInfo> list) {
            super.onPostExecute(list);
            UnfinishedColorsCallback unfinishedColorsCallback = this.callback;
            if (unfinishedColorsCallback != null) {
                ColorListFragment.updateColorList(((MineTaskListener) unfinishedColorsCallback).listFragment, list);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            UnfinishedColorsCallback unfinishedColorsCallback = this.callback;
            if (unfinishedColorsCallback != null) {
                ((MineTaskListener) unfinishedColorsCallback).onPreLoad();
            }
        }
    }

    /**
     * Delivered on the main thread. Any EmptyPlaceholder event reloads whichever list this
     * fragment shows, using the same ordinal mapping as loadForType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColorFillItemStateChange(EmptyPlaceholder event) {
        int ordinal = type.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                loadFinishedColors();
            }
        } else {
            loadUnfinishedColors();
        }
    }

    /**
     * Assigns the given list to the adapter as is rather than copying it, then refreshes every
     * item.
     */
    public static void updateColorList(ColorListFragment fragment, List list) {
        ColorFillListAdapter colorAdapter = fragment.colorAdapter;
        colorAdapter.colorFills = list;
        colorAdapter.notifyDataSetChanged();
    }

}
