package app.remote.config;

import android.text.TextUtils;

import app.log.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves the real key from a group of key segments.
 * The non-empty segments are joined with "_", starting with all of them and dropping
 * the last one on each try. The prefix is put before and each postfix after the joined
 * segments; the first key the matcher has is returned.
 *
 * The return value is null in case of either a invalid ConfigKey instance or no keys matching.
 */
public class KeyResolver {

    public interface KeyMatcher {
        boolean hasKey(String key);
    }

    public KeyMatcher matcher;

    public KeyResolver(KeyMatcher matcher) {
        this.matcher = matcher;
    }

    /**
     * Resolve the key of a ConfigKey, or null when no key matches.
     */
    public static String resolveKey(ConfigKey sc, KeyMatcher matcher) {
        if (matcher == null) {
            return null;
        }

        if (!TextUtils.isEmpty(sc.key)) {
            return sc.key;
        }

        if (sc.segments == null || sc.segments.length <= 0) {
            return null;
        }

        String[] segs = sc.segments;
        if (segs.length == 1) {
            if (TextUtils.isEmpty(segs[0])) {
                segs = null;
            }
        } else {
            List<String> nonEmptyKeys = new ArrayList<>();
            for (String key : sc.segments) {
                if (!TextUtils.isEmpty(key)) {
                    nonEmptyKeys.add(key);
                }
            }
            segs = nonEmptyKeys.toArray(sc.segments);
        }

        if (segs == null || segs.length <= 0) {
            return null;
        }

        String prefix = sc.prefix;
        String[] postfix = sc.postfix;
        for (int len = segs.length; len >= 0; len--) {
            String keyStr = "";
            for (int i = 0; i < len; i++) {
                if (!TextUtils.isEmpty(segs[i])) {
                    if (!TextUtils.isEmpty(keyStr)) {
                        keyStr = LogHelper.join(keyStr, "_");
                    }
                    keyStr = LogHelper.builder(keyStr).append(segs[i]).toString();
                }
            }

            if (TextUtils.isEmpty(keyStr)) {
                return null;
            }

            if (!TextUtils.isEmpty(prefix)) {
                keyStr = LogHelper.join(prefix, "_", keyStr);
            }

            if (postfix != null && postfix.length > 0) {
                for (String s : postfix) {
                    String finalKey = LogHelper.join(keyStr, "_", s);
                    if (matcher.hasKey(finalKey)) {
                        return finalKey;
                    }
                }
            }
            if (matcher.hasKey(keyStr)) {
                return keyStr;
            }
        }

        return null;
    }
}
