/*
 * Identifies an ad placement by its unit id and format and gives it a display name. Interstitial
 * and NativeAndBanner placements with MVP enabled in AdConfigHelper take the MVP presenter's name
 * and are marked hasFallbackId. All other placements use the unit id itself as the name. equals
 * and hashCode compare hasFallbackId, displayName and adUnitId, so the format takes no part in
 * equality.
 */
package ads.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.mediation.controller.AdConfigHelper;
import ad.presenter.mix.AdFormat;
import app.base.TagLogger;
import app.log.LogHelper;

import java.util.Arrays;

public class AdPresenterEntity {
    static {
        TagLogger.getLogger("AdPresenterEntity");
    }

    public AdFormat adType;
    public String adUnitId;


    public boolean hasFallbackId = false;
    public String displayName;


    public AdPresenterEntity(String adUnitId, AdFormat adType) {
        this.adUnitId = adUnitId;
        this.adType = adType;

        if(this.adType == AdFormat.Interstitial && AdConfigHelper.isMvpEnabled(this.adUnitId, this.adType)) {
            displayName = AdConfigHelper.getMvpAdPresenter(this.adUnitId);
            // A null or empty presenter name from the config is replaced with a fixed default.
            if(TextUtils.isEmpty(displayName)) {
                displayName = "";
            }
            hasFallbackId = true;
        } else if(this.adType == AdFormat.NativeAndBanner && AdConfigHelper.isMvpEnabled(this.adUnitId, this.adType)) {
            displayName = AdConfigHelper.getMvpAdPresenter(this.adUnitId);
            if(TextUtils.isEmpty(displayName)) {
                displayName = "";
            }
            hasFallbackId = true;
        } else {
            // Here displayName equals adUnitId, so toString shows the unit id once.
            displayName = this.adUnitId;
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if(!(obj instanceof AdPresenterEntity)) {
            return false;
        }

        AdPresenterEntity other = (AdPresenterEntity) obj;

        return (hasFallbackId == other.hasFallbackId) && TextUtils.equals(other.displayName, this.displayName) && TextUtils.equals(other.adUnitId, this.adUnitId);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal entities always produce
        // equal hash codes.
        return Arrays.hashCode(new Object[]{hasFallbackId, displayName, adUnitId});
    }

    @NonNull
    @Override
    public String toString() {
        // The unit id appears in parentheses after the display name only when hasFallbackId is
        // set.
        return LogHelper.appendWrapped(LogHelper
                .newMessage("[")
                .append(displayName)
                .append(hasFallbackId ? LogHelper.appendWrapped(LogHelper.newMessage("("), adUnitId, ")") : "")
                .append(", Type: "), adType.displayName, "]");
    }
}
