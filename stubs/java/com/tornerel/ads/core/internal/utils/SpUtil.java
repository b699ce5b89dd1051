/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own preferences file. */
public class SpUtil {
    private static final SpUtil DEFAULT = new SpUtil();
    private SharedPreferences prefs;

    public static SpUtil getDefault() {
        return DEFAULT;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("tornerel_ads_sp", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs == null ? "" : prefs.getString(key, "");
    }

    public String getString(String key, String def) {
        return prefs == null ? def : prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        if (prefs != null) prefs.edit().putString(key, value).apply();
    }
}
