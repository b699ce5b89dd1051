package app.gallery.ui;

import com.google.android.material.tabs.TabLayout;

import d.p.analytics.AnalyticsManager;
import app.tags.TagItem;

public class ColorFillTabSelectedListener implements TabLayout.c_2 {
    private final GalleryFragment host;

    ColorFillTabSelectedListener(GalleryFragment host) {
        this.host = host;
    }

    @Override
    public void c(TabLayout.f_2 tab) {
    }

    @Override
    public void b(TabLayout.f_2 tab) {
    }

    @Override
    public void a(TabLayout.f_2 tab) {
        // Reports the tagId of the list entry picked by the tab. The cast requires every entry to
        // be a TagItem.
        AnalyticsManager.getInstance().sendEvent("tag_selected", AnalyticsManager.EventParams.wrapValue(((TagItem) GalleryFragment.getItems(this.host).get(tab.d)).tagId));
    }
}
