package d.b.a.a;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for Google Play Billing Library 1.x: Purchase. Fields a = original JSON, b = signature,
 * c = the parsed JSON; a() = getOrderId, b() = getPurchaseToken, c() = getSku. a_2 = PurchasesResult
 * (a = purchases, b = response code).
 */
public class m {
    public final String a;
    public final String b;
    public final JSONObject c;

    public m(String originalJson, String signature) throws JSONException {
        this.a = originalJson;
        this.b = signature;
        this.c = new JSONObject(originalJson);
    }

    public String a() {
        return c.optString("orderId");
    }

    public String b() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    public String c() {
        return c.optString("productId");
    }

    public static class a_2 {
        public final List<m> a;
        public final int b;

        public a_2(int responseCode, List<m> purchases) {
            this.b = responseCode;
            this.a = purchases;
        }
    }
}
