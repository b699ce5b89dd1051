/*
 * Describes the Mine bottom tab for TabController: its title, read from resources through the
 * context given at creation, a raw resource, and one drawable used for both the selected and
 * unselected states.
 */
package app.gallery.ui;

import android.content.Context;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import app.ui.market.tab.TabController;

public final class MineTabInfo implements TabController.TabItem {
    public final Context context;

    public MineTabInfo(Context context) {
        this.context = context;
    }

    @Override
    public String getTitle() {
        return context.getResources().getString(R.string.hk);
    }

    @Override
    public int getRawRes() {
        return R.raw.n;
    }

    @Override
    public int getUnselectedIcon() {
        return R.drawable.dl;
    }

    @Override
    public int getSelectedIcon() {
        return R.drawable.dl;
    }
}
