/*
 * Response listener for uploads from TrackManager.pushAdsEvent; it only logs the outcome, so a
 * failed event is neither retried nor cached.
 */
package d.o.a.a.a.track;

import app.adconfig.http.ResponseListener;

public class PushAdsEventCallback implements ResponseListener {

    public final TrackManager manager;

    public PushAdsEventCallback(TrackManager trackManager) {
        this.manager = trackManager;
    }

    @Override
    public void onSuccess(String body) {
        manager.log("pushAdsEvent Success");
    }

    @Override
    public void onFailure(int errorCode) {
        manager.log("pushAdsEvent Fail, StatusCode is: " + errorCode);
    }
}
