package d.b.a.a;

import android.app.Activity;

/**
 * Stand-in for Google Play Billing Library 1.x (com.android.billingclient, not on Maven Central):
 * BillingClient, under the names the app's code calls it by. a() = isReady, a(h_2) = startConnection,
 * a(String) = queryPurchases, a(q, r) = querySkuDetailsAsync, a(Activity, j) = launchBillingFlow.
 */
public abstract class c_2 {

    public abstract boolean a();

    public abstract void a(h_2 listener);

    public abstract m.a_2 a(String skuType);

    public abstract void a(q params, r listener);

    public abstract int a(Activity activity, j params);
}
