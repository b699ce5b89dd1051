package d.b.a.a;

import java.util.List;

/**
 * Stand-in for Google Play Billing Library 1.x: SkuDetailsResponseListener. a(int, List) =
 * onSkuDetailsResponse(responseCode, skuDetailsList).
 */
public interface r {

    void a(int responseCode, List<o> skuDetailsList);
}
