/*
 * A retry tap calls the explore presenter's loadData again and changes no view state itself; the
 * Daily retry calls onSaveDone instead.
 */
package app.gallery.ui;

import android.view.View;

/**
 * Retry to load resources.
 */
public class ExploreRetryClickListener implements View.OnClickListener {
    public final ExploreFragment fragment;

    public ExploreRetryClickListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getPresenter().loadData();
    }
}
