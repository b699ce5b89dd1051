/*
 * Supplies fixed resources for one tab item. The title is resolved from a string resource through
 * the stored context on every call. The raw resource is fixed, and selected and unselected states
 * share the same drawable.
 */
package app.gallery.ui;

import android.content.Context;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import app.ui.market.tab.TabController;

public final class BannerResourceProvider implements TabController.TabItem {
    public final Context context;

    public BannerResourceProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getTitle() {
        return context.getResources().getString(R.string.hm);
    }

    @Override
    public int getRawRes() {
        return R.raw.p;
    }

    @Override
    public int getUnselectedIcon() {
        return R.drawable.dn;
    }

    @Override
    public int getSelectedIcon() {
        return R.drawable.dn;
    }
}
