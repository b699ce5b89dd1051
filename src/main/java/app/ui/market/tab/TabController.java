/*
 * Builds and drives a tab bar: a TabLayout linked to a CustomViewPager whose pages are TabFragment
 * instances. setupTabs must run first; it sets the content view, creates the TabPagerAdapter,
 * registers each TabEntry from the style and gives each tab a ThTabView. The adapter keeps live
 * fragments by position and, through TabCreatedListener, refreshes a tab's view when its page is
 * instantiated. TabSelectionListener restyles tabs when the selection changes and writes the
 * current position and tag back here. A TabConfig that is not already a TabStyle is wrapped in
 * ConfigTabStyle.
 */
package app.ui.market.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welvelix.common.ui.activity.tabactivity.CustomViewPager;
import com.google.android.material.tabs.TabLayout;
import com.welvelix.common.ui.view.ThTabView;

import app.base.AppUtils;
import app.base.TagLogger;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import d.p.resources.DrawableRes2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 标签栏
 */
public class TabController  {

    public static final TagLogger logger = TagLogger.getLogger(TagLogger.decrypt(""));
    /**
     * Set in the constructor, either to the config passed in or to a ConfigTabStyle wrapping it.
     */
    public TabStyle style;

    public FragmentActivity activity;

    public TabLayout tabLayout;

    /**
     * Filled by setupTabs in the same order as the adapter's tabInfos, so index i in both lists
     * describes tab i.
     */
    public List<TabItem> tabItems;

    public TabPagerAdapter pagerAdapter;

    /**
     * Tag and position of the selected tab; they stay null and -1 until a tab is selected or saved
     * state is read in setupTabs.
     */
    public String currentTabTag = null;

    public int currentTabPosition = -1;

    public TabLayout.OnTabSelectedListener tabSelectionListener = new TabSelectionListener(this);

    public TabController(FragmentActivity activity, TabConfig config) {
        this.activity = activity;
        if (config instanceof TabStyle) {
            this.style = (TabStyle) config;
        } else {
            // ConfigTabStyle is an inner class, so its color methods resolve resources through
            // this controller's activity.
            this.style = new ConfigTabStyle(config);
        }
    }

    /**
     * Returns null for a page that is not instantiated or was destroyed, since the sparse array
     * holds only live fragments; setupTabs must have run first.
     */
    public final TabFragment getTabFragment(int position) {
        return pagerAdapter.fragments.get(position);
    }

    /**
     * Needs both a fragment and a custom ThTabView; the red dot is shown when isSelectedInTab
     * returns true and hidden otherwise. A position with no tab does nothing.
     */
    public final void updateTabView(TabFragment tabFragment, int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab == null) {
            return;
        }

