/*
 * Reacts to fresh app installs. For an ACTION_PACKAGE_ADDED broadcast that is not a reinstall, it
 * reads the package name from the intent's data URI. It then asks AppPromotionController whether
 * that package was recently promoted. If so, it sends a cross_promotion_installed analytics event
 * and removes the package's entry from the JSON array cached under the PromotedApps preference.
 * Every other action is ignored.
 */
package com.welvelix.common.ad.think;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.promotion.AppPromotionController;
import d.p.analytics.AnalyticsManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdThinkPackageEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }

        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (replacing) {
                // It is not a new package
                return;
            }

            // Parse the package name
            String packageName = null;
            Uri data = intent.getData();
            if (data != null) {
                // For a URI such as package:com.example.app, the scheme-specific part is
                // com.example.app.
                packageName = data.getSchemeSpecificPart();
            }

            if (TextUtils.isEmpty(packageName)) {
                return;
            }

            // Check if it is a promoted app
            AppPromotionController appPromotionController = AppPromotionController.getInstance(context);
            if (!appPromotionController.isRecentlyPromoted(packageName)) {
                // Not a promoted app
                return;
            }

            // It is a promoted app installed, track the event
            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            Map<String, String> eventAttributes = new HashMap<>();
            eventAttributes.put("package_name", packageName);
            analyticsManager.sendEvent("cross_promotion_installed", eventAttributes);

            // Update cached promotion apps
            Set<Integer> removeIndexes = new HashSet<>();
            try {
                // A missing preference reads as "[]", so an empty cache finds no match and writes
                // nothing.
                JSONArray oldJsonArray = new JSONArray(appPromotionController.preferences.getStringValue(appPromotionController.context, "PromotedApps", "[]"));
                for (int i = 0; i < oldJsonArray.length(); i++) {
                    JSONObject promotionAppJsonObject = oldJsonArray.getJSONObject(i);
                    // get returns an Object, so only a stored String equal to the package name
                    // matches.
                    if (promotionAppJsonObject.has("package_name")
                                && promotionAppJsonObject.get("package_name").equals(packageName)) {
                        removeIndexes.add(i);
                        // Only the first matching entry is collected, so a duplicate entry for the
                        // same package stays cached.
                        break;
                    }
                }

                if (removeIndexes.size() > 0) {
                    JSONArray newJsonArray = appPromotionController.copyWithoutIndexes(oldJsonArray, removeIndexes);
                    // When copyWithoutIndexes returns null, the stored array is left unchanged.
                    if (newJsonArray != null) {
                        appPromotionController.preferences.putStringValue(appPromotionController.context, "PromotedApps", newJsonArray.toString());
                    }
                }
            } catch (JSONException e) {
                // A malformed cache or a non-object element stops the update, but the analytics
                // event has already been sent by this point.
                AppPromotionController.logger.errorWithThrowable("JSONException", e);
            }
        }
    }
}
