/*
 * Pauses and resumes the gallery banner's auto-scroll as the app bar collapses. Once the bar has
 * scrolled by at least the container layout's height, the banner stops turning; otherwise it turns
 * again every 5000 ms.
 */
package app.gallery.ui;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final GalleryFragment fragment;

    public AppBarOffsetListener(GalleryFragment galleryFragment) {
        this.fragment = galleryFragment;
    }

    private void handleOffsetChanged(AppBarLayout appBarLayout, int i) {
        // AppBarLayout offsets are zero or negative, so abs gives the scrolled distance; with a
        // container 600 px tall, scrolling stops the banner at offset -600.
        if (Math.abs(i) >= GalleryFragment.getContainerLayout(this.fragment).getMeasuredHeight()) {
            if (GalleryFragment.getBanner(this.fragment).isTurning()) {
                GalleryFragment.getBanner(this.fragment).stopTurning();
            }
        } else if (!GalleryFragment.getBanner(this.fragment).isTurning()) {
            GalleryFragment.getBanner(this.fragment).startTurning(5000);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        handleOffsetChanged(appBarLayout, i);
    }

}