        ThTabView tabView = (ThTabView) tab.getCustomView();
        if (tabFragment != null && tabView != null) {
            if (tabFragment.isSelectedInTab(activity)) {
                tabView.showRedDot();
            } else {
                tabView.hideRedDot();
            }
        }
    }

    /**
     * Lets a fragment that attaches after its tab was already selected still get onTabSelected; a
     * null tag never matches.
     */
    public void notifyIfCurrentTab(TabFragment fragment) {
        String tag = fragment.getTabTag();
        if (tag != null && tag.equals(this.currentTabTag)) {
            fragment.onTabSelected();
        }
    }

    /**
     * Looks up the colorThTabIconHighlight theme attribute with R.color.th_tab_highlight as
     * fallback; callers pass the result to ContextCompat.getColor as a resource id.
     */
    public static int getHighlightColor(Context context) {
        return AppUtils.getColorFromAttr(context, R.attr.colorThTabIconHighlight, R.color.th_tab_highlight);
    }

    /**
     * Creates one fragment per registered tab and maps positions to the fragments currently
     * attached.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<TabInfo> tabInfos = new ArrayList<>();

        public final Context context;

        public SparseArray<TabFragment> fragments;

        public FragmentCreatedListener listener;


        public TabPagerAdapter(FragmentActivity activity) {
            super(activity.getSupportFragmentManager());
            this.context = activity.getApplicationContext();
            this.fragments = new SparseArray<>();
        }

        /**
         * Only records the tag and class; notifyDataSetChanged must follow before the pager and
         * TabLayout see the new tab.
         */
        public void addTab(String tag, Class<?> fragmentClass) {
            TabInfo tabInfo = new TabInfo(tag, fragmentClass);
            this.tabInfos.add(tabInfo);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Dropping the entry keeps the map limited to live pages, so pages beyond the
            // offscreen limit read back as null.
            this.fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return this.tabInfos.size();
        }

        @Override
        public Fragment getItem(int position) {
            TabInfo tabInfo = this.tabInfos.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("FragmentTag", tabInfo.tag);
            bundle.putInt("FragmentPosition", position);
            return Fragment.instantiate(this.context, tabInfo.fragmentClass.getName(), bundle);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass can return a fragment the FragmentManager already holds without
            // calling getItem, so the map is filled here rather than in getItem.
            Object object = super.instantiateItem(container, position);
            if (object instanceof TabFragment) {
                TabFragment tabFragment = (TabFragment) object;
                this.fragments.put(position, tabFragment);
                if (this.listener != null) {
                    // The controller is reached through TabCreatedListener to refresh the red dot
                    // on this page's tab.
                    TabController.updateTabViewOf(((TabCreatedListener) this.listener).tabController, tabFragment, position);
                }
            }
            return object;
        }

        /**
         * Linear search over live fragments; returns null for a null tag or when no instantiated
         * page has that tag.
         */
        public TabFragment getFragmentByTag(String tag) {
            if (tag != null && this.fragments != null) {
                int length = this.fragments.size();
                for (int i = 0; i < length; i++) {
                    TabFragment fragment = this.fragments.get(this.fragments.keyAt(i));
                    if (tag.equals(fragment.getTabTag())) {
                        return fragment;
                    }
                }
            }
            return null;
        }

        // TabFragment Created Listener
        public interface FragmentCreatedListener {
        }

        final class TabInfo {
            public final String tag;

            public final Class<?> fragmentClass;

            public TabInfo(String tag, Class<?> fragmentClass) {
                this.tag = tag;
                this.fragmentClass = fragmentClass;
            }

        }
    }


    public void setupTabs(@Nullable Bundle savedInstanceState) {
        TabItem tabItem;
        this.tabItems = new ArrayList<>();
        // 布局
        this.activity.setContentView(this.style.getLayoutId());
        // The view pager and TabLayout ids from the style must exist in the layout just set,
        // because the views found are used directly.
        CustomViewPager pager = (CustomViewPager) this.activity.findViewById(this.style.getViewPagerId());
        pager.setPageMarginDrawable(DrawableRes2.page_gap);
        // 滑动开关
        pager.setEnableSwipe(!this.style.isSwipeDisabled());
        // 设置预加载页面数量
        pager.setOffscreenPageLimit(this.style.getOffscreenPageLimit());
        // 设置Adapter
        this.pagerAdapter = new TabPagerAdapter(activity);
        // Set before the adapter is attached to the pager, so each page instantiated from then on
        // refreshes its tab view.
        this.pagerAdapter.listener = new TabCreatedListener(this);
        pager.setAdapter(this.pagerAdapter );

        this.tabLayout = (TabLayout) activity.findViewById(style.getTabLayoutId());
        if (!style.isIndicatorVisible()) {
            // 隐藏滑动块
            tabLayout.setSelectedTabIndicatorHeight(0);
        }
        // 联动TabLayout与ViewPager
        tabLayout.setupWithViewPager(pager);
        // Custom tab views are built further down, after setupWithViewPager and
        // notifyDataSetChanged have created one TabLayout tab per page.
        tabLayout.addOnTabSelectedListener(tabSelectionListener);
        tabLayout.setBackgroundColor(style.getTabBackgroundColor());
        // 指示器颜色
        tabLayout.setSelectedTabIndicatorColor(style.getIndicatorColor());

        // Restored values replace the defaults; Bundle.getInt yields 0 if the position key is
        // absent.
        if (savedInstanceState != null) {
            this.currentTabTag = savedInstanceState.getString("current_tab_tag");
            this.currentTabPosition = savedInstanceState.getInt("current_tab_position");
        }
        // Local copy used for the final selection; the styling loop below reads the field, which
        // holds the same value.
        int currentTabPosition = this.currentTabPosition;
        Iterator<TabEntry> infos = style.getTabInfos().iterator();
        while (infos.hasNext()) {
            TabEntry info = infos.next();
            String tag = info.tag;
            tabItem = info.item;
            Class cls = info.fragmentClass;
            this.tabItems.add(tabItem);
            this.pagerAdapter.addTab(tag, cls);
        }
        // The TabLayout is linked to the pager, so it rebuilds its tabs from the filled adapter
        // and getTabCount then equals the number of entries.
        this.pagerAdapter.notifyDataSetChanged();
        int length = this.tabLayout.getTabCount();
        for (int i = 0; i < length; i++) {
            TabLayout.Tab tab = this.tabLayout.getTabAt(i);
            if (tab != null) {
                ThTabView tabView = new ThTabView(this.activity);
                if (!this.style.isTabIconEnabled()) {
                    tabView.hideIcon();
                }
                if (!this.style.isTitleVisible()) {
                    tabView.hideTitle();
                } else {
                    tabView.setTitleText(this.tabItems.get(i).getTitle());
                }
                int color;
                // Only the restored position starts with the selected icon, color and bold title,
                // and it alone passes true to setAnimationResource; with no saved state (-1),
                // every tab starts unselected until select() below.
                if (this.currentTabPosition == i) {
                    tabView.setIcon(this.tabItems.get(i).getSelectedIcon());
                    color = this.style.getSelectedIconColor();
                    if (this.style.isIconColorFilterEnabled()) {
                        tabView.setIconColorFilter(color);
                    }
                    tabView.setTitleTextStyle(Typeface.defaultFromStyle(Typeface.BOLD));
                    tabView.setTitleTextColor(color);
                    tabView.setAnimationResource(this.tabItems.get(i).getRawRes(), true);
                } else {
                    tabView.setIcon(this.tabItems.get(i).getUnselectedIcon());
                    color = this.style.getUnselectedIconColor();
                    if (this.style.isIconColorFilterEnabled()) {
                        tabView.setIconColorFilter(color);
                    }
                    tabView.setTitleTextStyle(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tabView.setTitleTextColor(color);
                    tabView.setAnimationResource(this.tabItems.get(i).getRawRes(), false);
                }
                tab.setCustomView(tabView);
            }
        }
        // Falls back to the style's default when nothing was restored; for example, -1 with
        // getDefaultTabIndex 2 selects tab 2, which fires TabSelectionListener. An index with no
        // tab selects nothing.
        if (currentTabPosition < 0) {
            currentTabPosition = this.style.getDefaultTabIndex();
        }
        TabLayout.Tab tab = tabLayout.getTabAt(currentTabPosition);
        if (tab != null) {
            tab.select();
        }
    }

    // style
    public interface TabStyle extends TabConfig {
        /**
         * Colors returned here are color ints, not resource ids; the unselected one tints the
         * icons and titles of tabs that are not selected.
         */
        @ColorInt
        int getUnselectedIconColor();

        @ColorInt
        int getSelectedIconColor();

        @ColorInt
        int getTabBackgroundColor();

        @ColorInt
        int getIndicatorColor();

        /**
         * When false, icons keep their drawable colors and only the title text is recolored.
         */
        boolean isIconColorFilterEnabled();

    }

    // config

    public interface TabConfig {
        /**
         * Layout resource given to setContentView; it must contain the views named by the next two
         * ids.
         */
        int getLayoutId();

        int getViewPagerId();

        int getTabLayoutId();


        /**
         * Entry order sets tab order, and the list must not be null.
         */
        @NonNull
        List<TabEntry> getTabInfos();

        boolean isSwipeDisabled();

        /**
         * Passed straight to the view pager's setOffscreenPageLimit, which decides how many
         * neighbouring pages stay attached.
         */
        int getOffscreenPageLimit();

        boolean isTitleVisible();

        boolean isIndicatorVisible();

        boolean isTabIconEnabled();

        /**
         * Index selected when no position was restored; a value with no matching tab leaves the
         * selection to the TabLayout.
         */
        int getDefaultTabIndex();
    }

    // tab entry
    public static class TabEntry {
        /**
         * The tag names the fragment and becomes the current tab tag, the item gives the title and
         * icons, and the class is created through Fragment.instantiate.
         */
        public String tag;
        public TabItem item;
        public Class<?> fragmentClass;

        public TabEntry(String tag, TabItem item, Class<?> fragmentClass) {
            this.tag = tag;
            this.item = item;
            this.fragmentClass = fragmentClass;
        }
    }

    // tab item
    public interface TabItem {
        /**
         * Icons are drawable resources; getRawRes names the raw animation resource given to
         * ThTabView.
         */
        @DrawableRes int getUnselectedIcon();

        String getTitle();

        @DrawableRes int getSelectedIcon();

        @RawRes int getRawRes();
    }

    // 定义Style抽象类
    public abstract static class DefaultTabStyle implements TabStyle {
        public Context context;

        /**
         * Supplies the four colors from resources through this context; subclasses still provide
         * the TabConfig values and the tint switch.
         */
        public DefaultTabStyle(Context context) {
            this.context = context;
        }

        @Override
        public int getUnselectedIconColor() {
            return ContextCompat.getColor(this.context, R.color.th_tab_icon);
        }

        @Override
        public int getSelectedIconColor() {
            return ContextCompat.getColor(this.context, TabController.getHighlightColor(this.context));
        }

        @Override
        public int getIndicatorColor() {
            return ContextCompat.getColor(this.context, TabController.getHighlightColor(this.context));
        }

        @Override
        public int getTabBackgroundColor() {
            return ContextCompat.getColor(this.context, R.color.th_tab_bg);
        }
    }

    // 定义实现
    public class ConfigTabStyle implements TabStyle {
        /**
         * Layout, paging and visibility settings are delegated to this config, while colors come
         * from fixed resources and icon tinting is always on.
         */
        public TabConfig config;

        public ConfigTabStyle(TabConfig config) {
            this.config = config;
        }

        @Override
        public int getTabLayoutId() {
            return this.config.getTabLayoutId();
        }

        @Override
        public int getViewPagerId() {
            return this.config.getViewPagerId();
        }

        @Override
        public int getLayoutId() {
            return this.config.getLayoutId();
        }

        @Override
        public boolean isSwipeDisabled() {
            return this.config.isSwipeDisabled();
        }

        @Override
        public int getOffscreenPageLimit() {
            return this.config.getOffscreenPageLimit();
        }

        @Override
        public boolean isTitleVisible() {
            return this.config.isTitleVisible();
        }

        @Override
        public boolean isIndicatorVisible() {
            return this.config.isIndicatorVisible();
        }

        @Override
        public boolean isTabIconEnabled() {
            return this.config.isTabIconEnabled();
        }

        @Override
        public int getDefaultTabIndex() {
            return this.config.getDefaultTabIndex();
        }

        @Override
        public boolean isIconColorFilterEnabled() {
            return true;
        }

        @Override
        public int getSelectedIconColor() {
            // Resolved on every call through the controller's activity rather than a stored
            // context.
            return ContextCompat.getColor(TabController.getActivity(TabController.this), TabController.getHighlightColor(TabController.getActivity(TabController.this)));
        }

        @Override
        public int getIndicatorColor() {
            return ContextCompat.getColor(TabController.getActivity(TabController.this), TabController.getHighlightColor(TabController.getActivity(TabController.this)));
        }

        @Override
        public int getTabBackgroundColor() {
            return ContextCompat.getColor(TabController.getActivity(TabController.this), R.color.th_tab_bg);
        }

        @Override
        public int getUnselectedIconColor() {
            return ContextCompat.getColor(TabController.getActivity(TabController.this), R.color.th_tab_icon);
        }


        @Override
        public List<TabEntry> getTabInfos() {
            return this.config.getTabInfos();
        }
    }

    /**
     * Static accessors used by TabSelectionListener and the adapter to reach controller state.
     */
    public static TabFragment getTabFragmentOf(TabController tabController, int position) {
        return tabController.getTabFragment(position);
    }

    public static FragmentActivity getActivity(TabController tabController) {
        return tabController.activity;
    }

    public static List getTabItems(TabController tabController) {
        return tabController.tabItems;
    }

    public static TabStyle getStyle(TabController tabController) {
        return tabController.style;
    }


    public static TabPagerAdapter getPagerAdapter(TabController tabController) {
        return tabController.pagerAdapter;
    }

    public static void updateTabViewOf(TabController tabController, TabFragment tabFragment, int i) {
        tabController.updateTabView(tabFragment, i);
    }

    /**
     * The setters store the value and return it unchanged.
     */
    public static int setCurrentTabPosition(TabController tabController, int i) {
        tabController.currentTabPosition = i;
        return i;
    }

    public static String setCurrentTabTag(TabController tabController, String str) {
        tabController.currentTabTag = str;
        return str;
    }

}
