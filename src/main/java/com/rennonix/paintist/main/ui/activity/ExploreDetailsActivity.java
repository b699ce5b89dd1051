/*
 * Builds the detail screen for one explore group; start writes the group's id, title, subtitle,
 * cover URL and color-fill list as intent extras, and onCreate reads them back. The screen shows
 * the cover image, both texts, and a two-column grid of items in a HeaderAdapter whose clicks go
 * to ExploreItemClickListener. Once a selection is stored through setSelectedColorFill, each
 * onStart runs an ExploreLoadTask. onDestroy cancels the task that ItemClickController holds and
 * detaches that task's listener.
 */
package com.rennonix.paintist.main.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.base.TagLogger;
import app.controller.ItemClickController;
import app.model.artwork.ColorFillItem;
import app.ui.listener.ExploreCloseListener;
import app.ui.listener.ExploreItemClickListener;
import app.ui.listener.ExploreLoadTask;
import app.coloring.adapter.HeaderAdapter;
import app.util2.AppUtils;

import java.util.ArrayList;

public class ExploreDetailsActivity extends RewardedVideoActivity {

    static {
        TagLogger.getClassLogger(ExploreDetailsActivity.class);
    }

    public String groupTitle;
    public String groupSubtitle;
    public String groupCoverUrl;
    public ArrayList<ColorFillInfo> colorFillItems;

    public ColorFillInfo selectedColorFill;
    public HeaderAdapter adapter;

    public static ColorFillInfo getSelectedColorFill(ExploreDetailsActivity activity) {
        return activity.selectedColorFill;
    }

    public static HeaderAdapter getAdapter(ExploreDetailsActivity activity) {
        return activity.adapter;
    }

    public static ColorFillInfo setSelectedColorFill(ExploreDetailsActivity activity, ColorFillInfo colorFill) {
        activity.selectedColorFill = colorFill;
        return colorFill;
    }

    /**
     * The extra keys written here must match the keys read back in onCreate.
     */
    public static void start(Activity activity, ColorFillItem item) {
        Intent intent = new Intent(activity, ExploreDetailsActivity.class);
        intent.putExtra("group_id", item.id);
        intent.putExtra("group_title", item.title);
        intent.putExtra("group_subtitle", item.description);
        intent.putExtra("group_cover_image_url", item.imagePath);
        intent.putParcelableArrayListExtra("color_fill_items", item.colorFills);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a8);

        Intent intent = getIntent();
        intent.getIntExtra("group_id", -1);
        groupTitle = intent.getStringExtra("group_title");
        groupSubtitle = intent.getStringExtra("group_subtitle");
        groupCoverUrl = intent.getStringExtra("group_cover_image_url");
        colorFillItems = intent.getParcelableArrayListExtra("color_fill_items");

        // Preloads the enter-color-fill interstitial as soon as the screen opens.
        app.util.AppUtils.loadInterstitialAd(this, "I_EnterColorFill");

        // 返回按钮
        ImageView closeImageView = findViewById(R.id.ir);
        closeImageView.setOnClickListener(new ExploreCloseListener(this));

        // 封面图
        ImageView coverImageView = findViewById(R.id.sd);
        // The placeholder drawable shows until the cover image from the URL has loaded.
        AppUtils.getRequestManager(this).load(groupCoverUrl).placeholder(R.drawable.df).into(coverImageView);

        // 标题
        TextView titleTextView = findViewById(R.id.hu);
        titleTextView.setText(groupTitle);

        // 副标题
        TextView subtitleTextView = findViewById(R.id.ht);
        subtitleTextView.setText(groupSubtitle);

        // 列表
        ThinkRecyclerView recyclerView = findViewById(R.id.s7);
        recyclerView.setHasFixedSize(true);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new HeaderAdapter(this);
        // The click listener is set before the adapter is attached and filled.
        adapter.setListener(new ExploreItemClickListener(this));
        recyclerView.setAdapter(adapter);
        adapter.setData(colorFillItems, "explore");
    }

    @Override
    public void onDestroy() {
        ItemClickController controller = ItemClickController.getInstance();
        AsyncTask loadTask = controller.currentTask;
        if (loadTask != null) {
            // The task is cancelled with interruption, and its listener is cleared so nothing it
            // delivers afterwards reaches this destroyed screen.
            loadTask.cancel(true);
            controller.currentTask.listener = null;
        }

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start while a selection is stored, for example when the user returns from
        // another screen; with no selection nothing is loaded.
        if (selectedColorFill != null) {
            ExploreLoadTask loadTask = new ExploreLoadTask(this);
            loadTask.execute(new Void[0]);
        }
    }

}
