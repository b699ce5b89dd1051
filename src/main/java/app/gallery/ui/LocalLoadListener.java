/*
 * Receives LocalLoadTask results on the main thread: the start callback does nothing, and loaded
 * data is logged by size and passed to applyItems, which stores it and posts the matching display
 * state.
 */
package app.gallery.ui;

import com.rennonix.paintist.main.model.ColorFillInfo;

import java.util.List;

public class LocalLoadListener implements ColorFillListFragment.LocalLoadTask.LoadCallback {
    private final ColorFillListFragment fragment;

    LocalLoadListener(ColorFillListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocalLoadStart(String category) {
    }

    @Override
    public void onLocalDataLoaded(List<ColorFillInfo> data) {
        ColorFillListFragment.logger.info("load local json data ==> " + data.size());
        ColorFillListFragment.applyItems(this.fragment, data);
    }
}
