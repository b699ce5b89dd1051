/*
 * Applies the explore screen's state by message code. Code 0 hides the retry layout and rebuilds
 * the rows through ExploreFragment.populateRows. Codes 1 and 2 also rebuild the rows, show the
 * retry layout and the empty text, and hide the loading bar. Code 1 renders its text as HTML and
 * code 2 sets plain text. Any other code is ignored. Unlike the Daily handler, neither code
 * removes a retry listener.
 */
package app.gallery.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

/**
 * Handles the state of the fragment.
 */
public class ExploreStateHandler extends Handler {
    public final ExploreFragment fragment;

    public ExploreStateHandler(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        Context context;
        switch (msg.what) {
            case 0:
                // Records found
                fragment.retryLayout.setVisibility(View.GONE);
                ExploreFragment.populateRows(fragment);
                break;
            case 1:
                // A detached fragment yields a null context; the text is then left unchanged, but
                // the rows and visibility are still updated.
                context = fragment.getContext();
                if (context != null) {
                    fragment.emptyText.setText(Html.fromHtml(context.getString(R.string.ju)));
                }
                ExploreFragment.populateRows(fragment);
                fragment.retryLayout.setVisibility(View.VISIBLE);
                fragment.loadingBar.setVisibility(View.GONE);
                fragment.emptyText.setVisibility(View.VISIBLE);
                break;
            case 2:
                // On empty
                context = fragment.getContext();
                if (context != null) {
                    fragment.emptyText.setText(context.getString(R.string.jr));
                }
                fragment.retryLayout.setVisibility(View.VISIBLE);
                ExploreFragment.populateRows(fragment);
                fragment.loadingBar.setVisibility(View.GONE);
                fragment.emptyText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
