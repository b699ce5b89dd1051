/*
 * Encodes a query value with URLEncoder as UTF-8, so a space becomes "+" and "&" becomes "%26".
 */
package app.io.file;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes query values as UTF-8. Null becomes "".
 */
public class UrlEncoder {
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch returns the raw
            // value only if that lookup fails.
            return value;
        }
    }
}
