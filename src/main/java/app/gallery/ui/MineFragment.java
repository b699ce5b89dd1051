/*
 * Mine tab screen showing a finished/total progress bar, a title from the days since install, a
 * settings button, an upgrade link, and a pager holding one ColorListFragment per ProgressStatus
 * value. Progress arrives from the presenter through attachFillView. The presenter's bindContext
 * is called when the view is built and again on every EmptyPlaceholder EventBus event.
 * setUserVisibleHint switches the pro banner and shows or hides the upgrade link using
 * LicenseManager. It checks each view for null because it can run before onCreateView has assigned
 * them.
 */
package app.gallery.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.ui.presenter.MinePresenter;
import com.rennonix.paintist.main.ui.view.EnhanceTabLayout;
import com.welvelix.common.ui.view.HorizontalProgressBar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import d.p.analytics.AnalyticsManager;
import app.base.TagLogger;
import app.coloring.adapter.TabPagerAdapter;
import app.fill.callback.ContextBinder;
import app.fill.callback.FillResultView;
import app.billing.LicenseManager;
import app.model.artwork.ArtworkFinishInfo;
import app.model.artwork.ProgressStatus;
import app.model.placeholder.EmptyPlaceholder;
import app.mvp.registry.BindPresenter;
import app.ui.market.tab.TabController;
import app.util2.AppInfo;

@BindPresenter(MinePresenter.class)
public class MineFragment
        extends ColorFillBaseFragment<ContextBinder>
        implements FillResultView {

    public static final TagLogger LOG = TagLogger.getClassLogger(MineFragment.class);

    /**
     * These views are assigned only in onCreateView and stay null before it.
     */
    public HorizontalProgressBar progressBar;
    public TextView progressText;
    public TextView titleView;
    public ImageView bannerImage;
    public LinearLayout progressLayout;
    public TextView upgradeView;

    public static TabController.TabItem createTabInfo(Context context) {
        return new MineTabInfo(context);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void attachFillView(ArtworkFinishInfo fillInfo) {
        LOG.info(fillInfo.toString());
        // A total of 0 hides the whole progress block instead of drawing a 0/0 bar; 3 finished of
        // 12 gives max 12, progress 3 and the text "3/12".
        if (fillInfo.total == 0) {
            progressLayout.setVisibility(View.GONE);
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.setMax(fillInfo.total);
            progressBar.setProgress(fillInfo.finished);
            // Built by plain string concatenation without a localized format, which is what the
            // lint suppression on the method covers.
            progressText.setText(fillInfo.finished + "/" + fillInfo.total);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColorFillItemStateChange(EmptyPlaceholder event) {
        // Delivered on the main thread; any EmptyPlaceholder event repeats the bindContext call
        // made in onCreateView, and getContext may be null if the event arrives while the fragment
        // is detached.
        getPresenter().bindContext(getContext());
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
        View view = inflater.inflate(R.layout.c7, container, false);
        ImageView settingsButton = view.findViewById(R.id.iv);

        settingsButton.setOnClickListener(new SettingsClickListener(this));

        bannerImage = view.findViewById(R.id.bz);
        titleView = view.findViewById(R.id.tw);
        progressLayout = view.findViewById(R.id.ko);
        progressBar = view.findViewById(R.id.h0);
        progressText = view.findViewById(R.id.tg);
        upgradeView = view.findViewById(R.id.d9);
        titleView.setText(AppInfo.getDaysSinceInstall(getContext()));
        // Must come after the progress views are looked up, because a result passed to
        // attachFillView writes to progressLayout, progressBar and progressText.
        getPresenter().bindContext(getContext());

        upgradeView.setOnClickListener(new LicenseUpgradeClickListener(this));

        // The page titles given to TabPagerAdapter come from this array, separately from the tab
        // labels added below from each ProgressStatus labelRes.
        String[] names = getResources().getStringArray(R.array.b);

        // 首先获取与fragmentManager绑定的viewpager
        ViewPager viewPager = view.findViewById(R.id.v0);
        // 获取 TabLayout
        EnhanceTabLayout enhanceTabLayout = view.findViewById(R.id.f1);

        List<Fragment> fragmentList = new ArrayList<>();

        // Given the enum count so the margin setup matches the number of tabs the loop adds.
        enhanceTabLayout.setMarginConfig(ProgressStatus.values().length, false, false);
        // 添加 tab
        for (ProgressStatus progressStatus : ProgressStatus.values()) {
            enhanceTabLayout.addTab(getString(progressStatus.labelRes));
            Fragment fragment = new ColorListFragment();
            Bundle args = new Bundle();
            // Each page receives its status under the "type" argument, giving one page per enum
            // constant in declaration order.
            args.putSerializable("type", progressStatus);
            fragment.setArguments(args);
            fragmentList.add(fragment);
        }

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(),
                fragmentList, names);
        //viewPager绑定适配器
        viewPager.setAdapter(pagerAdapter);
        // Keeps two pages alive on each side of the current one, so with three or fewer pages none
        // is destroyed while swiping.
        viewPager.setOffscreenPageLimit(2);
        //viewPager监听 ，和TabLayout绑定
        viewPager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(enhanceTabLayout.getTabLayout()));

        //TabLayout绑定ViewPager
        enhanceTabLayout.setupWithViewPager(viewPager);
        return view;
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate so a destroyed fragment stops receiving events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onTabSelected() {
        // Only records which bottom tab was chosen.
        AnalyticsManager.getInstance().sendEvent("click_bottom_tab",
                AnalyticsManager.EventParams.wrapValue("mine"));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The superclass records the hint first, even when the activity is gone and the rest is
        // skipped.
        super.setUserVisibleHint(isVisibleToUser);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // This branch only switches the banner to the pro drawable; nothing in the method sets it
        // back when the license is absent.
        if (bannerImage != null && LicenseManager.getInstance(activity).isLicensedPro()) {
            bannerImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.mw));
        }
        if (upgradeView != null) {
            // Shown only to a user without the pro license who has a user id; a pro user, or one
            // without an id, gets it hidden.
            if (!LicenseManager.getInstance(activity).isLicensedPro() && AppInfo.hasUserId(
                    activity)) {
                upgradeView.setVisibility(View.VISIBLE);
            } else {
                upgradeView.setVisibility(View.GONE);
            }
        }
    }
}
