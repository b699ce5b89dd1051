/*
 * Applies the list fragment's load results on its looper's thread, by message code: 0 for loaded
 * data, 1 for a failed download and 2 for an empty result. Every case ends by setting adapter data
 * and hiding the loading bar, so the spinner clears whichever outcome arrives. It reaches the
 * fragment's private views only through ColorFillListFragment's static accessors.
 */
package app.gallery.ui;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

public class LoadStateHandler extends Handler {
    private final ColorFillListFragment fragment;

    LoadStateHandler(ColorFillListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Refreshes the adapter and hides the loading bar.
            case 0:
                ColorFillListFragment.getAdapter(this.fragment).setData(ColorFillListFragment.getItems(this.fragment), ColorFillListFragment.getCategory(this.fragment));
                ColorFillListFragment.getLoadingBar(this.fragment).setVisibility(View.GONE);
                break;
            // For the bonus category the join box replaces the text. Otherwise the failure text is
            // set as HTML and shown.
            case 1:
                if ("user_bonus".equals(ColorFillListFragment.getCategory(this.fragment))) {
                    ColorFillListFragment.getBonusContainer(this.fragment).setVisibility(View.VISIBLE);
                    ColorFillListFragment.getEmptyText(this.fragment).setVisibility(View.GONE);
                } else {
                    // The host context is cleared in onDetach, so the text is only set while
                    // attached; visibility changes either way.
                    if (ColorFillListFragment.getHostContext(this.fragment) != null) {
                        ColorFillListFragment.getEmptyText(this.fragment).setText(Html.fromHtml(ColorFillListFragment.getHostContext(this.fragment).getString(R.string.ju)));
                    }
                    ColorFillListFragment.getEmptyText(this.fragment).setVisibility(View.VISIBLE);
                }
                // Keeps whatever items were last applied, so a failed refresh leaves earlier data
                // on screen.
                ColorFillListFragment.getAdapter(this.fragment).setData(ColorFillListFragment.getItems(this.fragment), ColorFillListFragment.getCategory(this.fragment));
                ColorFillListFragment.getLoadingBar(this.fragment).setVisibility(View.GONE);
                break;
            // Empty result: the bonus tag shows its join box, any other tag shows the no-data
            // text.
            case 2:
                // Dropping the retry click here means a tap on the empty layout no longer reruns
                // refreshTab after an empty load.
                ColorFillListFragment.getEmptyLayout(this.fragment).setOnClickListener(null);
                if ("user_bonus".equals(ColorFillListFragment.getCategory(this.fragment))) {
                    ColorFillListFragment.getBonusContainer(this.fragment).setVisibility(View.VISIBLE);
                    ColorFillListFragment.getEmptyText(this.fragment).setVisibility(View.GONE);
                } else {
                    if (ColorFillListFragment.getHostContext(this.fragment) != null) {
                        ColorFillListFragment.getEmptyText(this.fragment).setText(ColorFillListFragment.getHostContext(this.fragment).getString(R.string.jr));
                    }
                    ColorFillListFragment.getEmptyText(this.fragment).setVisibility(View.VISIBLE);
                }
                // The adapter is cleared with null data whatever items holds.
                ColorFillListFragment.getAdapter(this.fragment).setData(null, ColorFillListFragment.getCategory(this.fragment));
                ColorFillListFragment.getLoadingBar(this.fragment).setVisibility(View.GONE);
                break;
        }
    }
}
