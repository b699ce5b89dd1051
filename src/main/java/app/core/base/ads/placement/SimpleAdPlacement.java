/*
 * Concrete placement with no view logic of its own; it uses BaseAdPlacement's attachView and does
 * nothing on load.
 */
package app.core.base.ads.placement;

import android.content.Context;

public class SimpleAdPlacement extends BaseAdPlacement {

    public SimpleAdPlacement(Context context, String adEntityId) {
        super(context, adEntityId);
    }

    @Override
    public void onLoad() {
        // do nothing
    }
}
