/*
 * Daily tab screen that shows a featured cover picture and a two-column grid of grouped records,
 * both supplied by its presenter through showFillInfo and showFillRecords. Record lists are not
 * applied directly. showFillRecords stores them in items and posts message 0 (records found) or 2
 * (empty) to DailyStateHandler, which pushes items into the GroupedAdapter and updates the empty
 * view. Building the view calls the presenter's reset, then its onSaveDone. The same onSaveDone
 * call is repeated on any EventBus EmptyPlaceholder event and on taps of the empty view.
 */
package app.gallery.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.presenter.DailyPresenter;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import d.p.analytics.AnalyticsManager;
import app.base.TagLogger;
import app.coloring.adapter.GroupedAdapter;
import app.fill.callback.FillActionView;
import app.fill.callback.FillInfoView;
import app.mvp.registry.BindPresenter;
import app.model.artwork.ColorFillBucket;
import app.model.placeholder.EmptyPlaceholder;
import app.ui.market.tab.TabController;
import app.util2.AppUtils;

@BindPresenter(DailyPresenter.class)
public class DailyFragment extends ColorFillBaseFragment<FillActionView> implements FillInfoView {

    private static final TagLogger LOG = TagLogger.getClassLogger(DailyFragment.class);

    public ImageView coverImage;

    /**
     * Latest groups from the presenter, read later by DailyStateHandler when it handles a message,
     * so it must be assigned before the message is sent; starts as an empty list rather than null.
     */
    public List<ColorFillBucket> items = new ArrayList<>();
    public GroupedAdapter adapter;

    public RelativeLayout emptyView;
    public ThinkRecyclerView recyclerView;
    public ProgressBar loadingBar;
    public TextView emptyText;

    /**
     * Created with the handler's no-argument super constructor, so messages run on the looper of
     * the thread that builds the fragment; it keeps a strong reference to this fragment.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new DailyStateHandler(this);
    /**
     * Set by showFillInfo; MonthRecommendClickListener ignores taps while it is still null.
     */
    public ColorFillInfo selectedItem;

    public static TabController.TabItem createTabInfo(Context context) {
        return new DailyTabInfo(context);
    }

    @Override
    public void showFillInfo(ColorFillInfo info) {
        this.selectedItem = info;
        // The cover itself is not clickable; the selected item is opened through the button wired
        // to MonthRecommendClickListener.
        coverImage.setOnClickListener(null);
        // Image loading is skipped once the fragment has no activity, since the request manager is
        // obtained from it, but the item is still stored for the button.
        if (getActivity() != null) {
            AppUtils.getFragmentRequestManager(getActivity()).load(info.bottomUrl).into(coverImage);
        }
    }

    @Override
    public void showFillRecords(List<ColorFillBucket> records) {
        this.items = records;
        // A null list and a zero-size list both take the empty path; the list is stored either way
        // and handed to the adapter by the handler unchanged.
        if (records == null || records.size() == 0) {
            handler.sendEmptyMessage(2);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Delivered on the main thread regardless of the posting thread; any EmptyPlaceholder event
     * repeats the presenter's onSaveDone call, as a retry tap does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColorFillItemStateChange(EmptyPlaceholder event) {
        getPresenter().onSaveDone();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c4, container, false);
        coverImage = view.findViewById(R.id.ig);

        Button uploadBtn = view.findViewById(R.id.cw);
        uploadBtn.setOnClickListener(new MonthRecommendClickListener(this));

        getPresenter().reset();

        recyclerView = view.findViewById(R.id.o1);
        emptyView = view.findViewById(R.id.nk);
        loadingBar = view.findViewById(R.id.mk);
        emptyText = view.findViewById(R.id.sj);

        recyclerView.setEmptyView(emptyView);
        recyclerView.setHasFixedSize(true);

        // The adapter starts with no groups; content reaches it only through DailyStateHandler
        // calling setGroups.
        adapter = new GroupedAdapter(getContext(), null);
        adapter.listener = new DailyItemClickListener(this);

        // Two columns; DailySpanSizeLookup makes each group header span both columns and each
        // child take one, so a group of 3 children lays out as a header row, then a row of 2, then
        // a row of 1.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2,
                GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new DailySpanSizeLookup(this, layoutManager));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The empty view doubles as a retry button; DailyStateHandler removes this listener once
        // an empty result is shown.
        emptyView.setOnClickListener(new DailyRetryClickListener(this));

        // Runs only after the adapter, empty text and loading bar exist, because a result reaching
        // showFillRecords leads the handler to use all of them.
        getPresenter().onSaveDone();

        return view;
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate so the bus stops delivering events to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onTabSelected() {
        // Only records which bottom tab was chosen; it changes no screen state.
        AnalyticsManager.getInstance().sendEvent("click_bottom_tab",
                AnalyticsManager.EventParams.wrapValue("daily"));
    }
}
