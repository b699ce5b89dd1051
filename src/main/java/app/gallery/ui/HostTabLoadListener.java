/*
 * Builds the gallery's tabs once the tag list has loaded: it stores the cached tags in the host,
 * adds the bonus entry, then creates one tab and one ColorFillListFragment per tag. The fragments
 * and tag ids go into a new TabPagerAdapter on the host's child fragment manager, which is set on
 * the view pager. A load error is only logged and leaves the existing tabs.
 */
package app.gallery.ui;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.coloring.adapter.TabPagerAdapter;
import app.tags.TagItem;
import app.tags.TagsController;

public class HostTabLoadListener implements TagsController.TagsCallback {
    private final GalleryFragment host;

    HostTabLoadListener(GalleryFragment host) {
        this.host = host;
    }

    public void onLoadError(String err) {
        GalleryFragment.LOG.error("===> onError");
    }

    public void onLoaded() {
        GalleryFragment.LOG.info("===> onLoaded");
        GalleryFragment.setItems(this.host, TagsController.getInstance(this.host.getActivity()).loadCachedTags());
        // The bonus entry is added before the tabs are built, so it gets its own tab and fragment
        // like any other tag.
        GalleryFragment.addBonusItem(this.host, 1);
        List<Fragment> fragments = new ArrayList<>();

        List<String> tagIds = new ArrayList<>();
        // Old tabs are cleared first so a second load does not append duplicates; the margin setup
        // uses the final item count.
        GalleryFragment.getTabLayout(this.host).removeAllTabs();
        GalleryFragment.getTabLayout(this.host).setMarginConfig(GalleryFragment.getItems(this.host).size(), true, true);
        // The cast needs getItems to return a CopyOnWriteArrayList; iterating one walks a
        // snapshot, so tab order matches item order.
        for (TagItem item : (CopyOnWriteArrayList<TagItem>) GalleryFragment.getItems(this.host)) {
            GalleryFragment.getTabLayout(this.host).addTab(item.displayName);
            fragments.add(ColorFillListFragment.newInstance(item.tagId));
            tagIds.add(item.tagId);
        }

        // A fresh adapter replaces the old one on every load, keeping tab positions and pager
        // pages aligned by index.
        GalleryFragment.setPagerAdapter(this.host, new TabPagerAdapter(this.host.getChildFragmentManager(), fragments, tagIds.toArray(new String[0])));
        GalleryFragment.getViewPager(this.host).setAdapter(GalleryFragment.getPagerAdapter(this.host));
        GalleryFragment.getPagerAdapter(this.host).notifyDataSetChanged();
    }
}
