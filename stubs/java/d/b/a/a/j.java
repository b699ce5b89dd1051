package d.b.a.a;

/**
 * Stand-in for Google Play Billing Library 1.x: BillingFlowParams. a() = newBuilder; the builder's
 * a(String) = setSku, b(String) = setType, a() = build.
 */
public class j {
    public String a;
    public String b;

    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        public final j c = new j();

        public a_2 a(String sku) {
            c.a = sku;
            return this;
        }

        public a_2 b(String skuType) {
            c.b = skuType;
            return this;
        }

        public j a() {
            return c;
        }
    }
}
