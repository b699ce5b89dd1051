package d.b.a.a;

/**
 * Stand-in for Google Play Billing Library 1.x: BillingClientStateListener. a() =
 * onBillingServiceDisconnected, a(int) = onBillingSetupFinished(responseCode).
 */
public interface h_2 {

    void a();

    void a(int responseCode);
}
