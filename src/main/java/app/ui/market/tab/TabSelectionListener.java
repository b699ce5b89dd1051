/*
 * Keeps each tab's ThTabView and fragment in step with TabLayout selection. On selection it shows
 * the selected icon and color, bolds the title, plays the animation forward, notifies the fragment
 * and records position and tag on the controller. Unselection mirrors this with unselected values
 * and a reverse animation.
 */
package app.ui.market.tab;

import android.graphics.Typeface;

import com.google.android.material.tabs.TabLayout;
import com.welvelix.common.ui.view.ThTabView;

public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final TabController tabController;

    public TabSelectionListener(TabController tabController) {
        this.tabController = tabController;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        TabController.logger.info("==> onTabSelected, position: " + position);
        ThTabView tabView = (ThTabView) tab.getCustomView();
        if (tabView != null) {
            // The position indexes tabItems and tabInfos directly, relying on setupTabs having
            // filled both in tab order.
            tabView.setIcon(((TabController.TabItem) TabController.getTabItems(this.tabController).get(position)).getSelectedIcon());
            int highlightColor = TabController.getStyle(this.tabController).getSelectedIconColor();
            if (TabController.getStyle(this.tabController).isIconColorFilterEnabled()) {
                tabView.setIconColorFilter(highlightColor);
            }
            tabView.setTitleTextStyle(Typeface.defaultFromStyle(Typeface.BOLD));
            tabView.setTitleTextColor(highlightColor);
            tabView.playForward();
        }
        // Null when the page is not instantiated; that fragment later gets onTabSelected from
        // notifyIfCurrentTab when its activity is created.
        TabFragment tabFragment = TabController.getTabFragmentOf(this.tabController, position);
        if (tabFragment != null) {
            tabFragment.onTabSelected();
        }
        // Stored after the fragment callback, so during onTabSelected the controller still holds
        // the previous position and tag.
        TabController.setCurrentTabPosition(this.tabController, position);
        TabController.setCurrentTabTag(this.tabController, TabController.getPagerAdapter(this.tabController).tabInfos.get(position).tag);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        TabController.logger.info("==> onTabUnselected, position: " + position);
        ThTabView tabView = (ThTabView) tab.getCustomView();
        if (tabView != null) {
            tabView.setIcon(((TabController.TabItem) TabController.getTabItems(this.tabController).get(position)).getUnselectedIcon());
            int unselectedColor = TabController.getStyle(this.tabController).getUnselectedIconColor();
            if (TabController.getStyle(this.tabController).isIconColorFilterEnabled()) {
                tabView.setIconColorFilter(unselectedColor);
            }
            tabView.setTitleTextStyle(Typeface.defaultFromStyle(Typeface.NORMAL));
            tabView.setTitleTextColor(unselectedColor);
            tabView.playReverse();
        }
        TabFragment tabFragment = TabController.getTabFragmentOf(this.tabController, position);
        // Unselection leaves currentTabPosition and currentTabTag untouched; the next
        // onTabSelected overwrites them.
        if (tabFragment != null) {
            tabFragment.onTabUnselected();
        }
    }
}
