/*
 * Carries the resource ids for a native ad layout's text, icon, cover, ad-choices and MoPub media
 * views, in the form passed to MoPubAdRendererFactory.createRenderer; @IdRes marks each field as a
 * view id for lint checks.
 */
package ads.presenter;

import androidx.annotation.IdRes;

public class ViewIds {
    @IdRes
    public int titleViewResId;

    @IdRes
    public int shortDescViewResId;

    @IdRes
    public int callToActionViewResId;

    @IdRes
    public int iconContainerId;

    @IdRes
    public int adChoiceContainerId;

    @IdRes
    public int coverContainerId;

    @IdRes
    public int iconImageViewResId;

    @IdRes
    public int coverImageViewResId;

    @IdRes
    public int adChoiceImageViewResId;

    @IdRes
    public int mopubMediaLayoutResId;
}
