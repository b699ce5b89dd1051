/*
 * Retries the load on a tap of the empty view by running refreshTab again for the fragment's own
 * tag.
 */
package app.gallery.ui;

import android.view.View;

public class TabAddClickListener implements View.OnClickListener {
    private final ColorFillListFragment fragment;

    TabAddClickListener(ColorFillListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ColorFillListFragment.refreshTabFor(this.fragment, ColorFillListFragment.getCategory(this.fragment));
    }
}
