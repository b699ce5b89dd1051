/*
 * Logs the result of an upload from TrackManager.pushUserEvent; the response body is ignored and a
 * failure is dropped without retry or caching.
 */
package d.o.a.a.a.track;

import app.adconfig.http.ResponseListener;

public class PushUserEventCallback implements ResponseListener {
    public final TrackManager manager;

    public PushUserEventCallback(TrackManager trackManager) {
        this.manager = trackManager;
    }

    @Override
    public void onSuccess(String body) {
        manager.log("pushUserEvent Success");
    }

    @Override
    public void onFailure(int errorCode) {
        manager.log("pushUserEvent Fail, StatusCode is: " + errorCode);
    }
}
