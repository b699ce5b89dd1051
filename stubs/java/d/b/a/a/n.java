package d.b.a.a;

import java.util.List;

/**
 * Stand-in for Google Play Billing Library 1.x: PurchasesUpdatedListener. a(int, List) =
 * onPurchasesUpdated(responseCode, purchases).
 */
public interface n {

    void a(int responseCode, List<m> purchases);
}
