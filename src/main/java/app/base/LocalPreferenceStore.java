/*
 * Keeps one SharedPreferences file behind typed getters and committing setters, each taking a
 * Context. Every call first goes through initialize, which opens the file once a non-null context
 * arrives and then reuses the cached preferences for all later calls. Until the file is open,
 * reads return the caller's default and writes return false. The aliases named get, set, put and
 * setValue only forward to the matching typed method.
 */
package app.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * One named SharedPreferences file. The file is opened on first use from the application context
 * of the passed context; every write is committed at once and reports whether it was stored.
 */
public class LocalPreferenceStore {
    public final String fileName;
    public SharedPreferences preferences;

    public LocalPreferenceStore(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Opens the file at most once: a later call with another context keeps the first handle. A
     * null context leaves preferences null, so a later call with a real context can still open it.
     */
    public void initialize(Context context) {
        if (preferences == null && context != null) {
            preferences = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
    }

    /**
     * Null while no context has opened the file; the put methods turn that into a false result.
     */
    public SharedPreferences.Editor getEditor(Context context) {
        initialize(context);
        return preferences == null ? null : preferences.edit();
    }

    /**
     * The XML file in which Android keeps this store.
     */
    public File getPrefsName(Context context) {
        // Only builds the path <dataDir>/shared_prefs/<fileName>.xml, so "settings" gives
        // .../shared_prefs/settings.xml. It does not open the store or check that the file exists,
        // and it needs a non-null context.
        return new File(new File(context.getApplicationInfo().dataDir, "shared_prefs"), fileName + ".xml");
    }

    /**
     * The default is returned both when the store is not open and when the key is missing.
     */
    public String getString(Context context, String key, String defaultValue) {
        initialize(context);
        return preferences == null ? defaultValue : preferences.getString(key, defaultValue);
    }

    public String get(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public String getStringValue(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        initialize(context);
        return preferences == null ? defaultValue : preferences.getBoolean(key, defaultValue);
    }

    public int getInt(Context context, String key, int defaultValue) {
        initialize(context);
        return preferences == null ? defaultValue : preferences.getInt(key, defaultValue);
    }

    public long getLong(Context context, String key, long defaultValue) {
        initialize(context);
        return preferences == null ? defaultValue : preferences.getLong(key, defaultValue);
    }

    /**
     * The && short-circuits, so a null editor gives false with no write. Otherwise commit stores
     * the value synchronously and its own success flag is returned.
     */
    public boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context);
        return editor != null && editor.putString(key, value).commit();
    }

    public boolean put(Context context, String key, String value) {
        return putString(context, key, value);
    }

    public boolean setString(Context context, String key, String value) {
        return putString(context, key, value);
    }

    public boolean putStringValue(Context context, String key, String value) {
        return putString(context, key, value);
    }

    public boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(context);
        return editor != null && editor.putBoolean(key, value).commit();
    }

    public boolean setBoolean(Context context, String key, boolean value) {
        return putBoolean(context, key, value);
    }

    public boolean putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getEditor(context);
        return editor != null && editor.putInt(key, value).commit();
    }

    /**
     * The value's type picks the overload. put(ctx, "k", 1) stores an int and put(ctx, "k", "1") a
     * String, and SharedPreferences throws ClassCastException when a key is read back with the
     * other type's getter.
     */
    public boolean put(Context context, String key, int value) {
        return putInt(context, key, value);
    }

    public boolean setInt(Context context, String key, int value) {
        return putInt(context, key, value);
    }

    public boolean setValue(Context context, String key, int value) {
        return putInt(context, key, value);
    }

    public boolean putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getEditor(context);
        return editor != null && editor.putLong(key, value).commit();
    }

    public boolean setLong(Context context, String key, long value) {
        return putLong(context, key, value);
    }
}
