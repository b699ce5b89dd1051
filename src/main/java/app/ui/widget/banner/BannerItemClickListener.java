package app.ui.widget.banner;

import app.model.artwork.region.RegionBase;

/**
 * The adapter hands a clicked page to onFinishBanner.
 */
public interface BannerItemClickListener {

    void onFinishBanner(RegionBase regionBase);
}
