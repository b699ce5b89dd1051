/*
 * Reports tab selection to analytics: on each newly selected tab it looks up the host's tag at the
 * tab's position and sends its tagId with a tag_selected event, while reselect and unselect do
 * nothing.
 */
package app.gallery.ui;

import com.google.android.material.tabs.TabLayout;

import d.p.analytics.AnalyticsManager;
import app.tags.TagItem;

public class ColorFillTabSelectedListener implements TabLayout.OnTabSelectedListener {
    private final GalleryFragment host;

    ColorFillTabSelectedListener(GalleryFragment host) {
        this.host = host;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        AnalyticsManager.getInstance().sendEvent("tag_selected", AnalyticsManager.EventParams.wrapValue(((TagItem) GalleryFragment.getItems(this.host).get(tab.getPosition())).tagId));
    }
}
