/*
 * Banner view-holder factory that wraps each view in a ColorFillViewHolder. It passes along the
 * int from the banner and the gallery fragment's activity at the time each holder is created.
 */
package app.gallery.ui;

import android.view.View;

import app.model.artwork.ColorFillViewHolder;
import app.ui.widget.banner.BannerListener;
import app.ui.widget.banner.BannerViewHolder;

public class ViewHolderFactory implements BannerListener {
    public final GalleryFragment fragment;

    public ViewHolderFactory(GalleryFragment galleryFragment) {
        this.fragment = galleryFragment;
    }

    private BannerViewHolder buildViewHolder(View view, int i) {
        return new ColorFillViewHolder(view, i, this.fragment.getActivity());
    }

    public BannerViewHolder createViewHolder(View view, int i) {
        return buildViewHolder(view, i);
    }

}
