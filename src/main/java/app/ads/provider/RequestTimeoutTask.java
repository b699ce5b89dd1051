/*
 * Runs when a provider's request timer expires. It logs, sends an ad_provider_error event with
 * reason "Request Timeout" and notifies the listener through notifyRequestFailed. Only then does
 * it set requestTimedOut, so later callbacks for that request are dropped.
 */
package app.ads.provider;

public class RequestTimeoutTask implements Runnable {

    public final BaseAdProvider provider;
    public RequestTimeoutTask(BaseAdProvider adProvider) {
        provider = adProvider;
    }
    @Override
    public void run() {
        BaseAdProvider.LOG.error("Request timeout. AdProvider: " + provider.adUnit
                + ", MaxRequestTimeoutPeriod:" + provider.getMaxRequestTimeout());
        provider.reportEvent("ad_provider_error", "Request Timeout");
        BaseAdProvider.notifyRequestFailed(provider);
        provider.requestTimedOut = true;
    }
}
