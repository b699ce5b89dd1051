/*
 * Forwards broadcasts only for ad vendors that are switched on. onReceive asks AdConfigStore
 * whether the vendor named in adVendor is enabled, then asks the subclass for a delegate receiver
 * and passes it the same context and intent. A disabled vendor or a null delegate drops the
 * broadcast silently. Because onReceive is final, subclasses cannot bypass the check.
 */
package com.welvelix.common.ad.proxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.base.TagLogger;
import app.ads.config.AdConfigStore;

public abstract class BaseAdBroadcastReceiver extends BroadcastReceiver {

    public static final TagLogger LOGGER = TagLogger.getLogger(TagLogger.decrypt(""));

    public String adVendor;

    public abstract BroadcastReceiver createOriginalReceiver();

    @Override
    public final void onReceive(Context context, Intent intent) {
        LOGGER.debug("OnReceive. AdVendor: " + adVendor);
        if (!AdConfigStore.isVendorEnabled(context, adVendor)) {
            LOGGER.debug("AdProviderChannel is not enabled. Don't create original receiver. AdVendor: " + adVendor);
            return;
        }

        // A new delegate is requested for every broadcast, and nothing is kept between calls.
        BroadcastReceiver originalReceiver = createOriginalReceiver();
        if (originalReceiver == null) {
            LOGGER.debug("Original receiver is not created. Don't handle onReceive");
            return;
        }

        originalReceiver.onReceive(context, intent);
    }
}
