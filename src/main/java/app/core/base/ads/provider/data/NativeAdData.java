package app.core.base.ads.provider.data;

import android.graphics.drawable.Drawable;

/**
 * The content of a loaded native ad, as the placements bind it into their layouts.
 */
public class NativeAdData {
    public String title;
    public String description;
    public String subtitle;
    public String promotionText;
    public String iconUrl;
    public String callToActionText;
    public String adFlagClickUrl;
    public boolean showAdChoice;
    public int adChoiceResId;
    public String adChoiceIconUrl;
    public Drawable adChoiceDrawable;
    public boolean showIconContainer;
}
