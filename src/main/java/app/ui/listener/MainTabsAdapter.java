/*
 * Configures the main screen's tab bar for TabController. It supplies the tab entries for the
 * gallery, explore, daily and mine fragments and picks which tab opens first. It also fixes layout
 * and behaviour options: no indicator, icons with titles, no icon colour filter, swiping disabled
 * and four pages kept off-screen.
 */
package app.ui.listener;

import android.content.Context;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.ui.activity.MainActivity;

import app.gallery.ui.DailyFragment;
import app.gallery.ui.ExploreFragment;
import app.gallery.ui.GalleryFragment;
import app.gallery.ui.MineFragment;
import app.remote.config.AppRemoteConfigController;
import app.ui.market.tab.TabController;
import app.util2.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class MainTabsAdapter extends TabController.DefaultTabStyle {

	public final MainActivity activity;

	public MainTabsAdapter(MainActivity mainActivity, Context context) {
		super(context);
		this.activity = mainActivity;
	}

	@Override
	public int getDefaultTabIndex() {
		// Explore (index 1) opens first only when the launch count is zero and the remote flag
		// app_IsFreshStartExplore is on, with true as its default; for example, a launch count of
		// 2 gives Gallery (index 0).
		if (AppPrefs.getLaunchTimes(activity) != 0 || !AppRemoteConfigController.getInstance().getBoolean("app_IsFreshStartExplore", true)) {
			return 0;
		}
		return 1;
	}

	@Override
	public List<TabController.TabEntry> getTabInfos() {
		// The add order sets the tab indexes: 0 Gallery, 1 Explore, 2 Daily, 3 Mine, which
		// getDefaultTabIndex relies on.
		List<TabController.TabEntry> arrayList = new ArrayList<>(3);
		// Each entry pairs a title with tab resources built by the fragment's own static helper
		// and the fragment class to create.
		arrayList.add(new TabController.TabEntry("Gallery", GalleryFragment.createBannerResources(activity), GalleryFragment.class));
		arrayList.add(new TabController.TabEntry("Explore", ExploreFragment.createTabItem(activity), ExploreFragment.class));
		arrayList.add(new TabController.TabEntry("Daily", DailyFragment.createTabInfo(activity), DailyFragment.class));
		arrayList.add(new TabController.TabEntry("Mine", MineFragment.createTabInfo(activity), MineFragment.class));
		return arrayList;
	}

	@Override
	public boolean isIndicatorVisible() {
		return false;
	}

	@Override
	public boolean isTabIconEnabled() {
		return true;
	}

	@Override
	public int getLayoutId() {
		return R.layout.ad;
	}

	@Override
	public int getOffscreenPageLimit() {
		// With four tabs, a limit of four keeps every other tab's page alive while one tab is
		// shown.
		return 4;
	}

	@Override
	public boolean isSwipeDisabled() {
		return true;
	}

	@Override
	public int getViewPagerId() {
		return R.id.v0;
	}

	@Override
	public int getTabLayoutId() {
		return R.id.rs;
	}

	@Override
	public boolean isIconColorFilterEnabled() {
		return false;
	}

	@Override
	public boolean isTitleVisible() {
		return true;
	}
}
