/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package ad.impression;

import android.view.View;

/** Told once when a tracked ad view is first shown on screen. */
public abstract class ViewShowListener {
    public abstract void onViewShown(View view);
}
