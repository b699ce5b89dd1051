/*
 * Listener for GalleryFragment's ColorFillTask that keeps its host fragment and whose pre-load
 * callback does nothing.
 */
package app.gallery.ui;

public class TabsLoadObserver implements GalleryFragment.ColorFillTask.ColorFillTaskListener {
    public final GalleryFragment fragment;

    TabsLoadObserver(GalleryFragment host) {
        this.fragment = host;
    }

    public void onPreLoad() {
    }
}
