/*
 * Describes the Explore entry for the tab bar: the same drawable serves both selected and
 * unselected states, a raw resource is supplied, and the title is read from string resources
 * through the stored context on each call.
 */
package app.gallery.ui;

import android.content.Context;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import app.ui.market.tab.TabController;

public final class ExploreTabDescriptor implements TabController.TabItem {
    private final Context context;

    public ExploreTabDescriptor(Context context) {
        this.context = context;
    }

    @Override
    public int getSelectedIcon() {
        return R.drawable.dm;
    }

    @Override
    public int getUnselectedIcon() {
        return R.drawable.dm;
    }

    @Override
    public int getRawRes() {
        return R.raw.o;
    }

    @Override
    public String getTitle() {
        return this.context.getString(R.string.hl);
    }
}
