package app.ui.widget.banner;

/**
 * Marker type for a banner adapter's host; the adapter casts it to ViewHolderFactory.
 */
public interface BannerListener {

}
