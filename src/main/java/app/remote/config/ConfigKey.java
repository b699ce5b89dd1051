/*
 * Describes a config key in one of two forms: a literal key, or a prefix plus segments and
 * optional postfixes that KeyResolver expands into candidate keys. When key is non-empty, the
 * resolver returns it as is and ignores the other fields.
 */
package app.remote.config;

import android.text.TextUtils;

public class ConfigKey {
    public String key;
    public String prefix;
    public String[] postfix;
    public String[] segments;

    public ConfigKey(String key) {
        this.key = key;
    }

    public ConfigKey(String prefix, String[] segments) {
        this.prefix = prefix;
        this.segments = segments;
    }

    public ConfigKey(String prefix, String[] segments, String postfix) {
        this.prefix = prefix;
        this.segments = segments;
        this.postfix = new String[] {postfix};
    }

    /**
     * Joins with an underscore, so ("ads", "limit") gives "ads_limit"; prefix and segments stay
     * null.
     */
    public ConfigKey(String namespace, String key) {
        this.key = namespace + "_" + key;
    }

    public String getKey() {
        return key;
    }

    /**
     * The text lists only the fields that are set, and ConfigReader uses it as the key of its JSON
     * array cache.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (key != null) {
            sb.append("[Key: ").append(key).append("]");
        }
        if (prefix != null) {
            sb.append("[Prefix: ").append(prefix).append("]");
        }
        if (postfix != null && postfix.length > 0) {
            sb.append("[Postfix: ").append(TextUtils.join(",", postfix)).append("]");
        }
        if (segments != null && segments.length > 0) {
            sb.append("[Segments: ").append(TextUtils.join(",", segments)).append("]");
        }
        return sb.toString();
    }
}
