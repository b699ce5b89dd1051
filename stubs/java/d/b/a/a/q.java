package d.b.a.a;

import java.util.List;

/**
 * Stand-in for Google Play Billing Library 1.x: SkuDetailsParams. a = sku type ("inapp"/"subs"),
 * b = skus; a() = newBuilder, whose field a is the params being built.
 */
public class q {
    public String a;
    public List<String> b;

    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        public final q a = new q();
    }
}
