/*
 * Holds the one preference store where fetched config content, its version tag and the last
 * refresh time are kept.
 */
package app.remote.config;

import app.base.LocalPreferenceStore;

public class ConfigStore {
    public static LocalPreferenceStore prefs = new LocalPreferenceStore("think_remote_config");
}
