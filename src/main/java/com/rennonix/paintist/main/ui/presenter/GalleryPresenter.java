/*
 * Builds the gallery banner from the remote config array "com_GalleryBannerSourceData". Each JSON
 * object in it becomes a region according to its type field, in config order, and the list is then
 * given to the fragment's ConvenientBanner with an indicator, a click listener and looping. An app
 * bar offset listener is added as well. The attached view is cast to GalleryFragment and Fragment,
 * so it must be a GalleryFragment.
 */
package com.rennonix.paintist.main.ui.presenter;

import androidx.fragment.app.Fragment;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.ui.view.convenientbanner.ConvenientBanner;

import app.model.artwork.region.RegionBase;
import app.model.artwork.region.RegionDetailed;
import app.model.artwork.region.RegionExtended;
import app.model.artwork.region.RegionSourced;
import app.fill.callback.ContextView;
import app.fill.callback.FillPreview;
import app.gallery.ui.AppBarOffsetListener;
import app.gallery.ui.GalleryFragment;
import app.gallery.ui.ViewHolderFactory;
import app.base.TagLogger;
import app.remote.config.AppRemoteConfigController;
import app.remote.config.ConfigArray;
import app.remote.config.ConfigObject;
import app.mvp.base.BasePresenter;
import app.billing.LicenseManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GalleryPresenter extends BasePresenter<ContextView> implements FillPreview {
    private static final TagLogger LOG = TagLogger.getClassLogger(GalleryPresenter.class);

    @Override
    public void playAnimation() {
        ContextView ctrlView = getView();
        if (ctrlView == null) {
            return;
        } else {
            List<RegionBase> sourceBanners = new ArrayList<>();
            // If the config array is absent, the banner is still set up, with an empty page list.
            ConfigArray regionArray = AppRemoteConfigController.getInstance().getJsonArray("com_GalleryBannerSourceData", null);
            if (regionArray != null) {
                int regionSize = regionArray.size();
                for (int i = 0; i < regionSize; i++) {
                    JSONObject regionJson = regionArray.array.optJSONObject(i);
                    ConfigObject regionConfig;
                    // Entries that are not JSON objects are skipped. Each remaining object is
                    // wrapped with the array's lookup so the typed getters can read it with
                    // defaults.
                    if (regionJson == null) {
                        continue;
                    } else {
                        regionConfig = new ConfigObject(regionJson, regionArray.lookup);
                    }
                    // A missing type reads as -1 and falls to the default branch, which skips the
                    // entry, as does any type other than 0 to 3.
                    int type = regionConfig.getInt("type", -1);
                    String bgPath = regionConfig.getString("image_bg_url", "");
                    String btnBgColor = regionConfig.getString("btn_bg_color", "");
                    String btnText = regionConfig.getString("btn_text", "");
                    String btnColor = regionConfig.getString("btn_text_color", "");
                    RegionBase baseRegion;
                    switch (type) {
                        // Type 0 is skipped when the license reports pro. Otherwise, with no
                        // break, it runs into the case 1 code and becomes a RegionExtended with a
                        // tag, keeping type 0.
                        case 0:
                            if (LicenseManager.getInstance(((Fragment) ctrlView).getContext()).isLicensedPro()) {
                                continue;
                            }
                        case 1:
                            String tag = regionConfig.getString("tag", "");
                            baseRegion = new RegionExtended(type, bgPath, btnBgColor, btnText, btnColor, tag);
                            break;
                        // Type 2 adds a title and content with their colors, a title shadow color
                        // and a url, on top of the shared background and button fields.
                        case 2:
                            String title = regionConfig.getString("title", "");
                            String titleColor = regionConfig.getString("title_color", "");
                            String titleShadow = regionConfig.getString("title_shadow_color", "");
                            String url = regionConfig.getString("url", "");
                            String content = regionConfig.getString("content", "");
                            String contentColor = regionConfig.getString("content_color", "");
                            baseRegion = new RegionDetailed(type, bgPath, title, titleColor, titleShadow, content, contentColor, url, btnBgColor, btnText, btnColor);
                            break;
                        // Type 3 describes a picture source: image_url, source_id, a source_type
                        // defaulting to 0 and svg_url, plus content shadow and the shared fields.
                        case 3:
                            String title2 = regionConfig.getString("title", "");
                            String titleColor2 = regionConfig.getString("title_color", "");
                            String titleShadow2 = regionConfig.getString("title_shadow_color", "");
                            String content2 = regionConfig.getString("content", "");
                            String contentColor2 = regionConfig.getString("content_color", "");
                            String contentShadow2 = regionConfig.getString("content_shadow_color", "");
                            String sourceUrl = regionConfig.getString("image_url", "");
                            String sourceId = regionConfig.getString("source_id", "");
                            int sourceType = regionConfig.getInt("source_type", 0);
                            String ext = regionConfig.getString("svg_url", "");
                            baseRegion = new RegionSourced(type, bgPath, title2, titleColor2, titleShadow2, content2, contentColor2, contentShadow2, sourceUrl, sourceId, sourceType, ext, btnBgColor, btnText, btnColor);
                            break;
                        default:
                            continue;
                    }
                    // Only entries that reach a break are added, so the banner keeps the config
                    // order minus skipped entries.
                    sourceBanners.add(baseRegion);
                }
            }
            GalleryFragment fragment = (GalleryFragment) ctrlView;
            ConvenientBanner banner = fragment.banner;
            // The two drawables serve as the page indicator states; the fragment itself handles
            // item clicks, and the pages loop.
            banner.setPages(new ViewHolderFactory(fragment), sourceBanners)
                    .setPageIndicator(new int[]{R.drawable.gq, R.drawable.gr})
                    .setOnItemClickListener(fragment)
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                    .setCanLoop(true);
            // Every call registers another offset listener on the app bar.
            fragment.appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(fragment));
        }
    }
}
