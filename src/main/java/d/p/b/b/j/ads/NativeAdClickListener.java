/*
 * A click on any bound view is routed to NativeAdProvider.performClick for the provider it was
 * created with.
 */
package d.p.b.b.j.ads;

import android.view.View;

public class NativeAdClickListener implements View.OnClickListener {

    public final NativeAdProvider provider;

    public NativeAdClickListener(NativeAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onClick(View v) {
        NativeAdProvider.performClick(provider);
    }
}
