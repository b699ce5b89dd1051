/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package sdk.ads.core.module.internal.event;

/** One ad event for the event server (TrackManager.pushAdsEvent). */
public class AdsEvent {
    public final String event;
    public final String adUnitId;
    public final String lineItemId;
    public final String requestId;
    public final String network;
    public final String error;
    public final long time = System.currentTimeMillis();

    public AdsEvent(String event, String adUnitId, String lineItemId, String requestId, String network, String error) {
        this.event = event;
        this.adUnitId = adUnitId;
        this.lineItemId = lineItemId;
        this.requestId = requestId;
        this.network = network;
        this.error = error;
    }
}
