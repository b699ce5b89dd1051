/*
 * Shows a grid of promoted apps. onCreate builds the title bar and a grid RecyclerView with an
 * empty adapter. It then starts LoadAppsTask to read the cached promotion list off the main thread
 * and registers a receiver for package install and removal. When the task finishes, it hands the
 * list to the adapter and asks AppPromotionController for a refresh. An EmptyHolder event
 * delivered through EventBus starts another load unless one is running, with the loading flag as
 * the guard. onDestroy unregisters the receiver and EventBus and cancels the latest task.
 */
package com.welvelix.common.ad.think.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import app.base.TaskExecutor;
import app.ad.preload.AdResourceManager;
import app.promotion.AppPromotionController;
import app.core.base.ads.promotion.wallui.AppPromotionReceiver;
import d.p.b.b.j.wallui.CloseClickListener;
import d.p.b.b.j.wallui.WallActivityCallback;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThinkAppWallActivity extends ThemedBaseActivity {

    /**
     * Holds -1 until onCreate replaces it with the title_elevation extra or the default dimension.
     */
    public int titleElevation = -1;

    public ThinkRecyclerView appRecyclerView;

    public AppPromotionAdapter appAdapter;

    /**
     * Created in the constructor, so the same instance is registered in onCreate and unregistered
     * in onDestroy.
     */
    public BroadcastReceiver packageReceiver;

    public LoadAppsTask appLoadTask;

    /**
     * Set true in onPreExecute and false in onPostExecute, both on the main thread, so the event
     * handler can read it without locking.
     */
    public boolean loading;

    /**
     * Has no methods. onItemClick casts the listener to WallActivityCallback to reach its
     * activity.
     */
    public interface AppItemListener {
    }

    public ThinkAppWallActivity() {
        packageReceiver = new AppPromotionReceiver(this);
    }

    /*
     * 收到刷新事件后，若当前未在加载，则开启异步任务重新加载推广列表
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppPromotionDataRefreshedEvent(AppPromotionController.EmptyHolder emptyHolder) {
        // appLoadTask is overwritten here, so onDestroy can cancel only the most recently started
        // task.
        if (!loading) {
            appLoadTask = new LoadAppsTask();
            // Event-driven reloads run on AsyncTask's shared thread pool instead of its default
            // serial executor.
            appLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * 配置activity布局列数：列表视图
     *
     * @param newConfig 配置信息
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The span count is read again under the new configuration, and the existing
        // GridLayoutManager is adjusted in place so the adapter and scroll state are kept.
        int spanCount = getResources().getInteger(R.integer.grid_span_count_app_promotion);
        RecyclerView.LayoutManager layoutManager = appRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanCount(spanCount);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_promotion);

        // 从intent中读取标题栏阴影偏移
        Intent intent = getIntent();
        // The default dimension is cast to int, which drops any fractional pixels.
        titleElevation = intent.getIntExtra("title_elevation",
                (int) getResources().getDimension(R.dimen.th_title_elevation));

        // 初始化标题栏
        TitleBar titleBar = findViewById(R.id.title_bar);
        // Builds the title in the form "<cool_apps> (<sponsored>)".
        String titleBarText = getResources().getString(R.string.cool_apps) + " (" + getResources().getString(R.string.sponsored) + ")";
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(TitleBar.TitleMode.View, titleBarText);
        configure.setBackClickListener(new CloseClickListener(this));
        TitleBar.setTitleElevation(titleBar, titleElevation);
        configure.apply();

        // 初始化应用列表视图
        appRecyclerView = findViewById(R.id.rv_apps);
        appRecyclerView.setHasFixedSize(true);
        int spanCount = getResources().getInteger(R.integer.grid_span_count_app_promotion);
        appRecyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        // Starts with a null list, which getItemCount reports as zero items until the load task
        // supplies data.
        appAdapter = new AppPromotionAdapter(this, null, new WallActivityCallback(this)); // 建立视图的数据适配器，数据集合为空
        appRecyclerView.setAdapter(appAdapter);

        // 开启异步任务载入应用
        appLoadTask = new LoadAppsTask();
        // The first load goes through TaskExecutor, while later reloads use the thread pool
        // directly.
        TaskExecutor.executeTask(appLoadTask, new Void[0]);

        // 包安装/卸载广播接收
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, and without this scheme the filter would
        // match none of them.
        packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageFilter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(packageReceiver);
        // Registration happens in onStart but is undone only here, so the activity keeps receiving
        // events while it is stopped.
        EventBus.getDefault().unregister(this);

        if (appLoadTask != null) {
            // cancel(false) does not interrupt a running doInBackground, but it stops
            // onPostExecute from running, so a late result never reaches the destroyed activity's
            // views.
            appLoadTask.cancel(false);
            appLoadTask = null;
        }

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity returns to view, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private static class AppPromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public List<AppPromotionController.PromotionApp> items;
        public AppItemListener listener;

        public AppPromotionAdapter(Activity activity, List<AppPromotionController.PromotionApp> items, AppItemListener listener) {
            // Keeps only the application context; clicks reach the activity through the listener
            // instead.
            this.context = activity.getApplicationContext();
            this.items = items;
            this.listener = listener;
        }

        public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public ImageView promotionPic;
            public View adFlag;
            public ImageView appIcon;
            public TextView displayName;
            public TextView promotionText;
            public Button actionButton;
            public TextView description;
            public View descriptionArea;

            public AppViewHolder(View itemView) {
                super(itemView);
                promotionPic = itemView.findViewById(R.id.iv_promotion_pic);
                adFlag = itemView.findViewById(R.id.v_ad_flag);
                appIcon = itemView.findViewById(R.id.iv_app_icon);
                displayName = itemView.findViewById(R.id.tv_display_name);
                promotionText = itemView.findViewById(R.id.tv_promotion_text);
                actionButton = itemView.findViewById(R.id.btn_primary);
                description = itemView.findViewById(R.id.tv_description);
                descriptionArea = itemView.findViewById(R.id.v_description_area);
                adFlag.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Only the action button, wired to this holder in onBindViewHolder, opens a
                // promotion.
                if (v == actionButton) {
                    onItemClick(getAdapterPosition());
                }
            }
        }

        public final void onItemClick(int index) {
            // getAdapterPosition returns -1 (NO_POSITION) when the holder is no longer bound, and
            // such a click is dropped.
            if (index < 0) {
                return;
            }

            AppPromotionController.PromotionApp app = items.get(index);
            AppItemListener listener = this.listener;
            WallActivityCallback callback = (WallActivityCallback) listener;
            // Opens the promotion through the controller for the callback's activity, not through
            // the adapter's application context.
            AppPromotionController.getInstance(callback.activity).openPromotion(callback.activity, app);
        }

        @Override
        public int getItemCount() {
            if (items == null) {
                return 0;
            }

            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            CardView view = (CardView) LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_promotion_app, parent, false);
            view.setPreventCornerOverlap(false);
            if (Build.VERSION.SDK_INT >= 21) {
            }
            return new AppViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AppViewHolder appViewHolder = (AppViewHolder) holder;
            AppPromotionController.PromotionApp app = items.get(position);
            AdResourceManager adResourceManager;

            // Only the first 20 items load their promotion pictures
            if ((position < 20) && !TextUtils.isEmpty(app.promotionPicUrl)) {
                appViewHolder.promotionPic.setVisibility(View.VISIBLE);
                if (app.adFlagVisible) {
                    appViewHolder.adFlag.setVisibility(View.VISIBLE);
                    // Whether the visible flag takes clicks depends on the app's adFlagClickable
                    // setting.
                    appViewHolder.adFlag.setClickable(app.adFlagClickable);
                } else {
                    appViewHolder.adFlag.setVisibility(View.GONE);
                }
                adResourceManager = AdResourceManager.getInstance();
                adResourceManager.loadImage(appViewHolder.promotionPic, app.promotionPicUrl);
            } else {
                // Do not display promotion pictures after the first 20 items in the list
                appViewHolder.promotionPic.setVisibility(View.GONE);
                // Holders are recycled, so the flag must be hidden explicitly or a reused view
                // could keep an earlier row's flag.
                appViewHolder.adFlag.setVisibility(View.GONE);
            }

            // Show app icon
            adResourceManager = AdResourceManager.getInstance();
            adResourceManager.loadImage(appViewHolder.appIcon, app.appIconUrl);

            // Show app display name
            appViewHolder.displayName.setText(app.displayName);

            // Show promotion text
            if (TextUtils.isEmpty(app.promotionText)) {
                appViewHolder.promotionText.setVisibility(View.GONE);
            } else {
                appViewHolder.promotionText.setVisibility(View.VISIBLE);
                appViewHolder.promotionText.setText(app.promotionText);
            }

            // Show action text
            if (!TextUtils.isEmpty(app.getItText)) {
                appViewHolder.actionButton.setText(app.getItText);
            } else {
                // A non-empty custom getItText wins. Otherwise installed apps show launch and the
                // rest show get_it.
                appViewHolder.actionButton.setText(app.installed ? R.string.launch : R.string.get_it);
            }
            appViewHolder.actionButton.setOnClickListener(appViewHolder);

            // Show description text
            if (TextUtils.isEmpty(app.description)) {
                // Both description views are set in each branch, so a recycled holder never keeps
                // another row's state.
                appViewHolder.descriptionArea.setVisibility(View.GONE);
                appViewHolder.description.setVisibility(View.GONE);
            } else {
                appViewHolder.descriptionArea.setVisibility(View.VISIBLE);
                appViewHolder.description.setVisibility(View.VISIBLE);
                appViewHolder.description.setText(app.description);
            }
        }
    }

    public class LoadAppsTask extends AsyncTask<Void, Void, List<AppPromotionController.PromotionApp>> {

        @Override
        public void onPreExecute() {
            // Runs on the main thread before doInBackground, so a refresh event arriving during
            // the load sees the flag already set.
            loading = true;
        }

        @Override
        public List<AppPromotionController.PromotionApp> doInBackground(Void... voids) {
            // Reads only the cached list; fetching new data happens later through
            // refreshPromotionApps.
            return AppPromotionController.getInstance(ThinkAppWallActivity.this).getCachedPromotionApps();
        }

        @Override
        public void onPostExecute(List<AppPromotionController.PromotionApp> promotionApps) {
            // Display the list of promotion apps

            AppPromotionAdapter adapter = appAdapter;
            // Replaces the whole list and redraws every item, and a null list shows an empty grid.
            adapter.items = promotionApps;
            adapter.notifyDataSetChanged();

            // Cleared before the refresh is requested, so an EmptyHolder event that follows can
            // start a new load.
            loading = false;

            // Refresh all promotion apps data
            AppPromotionController.getInstance(ThinkAppWallActivity.this).refreshPromotionApps((AppPromotionController.PromotionCallback) null);
        }
    }
}
