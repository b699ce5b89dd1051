/*
 * Shows one gallery tag's pictures as a two-column grid, fed from a cached JSON tag file that is
 * downloaded again at most once per calendar day. refreshTab reads the cache through
 * LocalLoadTask, which runs off the main thread, merges saved drawing progress and may drop
 * finished pictures. Its result returns through LocalLoadListener to applyItems, which posts a
 * state code to LoadStateHandler. Downloads report back through DownloadListener, while onStart,
 * the EventBus event and a tap on the empty view all rerun refreshTab.
 */
package app.gallery.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.base.TagLogger;
import app.base.TaskExecutor;
import app.controller.PictureUrlBuilder;
import app.coloring.adapter.HeaderAdapter;
import app.download.DownloadManager2;
import app.draw.db.DrawInfoDao;
import app.model.artwork.ColorFillPath;
import app.model.placeholder.EmptyPlaceholder;
import app.resource.util.CachePaths;
import app.resource.util.ColorFillParser;
import app.util2.AppPrefs;
import app.util2.AppUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ColorFillListFragment extends ColorFillBaseFragment {

    public static final TagLogger logger = TagLogger.getClassLogger(ColorFillListFragment.class);
    /**
     * Set in onAttach and cleared in onDetach; refreshTab and LoadStateHandler test it for null,
     * so work that arrives after detach is skipped.
     */
    public Context context;
    private RelativeLayout emptyLayout;
    private ProgressBar loadingBar;
    private LinearLayout bonusContainer;
    private TextView emptyText;

    private String category;
    private HeaderAdapter adapter;
    /**
     * Last list passed to applyItems; LoadStateHandler reads it again when it shows the loaded or
     * failed state.
     */
    private List<ColorFillInfo> items = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler handler = new LoadStateHandler(this);

    /**
     * Mirrors setUserVisibleHint so that EventBus refreshes only run for the tab the user can see.
     */
    private boolean visibleToUser;

    /**
     * One callback shared by every LocalLoadTask this fragment starts.
     */
    private LocalLoadTask.LoadCallback loadCallback = new LocalLoadListener(this);

    /**
     * The tag id is stored under the key "type" and read back into category in onCreate.
     */
    public static Fragment newInstance(String type) {
        Fragment fragment = new ColorFillListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These static getters give the package's listener and handler classes access to private
     * fields; each returns the field's current reference.
     */
    public static List<ColorFillInfo> getItems(ColorFillListFragment host) {
        return host.items;
    }

    public static String getCategory(ColorFillListFragment host) {
        return host.category;
    }

    public static HeaderAdapter getAdapter(ColorFillListFragment host) {
        return host.adapter;
    }

    public static RelativeLayout getEmptyLayout(ColorFillListFragment host) {
        return host.emptyLayout;
    }

    public static LinearLayout getBonusContainer(ColorFillListFragment host) {
        return host.bonusContainer;
    }

    public static TextView getEmptyText(ColorFillListFragment host) {
        return host.emptyText;
    }

    public static Context getHostContext(ColorFillListFragment host) {
        return host.context;
    }

    public static ProgressBar getLoadingBar(ColorFillListFragment host) {
        return host.loadingBar;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.category = bundle.getString("type");
        }
        // The isRegistered guard stops a repeated onCreate from registering twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fy, container, false);

        ThinkRecyclerView recyclerView = view.findViewById(R.id.o2);
        emptyLayout = view.findViewById(R.id.nk);
        loadingBar = view.findViewById(R.id.mk);
        emptyText = view.findViewById(R.id.sj);
        bonusContainer = view.findViewById(R.id.kd);

        recyclerView.setHasFixedSize(true);
        // Uses the context saved in onAttach, which the fragment lifecycle runs before
        // onCreateView.
        recyclerView.setLayoutManager(new GridLayoutManager(this.context, 2));
        recyclerView.setEmptyView(emptyLayout);

        adapter = new HeaderAdapter(this.context);
        adapter.setListener(new GalleryClickListener(this));
        recyclerView.setAdapter(adapter);

        // A tap on the empty layout retries the load; LoadStateHandler removes this listener once
        // a load comes back empty.
        emptyLayout.setOnClickListener(new TabAddClickListener(this));

        ((Button) view.findViewById(R.id.cu)).setOnClickListener(new BonusJoinClickListener(this));

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called on the main thread from LocalLoadTask's onPostExecute. Data reaches the adapter at
     * once and the state message follows: 12 items post 0, while a null or zero-length list posts
     * 2 so the empty view is shown.
     */
    public static void applyItems(ColorFillListFragment host, List<ColorFillInfo> items) {
        host.adapter.setData(items, host.category);
        host.items = items;
        if (items == null || items.size() == 0) {
            host.handler.sendEmptyMessage(2);
        } else {
            host.handler.sendEmptyMessage(0);
        }
    }

    /**
     * Any EmptyPlaceholder event reloads this tab, but only while it is visible; hidden tabs wait
     * for their next onStart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColorFillItemStateChange(EmptyPlaceholder event) {
        if (visibleToUser) {
            refreshTab(category);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Every start reads the cache again and may download, so returning to the screen picks up
        // newer data.
        refreshTab(category);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Does nothing while no activity is attached; the callback is set before execute because
     * onPreExecute reads it.
     */
    private void loadLocalData(String category) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            LocalLoadTask task = new LocalLoadTask(activity, category);
            task.callback = loadCallback;
            TaskExecutor.executeTask(task, new Void[0]);
        }
    }

    /**
     * The argument must equal this fragment's own tag before the cache is read, yet a download is
     * started for whatever tag is passed.
     */
    private void refreshTab(String category) {
        if (context != null) {
            logger.info("tag name ==> " + category);
            File cacheFile = CachePaths.getTagFile(context, category);

            // Dates are compared as formatted day strings, so a file written earlier today counts
            // as fresh. A missing file has lastModified 0, and the exists test below forces its
            // download anyway.
            String today = AppUtils.formatDate(System.currentTimeMillis());
            String lastUpdateDate = AppUtils.formatDate(cacheFile.lastModified());
            // Cached data is shown at once, even when stale, while a newer copy may download in
            // the background.
            if (cacheFile.exists() && category.equals(this.category)) {
                loadLocalData(this.category);
            }

            // The bonus tag is never downloaded; it only shows whatever cache file already exists.
            if ("user_bonus".equals(category)) {
                return;
            }
            // Download again once a day or when there is no cached file yet
            if (!today.equals(lastUpdateDate) || !cacheFile.exists()) {
                logger.info("download file from server ===> " + category);
                String url = PictureUrlBuilder.getInstance(context).getTagUrl(category);
                // The target file is named after the tag, so DownloadListener passes that name to
                // onFileSaved and only the matching fragment reloads.
                DownloadManager2.download(url, category, false, new File(
                    CachePaths.getTagDir(context), category), new DownloadListener(this));
            }
        }
    }

    /**
     * Reads one tag's cached file in the background and reports through callback, which
     * onPreExecute and onPostExecute both call on the main thread.
     */
    static class LocalLoadTask extends AsyncTask<Void, Integer, List<ColorFillInfo>> {
        private final String tagName;

        @SuppressLint("StaticFieldLeak")
        private final Context context;

        private LoadCallback callback;

        LocalLoadTask(Context context, String tagName) {
            // Keeping only the application context stops the running task from holding on to the
            // activity.
            this.context = context.getApplicationContext();
            this.tagName = tagName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (callback != null) {
                callback.onLocalLoadStart(tagName);
            }
        }

        @Override
        protected List<ColorFillInfo> doInBackground(Void... voids) {
            if (context != null) {
                logger.info("load local json ===> " + tagName);
                // Parses the tag file, then checks every saved drawing from the database against
                // it.
                List<ColorFillInfo> fillInfos = ColorFillParser.parseItems(CachePaths.getTagFile(context, tagName));
                logger.info("size ===> " + fillInfos.size());
                List<ColorFillPath> paths = new DrawInfoDao(context).getAllDrawInfos();
                List<ColorFillInfo> removeList = new ArrayList<>();
                for (ColorFillPath path : paths) {
                    // Drawings with strokeWidth 0 are skipped entirely, both for removal and for
                    // progress counts.
                    if (path.strokeWidth != 0) {
                        // When the preference hides coloured pictures, entries whose id matches a
                        // closed drawing are queued for removal.
                        if (!AppPrefs.isShowColoredPic(context)) {
                            for (ColorFillInfo info : fillInfos) {
                                if (info.id.equals(path.name) && path.closed) {
                                    removeList.add(info);
                                }
                            }
                        }
                        //删除list中需要删除的item
                        for (ColorFillInfo info : removeList) {
                            // removeList grows across drawings, so earlier entries are removed
                            // again on later passes; ArrayList.remove just returns false once they
                            // are gone.
                            fillInfos.remove(info);
                        }
                        // Remaining entries take progress from the drawing with the same name,
                        // e.g. a drawing with 45 points and strokeWidth 300 sets pointCount 45 and
                        // totalCount 300.
                        for (ColorFillInfo info : fillInfos) {
                            if (info.id.equals(path.name)) {
                                info.pointCount = path.points.size();
                                info.totalCount = path.strokeWidth;
                            }
                        }
                    }
                }
                return fillInfos;
            }
            // Null reaches onLocalDataLoaded only when no context is held.
            return null;
        }

        @Override
        protected void onPostExecute(List<ColorFillInfo> result) {
            super.onPostExecute(result);
            if (callback != null) {
                callback.onLocalDataLoaded(result);
            }
        }

        interface LoadCallback {
            void onLocalLoadStart(String str);

            void onLocalDataLoaded(List<ColorFillInfo> list);
        }
    }

    /**
     * Reloads only when the saved file's name equals this fragment's tag, so downloads finished
     * for other tags are ignored.
     */
    private void reloadLocalIfCurrent(String saveName) {
        logger.info("file saveName ==> " + saveName);
        if (saveName.equals(category)) {
            loadLocalData(this.category);
        }
    }

    public static void onFileSaved(ColorFillListFragment host, String saveName) {
        host.reloadLocalIfCurrent(saveName);
    }

    public static void refreshTabFor(ColorFillListFragment host, String tagName) {
        host.refreshTab(tagName);
    }

    /**
     * When the failure string equals this tag the cache is read again; message 1 is posted in
     * every case, and the asynchronous local load posts its own message after it.
     */
    public static void handleDownloadFailure(ColorFillListFragment host, String err) {
        if (err.equals(host.category)) {
            host.loadLocalData(host.category);
        }
        host.handler.sendEmptyMessage(1);
    }

}
