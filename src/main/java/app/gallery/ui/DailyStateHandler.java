/*
 * Applies the Daily tab's list state on the handler's looper, chosen by message code. Code 0 only
 * puts the stored items into the adapter. Codes 1 and 2 also hide the loading bar and show the
 * empty text with a message. Code 2, the empty case, also removes the empty view's retry listener,
 * while code 1 keeps it and renders its text as HTML. Any other code is ignored.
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
public class DailyStateHandler extends Handler {
    public final DailyFragment fragment;

    public DailyStateHandler(DailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        Context context;
        switch (msg.what) {
            case 0:
                // Records found
                fragment.adapter.setGroups(fragment.items);
                break;
            case 1:
                // The context is null once the fragment is detached; the text is then left as it
                // was, but the adapter and visibility updates still run.
                context = fragment.getContext();
                if (context != null) {
                    fragment.emptyText.setText(Html.fromHtml(context.getString(R.string.ju)));
                }
                fragment.adapter.setGroups(fragment.items);
                fragment.loadingBar.setVisibility(View.GONE);
                fragment.emptyText.setVisibility(View.VISIBLE);
                break;
            case 2:
                // On empty
                context = fragment.getContext();
                if (context != null) {
                    fragment.emptyText.setText(context.getString(R.string.jr));
                }
                fragment.emptyView.setOnClickListener(null);
                fragment.adapter.setGroups(fragment.items);
                fragment.loadingBar.setVisibility(View.GONE);
                fragment.emptyText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
