/*
 * Listens for the end of the MoPub SDK initialization that MoPubAdapter.initSdk starts, and only
 * logs that it finished.
 */
package ads.mopub;

import com.mopub.common.SdkInitializationListener;

public class MoPubInitListener implements SdkInitializationListener {

    public MoPubInitListener(MoPubAdapter mopubAdapter) {
    }

    @Override
    public void onInitializationFinished() {
        MoPubAdapter.logger.info("==> onInitializationFinished");
    }
}
