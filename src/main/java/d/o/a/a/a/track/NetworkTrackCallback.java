/*
 * Adapts an HTTP ResponseListener to OnTrackResult: any success maps to true, any failure code is
 * logged and maps to false, leaving the listener to decide whether to cache or remove the track.
 */
package d.o.a.a.a.track;

import app.adconfig.http.ResponseListener;

public class NetworkTrackCallback implements ResponseListener {

    public final TrackManager manager;
    public final TrackManager.OnTrackResult listener;

    public NetworkTrackCallback(TrackManager manager, TrackManager.OnTrackResult listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String body) {
        listener.onResult(true);
    }

    @Override
    public void onFailure(int errorCode) {
        manager.log("doTrack Fail StatusCode: " + errorCode);
        listener.onResult(false);
    }
}
