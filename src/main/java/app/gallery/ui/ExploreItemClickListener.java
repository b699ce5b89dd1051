/*
 * Opens ExploreDetailsActivity for the ColorFillItem bound at construction, so each clickable view
 * needs its own instance. It sends no analytics event, unlike ExploreMoreClickListener, which
 * opens the same screen.
 */
package app.gallery.ui;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ExploreDetailsActivity;
import com.rennonix.paintist.main.ui.activity.MainActivity;

import app.model.artwork.ColorFillItem;

/**
 * Starts a related activity on click.
 */
public class ExploreItemClickListener implements View.OnClickListener {
    public final ColorFillItem item;
    public final ExploreFragment fragment;

    public ExploreItemClickListener(ExploreFragment fragment, ColorFillItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = (MainActivity) fragment.getActivity();
        // Does nothing when the fragment no longer has a host activity.
        if (activity != null) {
            ExploreDetailsActivity.start(activity, item);
        }
    }
}
