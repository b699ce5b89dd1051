package d.b.a.b;

import android.util.Log;

/**
 * Stand-in for the logging helper of Google Play Billing Library 1.x (com.android.billingclient,
 * not on Maven Central), under the name the app's code calls it by: b(tag, message) writes a
 * verbose line, c(tag, message) a warning.
 */
public final class a_2 {

    public static void b(String tag, String message) {
        Log.v(tag, message);
    }

    public static void c(String tag, String message) {
        Log.w(tag, message);
    }
}
