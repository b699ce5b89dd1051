/*
 * Presents the Explore tab: a header picture with title, and a vertical stack of rows, each with a
 * category title, a more button and up to five pictures in a horizontal list. The bound presenter
 * supplies the header through addFill and the rows through setFills, which stores the list and
 * posts 2 for empty or 0 otherwise to ExploreStateHandler. Loading starts in onCreateView and runs
 * again on every EmptyPlaceholder event, with the EventBus registration held from onCreate to
 * onDestroy.
 */
package app.gallery.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.ui.presenter.ExplorePresenter;
import com.rennonix.paintist.main.ui.view.ScrollRecyclerView;

import app.base.TagLogger;
import d.p.analytics.AnalyticsManager;
import app.coloring.adapter.ColorFillAdapter;
import app.fill.callback.ClearView;
import app.fill.callback.FillListView;
import app.model.artwork.ColorFillItem;
import app.model.placeholder.EmptyPlaceholder;
import app.mvp.registry.BindPresenter;
import app.ui.market.tab.TabController;
import app.util2.AppUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

@BindPresenter(ExplorePresenter.class)
public class ExploreFragment extends ColorFillBaseFragment<ClearView> implements FillListView {

    private ImageView coverImage;
    private TextView titleText;
    private TextView moreText;
    private RelativeLayout headerLayout;
    public RelativeLayout retryLayout;
    public ProgressBar loadingBar;
    public TextView emptyText;
    private LinearLayout rowContainer;

    /**
     * Row data from the presenter; populateRows builds the row views from this list.
     */
    private List<ColorFillItem> categories = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler handler = new ExploreStateHandler(this);

    static {
        TagLogger.getClassLogger(ExploreFragment.class);
    }

    public static RelativeLayout getRetryLayout(ExploreFragment host) {
        return host.retryLayout;
    }

    /**
     * Supplies the bottom tab's icons, raw resource and title as an ExploreTabDescriptor.
     */
    public static TabController.TabItem createTabItem(Context context) {
        return new ExploreTabDescriptor(context);
    }

    public static TextView getEmptyText(ExploreFragment host) {
        return host.emptyText;
    }

    public static ProgressBar getLoadingBar(ExploreFragment host) {
        return host.loadingBar;
    }

    /**
     * Unlike the tag list fragment, this reloads even while the tab is not visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColorFillItemStateChange(EmptyPlaceholder event) {
        getPresenter().loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so that a repeated onCreate does not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c5, container, false);

        coverImage = view.findViewById(R.id.hq);
        titleText = view.findViewById(R.id.sl);
        moreText = view.findViewById(R.id.sk);
        headerLayout = view.findViewById(R.id.ny);
        rowContainer = view.findViewById(R.id.kg);
        retryLayout = view.findViewById(R.id.nk);
        loadingBar = view.findViewById(R.id.mk);
        emptyText = view.findViewById(R.id.sj);

        retryLayout.setOnClickListener(new ExploreRetryClickListener(this));

        // Runs after every view is found, so presenter callbacks into addFill and setFills find
        // their views set.
        getPresenter().loadData();

        return view;
    }

    /**
     * Removes old rows first so repeated calls do not stack duplicates, then adds one row per
     * category in list order.
     */
    public static void populateRows(ExploreFragment host) {
        host.rowContainer.removeAllViews();

        for (ColorFillItem item : host.categories) {
            // With a null parent the row root's XML layout params are not applied; addView then
            // gives it the container's default params.
            View view = host.getLayoutInflater().inflate(R.layout.ck, null, false);
            TextView title = view.findViewById(R.id.tu);
            title.setText(item.title);

            LinearLayout more = view.findViewById(R.id.km);
            more.setOnClickListener(new ExploreMoreClickListener(host, item));

            RecyclerView recyclerView = (ScrollRecyclerView) view.findViewById(R.id.o7);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(host.getContext(), LinearLayout.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);

            ColorFillAdapter adapter = new ColorFillAdapter(host.getContext());
            adapter.listener = new ExploreItemListener(host);
            recyclerView.setAdapter(adapter);
            // Each row shows at most five pictures
            adapter.items = item.colorFills.size() >= 5 ? item.colorFills.subList(0, 5) : item.colorFills;
            // Items are assigned directly, so notifyDataSetChanged is needed for a redraw. With 8
            // pictures the row gets a subList view of indices 0 to 4; with 3 it gets all three.
            adapter.notifyDataSetChanged();

            host.rowContainer.addView(view);
        }
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Fills the header from one item: the image loads through the activity's request manager, the
     * title is set, the more text is shown and the header tap is bound to that item.
     */
    @Override
    public void addFill(ColorFillItem colorFillItem) {
        AppUtils.getFragmentRequestManager(getActivity())
            .load(colorFillItem.imagePath)
            .into(coverImage);
        titleText.setText(colorFillItem.title);
        moreText.setVisibility(View.VISIBLE);
        headerLayout.setOnClickListener(new ExploreItemClickListener(this, colorFillItem));
    }

    /**
     * Null and empty lists both post 2; the list is stored before the message is posted, so the
     * handler sees the new value.
     */
    @Override
    public void setFills(List<ColorFillItem> colorFillItems) {
        categories = colorFillItems;
        if (colorFillItems == null || colorFillItems.size() == 0) {
            handler.sendEmptyMessage(2);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onTabSelected() {
        AnalyticsManager.getInstance().sendEvent("click_bottom_tab", AnalyticsManager.EventParams.wrapValue("explore"));
    }
}
