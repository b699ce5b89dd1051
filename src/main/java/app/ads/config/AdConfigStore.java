/*
 * Gives static access to the "ad_config" shared preferences file, which holds last-show times,
 * long and string settings, the test-ad switch and the disabled vendor list. Reads fall back to
 * the given default when no preferences object is returned. Writes go through commit, so they
 * block until stored and report success. The disabled vendor set is built once per process, from
 * the preference or a resource default, and is then served from memory.
 */
package app.ads.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import ad.mediation.controller.AdDefaults;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AdConfigStore {
    private static final String AD_CFG = "ad_config";
    private static final String AD_VENDOR_LIST = "disabled_vendor_list";
    private static final String AdConfigHost = "AdConfigHost";
    private static final String EMPTY_ARRAY = "EMPTY_ARRAY";
    /**
     * Null until the first isVendorEnabled call fills it; volatile so the double-checked
     * initialisation publishes the reference to other threads.
     */
    public static volatile Set<String> disabledVendors;

    public static long getLastShowTime(Context context, String key) {
        // Same prefix that AdShowManager.recordShowTime writes with, so keys match its entries;
        // returns 0 when nothing was recorded.
        key = "ad_last_show_time_" + key;
        SharedPreferences prefs = context.getSharedPreferences(AD_CFG, 0);
        long defValue = 0;
        long value;
        if (prefs == null) {
            value = defValue;
        } else {
            value = prefs.getLong(key, defValue);
        }
        return value;
    }

    public static boolean isVendorEnabled(Context context, String vendor) {
        // Only the first call reads preferences; later edits to the stored list leave the cached
        // set unchanged for the rest of the process.
        if (disabledVendors == null) {
            synchronized (AdConfigStore.class) {
                if (disabledVendors == null) {
                    disabledVendors = new HashSet<String>();
                    String list = null;
                    SharedPreferences prefs = context.getSharedPreferences(AD_CFG, 0);
                    if (prefs == null) {
                        list = null;
                    } else {
                        list = prefs.getString(AD_VENDOR_LIST, null);
                    }
                    Log.i(AdConfigHost, "Get enabled vendor list from preference: " + list);
                    String[] vendors = null;
                    // An absent or empty preference falls back to the default array resource,
                    // while the "EMPTY_ARRAY" sentinel leaves vendors null, so nothing is
                    // disabled.
                    if (TextUtils.isEmpty(list)) {
                        vendors = context.getResources().getStringArray(AdDefaults.default_disabled_ad_vendors);
                        Log.i(AdConfigHost, "Get default vendors: " + TextUtils.join("|", vendors));
                    } else if (EMPTY_ARRAY.equals(list)) {
                        Log.i(AdConfigHost, "Vendor list from preference is empty");
                    } else {
                        String regex = "\\|";
                        // Pipe-separated list: "a|b" gives {a, b}, so isVendorEnabled(ctx, "a") is
                        // false and isVendorEnabled(ctx, "c") is true.
                        vendors = list.split(regex);
                    }
                    if (vendors != null) {
                        Collections.addAll(disabledVendors, vendors);
                    }
                }
            }
        }
        boolean foundResult = disabledVendors.contains(vendor);
        return !foundResult;
    }

    public static long getLongValue(Context context, String key, long defValue) {
        SharedPreferences prefs = context.getSharedPreferences(AD_CFG, 0);
        long value;
        if (prefs == null) {
            value = defValue;
        } else {
            value = prefs.getLong(key, defValue);
        }
        return value;
    }

    public static String getStringValue(Context context, String key, String defValue) {
        SharedPreferences prefs = context.getSharedPreferences(AD_CFG, 0);
        String value;
        if (prefs == null) {
            value = defValue;
        } else {
            value = prefs.getString(key, defValue);
        }
        return value;
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        // Mode 0 used by the readers equals MODE_PRIVATE, so every method here opens the same file
        // the same way.
        SharedPreferences prefs = context.getSharedPreferences(AD_CFG, Context.MODE_PRIVATE);
        if (prefs == null) return null;
        return prefs.edit();
    }

    public static boolean putLongValue(Context context, String key, long value) {
        boolean res = false;
        SharedPreferences.Editor editor = getEditor(context);
        if (editor != null) {
            editor.putLong(key, value);
            // commit writes synchronously and its result is returned; false also covers the case
            // of no editor.
            res = editor.commit();
        }
        return res;
    }

    public static boolean putStringValue(Context context, String key, String value) {
        boolean res = false;
        SharedPreferences.Editor editor = getEditor(context);
        if (editor != null) {
            editor.putString(key, value);
            res = editor.commit();
        }
        return res;
    }

    public static boolean isTestAdEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(AD_CFG, Context.MODE_PRIVATE);
        // Off unless the "use_test_ad" flag has been stored as true.
        return prefs != null && prefs.getBoolean("use_test_ad", false);
    }
}
