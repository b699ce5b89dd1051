package app.gallery.ui;

public class TabsLoadObserver implements GalleryFragment.ColorFillTask.ColorFillTaskListener {
    private final GalleryFragment host;

    TabsLoadObserver(GalleryFragment host) {
        this.host = host;
    }

    /**
     * Intentionally does nothing before loading.
     */
    public void onPreLoad() {
    }
}
