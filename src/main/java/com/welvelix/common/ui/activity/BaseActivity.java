/*
 * Base activity that asks ThemeActivityDelegate for a title-less window and a screen orientation,
 * and can also build tabs. A subclass opts into tabs by returning a non-null TabConfig from
 * getTabDescriptor. onCreate then creates the TabController and onSaveInstanceState stores its
 * current tab. onStart refreshes every tab view and notifies the selected tab again. setTheme
 * records each resource id it receives so subclasses can read the active theme.
 */
package com.welvelix.common.ui.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;

import com.welvelix.common.activity.ThinkActivity;

import app.ui.market.ThemeActivityDelegate;
import app.ui.market.tab.TabController;
import app.ui.market.tab.TabFragment;

public abstract class BaseActivity extends ThinkActivity {
    public ThemeActivityDelegate baseDelegate = new ThemeActivityDelegate();
    public int themeResId;
    public TabController tabActivityDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title request comes before super.onCreate because window features must be
        // requested before any content is added.
        baseDelegate.requestNoTitle(this);
        super.onCreate(savedInstanceState);
        baseDelegate.applyScreenOrientation(this, shouldInitDelegate());

        // Setup Tabs
        TabController.TabConfig tabDescriptor = getTabDescriptor();
        // Tabs exist only when getTabDescriptor is overridden to return a config; otherwise
        // tabActivityDelegate stays null and every tab step in this class is skipped.
        if (tabDescriptor != null) {
            tabActivityDelegate = new TabController(this, tabDescriptor);
            tabActivityDelegate.setupTabs(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (tabActivityDelegate != null) {
            // The tab state goes into outState before super runs; on recreation that same bundle
            // reaches setupTabs in onCreate.
            outState.putString("current_tab_tag", tabActivityDelegate.currentTabTag);
            outState.putInt("current_tab_position", tabActivityDelegate.currentTabPosition);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Refresh every tab view and notify the current tab
        if (tabActivityDelegate != null) {
            int tabCount = tabActivityDelegate.tabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                tabActivityDelegate.updateTabView(tabActivityDelegate.getTabFragment(i), i);
            }

            // This is null when the pager adapter holds no fragment with the current tag, and then
            // no tab is notified.
            TabFragment currentTab = tabActivityDelegate.pagerAdapter.getFragmentByTag(tabActivityDelegate.currentTabTag);
            if (currentTab != null) {
                currentTab.onTabSelected();
            }
        }
    }

    public boolean shouldInitDelegate() {
        return true;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void setTheme(int resId) {
        // The translucent status bar is set before the theme itself unless
        // shouldApplyDelegateTheme, true by default, is overridden to return false.
        if (shouldApplyDelegateTheme()) {
            baseDelegate.setTranslucentStatusBar(this);
        }

        this.themeResId = resId;
        super.setTheme(resId);
    }

    public boolean shouldApplyDelegateTheme() {
        return true;
    }

    public int getThemeResId() {
        return themeResId;
    }

    /**
     * Throws IllegalStateException when no tab config was supplied, so only tabbed subclasses may
     * call this.
     */
    public TabController getTabActivityDelegate() {
        if (tabActivityDelegate == null) {
            throw new IllegalStateException("Call getTabActivityDelegate() only when getTabDescriptor returns valid value!");
        }
        return tabActivityDelegate;
    }

    public TabController.TabConfig getTabDescriptor() {
        return null;
    }
}
