/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad.lifecycle;

import android.app.Activity;

/** A LifecycleListener that ignores every event. */
public class SimpleLifecycleListener implements LifecycleListener {
    @Override public void onCreate(Activity activity) { }
    @Override public void onStart(Activity activity) { }
    @Override public void onResume(Activity activity) { }
    @Override public void onPause(Activity activity) { }
    @Override public void onStop(Activity activity) { }
    @Override public void onRestart(Activity activity) { }
    @Override public void onDestroy(Activity activity) { }
    @Override public void onBackPressed(Activity activity) { }
}
