/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad.interaction;

import android.content.Context;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Impression and click checks of an ad view, on the tree's older checker
 * (com.tornerel.ads.core.api.ad.nativeinteraction.InteractionChecker): its first impression is
 * onImpression, every impression onVisible, a hide onHiden.
 */
public class InteractionChecker {
    public final com.tornerel.ads.core.api.ad.nativeinteraction.InteractionChecker checker;

    public InteractionChecker(Context context) {
        checker = new com.tornerel.ads.core.api.ad.nativeinteraction.InteractionChecker(context);
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager == null || powerManager.isInteractive();
    }

    public void checkImpression(ViewGroup container, final ImpressionListener listener) {
        checker.registerForImpression(container, new com.tornerel.ads.core.api.ad.nativeinteraction.ImpressionListener() {
            @Override
            public void onImpression(boolean first) {
                listener.onVisible();
                if (first) listener.onImpression();
            }

            @Override
            public void onHide() {
                listener.onHiden();
            }
        });
    }

    public void checkClick(List<View> views, View.OnClickListener listener) {
        for (View view : views) {
            checker.registerForClick(view, listener);
        }
    }
}
