package d.b.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * Stand-in for Google Play Billing Library 1.x: its local broadcast manager. a(Context) = getInstance,
 * a(BroadcastReceiver) = unregisterReceiver (the stand-in registers none).
 */
public class l {
    private static final l INSTANCE = new l();

    public static l a(Context context) {
        return INSTANCE;
    }

    public void a(BroadcastReceiver receiver) {
    }
}
