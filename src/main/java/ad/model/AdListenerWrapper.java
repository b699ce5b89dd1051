/*
 * Keeps the given BannerAdapter in a final field while acting as its impression callback.
 */
package ad.model;

public class AdListenerWrapper implements BannerAdapter.ImpressionCallback {

    public final BannerAdapter ad;

    public AdListenerWrapper(BannerAdapter ad) {
        this.ad = ad;
    }
}
