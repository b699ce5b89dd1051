/*
 * A tap on the Daily empty view repeats the presenter's onSaveDone call, the same call made on the
 * first load and on EmptyPlaceholder events.
 */
package app.gallery.ui;

import android.view.View;

/**
 * Retry to load resources on click.
 */
public class DailyRetryClickListener implements View.OnClickListener {
    public final DailyFragment fragment;

    public DailyRetryClickListener(DailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getPresenter().onSaveDone();
    }
}
