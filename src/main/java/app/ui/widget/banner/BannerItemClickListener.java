package app.ui.widget.banner;

/**
 * Implementations must also be BannerActionHandler, because the adapter casts to it on click.
 */
public interface BannerItemClickListener {

}
