package d.b.a.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play Billing Library 1.x: SkuDetails, the store's JSON of one product (productId,
 * type, price_amount_micros, price_currency_code, ...) in field b.
 */
public class o {
    public final JSONObject b;

    public o(String json) throws JSONException {
        this.b = new JSONObject(json);
    }
}
