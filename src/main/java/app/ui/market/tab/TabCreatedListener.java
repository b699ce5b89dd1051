/*
 * Holds the TabController that TabPagerAdapter.instantiateItem uses to refresh each new page's tab
 * view.
 */
package app.ui.market.tab;

/**
 * TabPagerAdapter.FragmentCreatedListener 实现
 */
public class TabCreatedListener implements TabController.TabPagerAdapter.FragmentCreatedListener {
    public final TabController tabController;

    public TabCreatedListener(TabController tabController) {
        this.tabController = tabController;
    }
}
