/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad.lifecycle;

import android.app.Activity;

/** Activity lifecycle events that ad adapters follow (ads.lifecycle.LifecycleDispatcher hands them on). */
public interface LifecycleListener {
    void onCreate(Activity activity);
    void onStart(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onStop(Activity activity);
    void onRestart(Activity activity);
    void onDestroy(Activity activity);
    void onBackPressed(Activity activity);
}
