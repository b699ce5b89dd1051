/*
 * Asks the TrackManager singleton to push user events each time AdConfigRequest reports the global
 * config ready, ignoring both the config and the constructor argument.
 */
package ad.banner;

import ad.config.AdConfigRequest;
import ad.config.AdServerConfig;
import d.o.a.a.a.track.TrackManager;

public class ConfigReadyListener implements AdConfigRequest.GlobalListener {
    public ConfigReadyListener(FrameworkImpl owner) {
    }

    @Override
    public void onConfigReady(AdServerConfig config) {
        TrackManager.getInstance().pushUserEvent();
    }
}
