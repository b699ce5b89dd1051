package app.ui.widget.banner;

/**
 * Marker type for the controller's page listener; the banner code casts it to
 * BannerIndicatorListener.
 */
public interface BannerPageChangeListener {

}
