package d.b.a.a;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ServiceConnection;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Stand-in for Google Play Billing Library 1.x: BillingClientImpl(Context, PurchasesUpdatedListener),
 * with the fields the app's code reads when it closes the connection (d_4 context, k receiver,
 * c broadcast manager, a state, f service connection, e service, j executor).
 *
 * There is no Play Store here, so it answers as a store that takes no payment: setup finishes with
 * 3 (BILLING_UNAVAILABLE), and no purchase is ever returned or made. Only a test's own call to
 * {@link #answerForTest} may let setup succeed and the store list product prices; purchases stay
 * empty and launchBillingFlow still answers 3.
 */
public class g_2 extends c_2 {
    public static final int OK = 0;
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int BILLING_UNAVAILABLE = 3;

    private static int setupResponse = BILLING_UNAVAILABLE;
    private static final List<String> storeSkuDetails = new ArrayList<>();

    public Context d_4;
    public BroadcastReceiver k;
    public BroadcastManager c = new BroadcastManager();
    public int a;
    public ServiceConnection f;
    public Object e;
    public ExecutorService j;
    public final n purchasesUpdatedListener;

    public g_2(Context context, n listener) {
        this.d_4 = context;
        this.purchasesUpdatedListener = listener;
    }

    /**
     * For tests only: the setup answer and the store's product JSON (productId, type,
     * price_amount_micros, price_currency_code). resetForTest() brings back the unpaid default.
     */
    public static void answerForTest(int setupResponseCode, String... skuDetailsJson) {
        setupResponse = setupResponseCode;
        storeSkuDetails.clear();
        for (String json : skuDetailsJson) {
            storeSkuDetails.add(json);
        }
    }

    public static void resetForTest() {
        answerForTest(BILLING_UNAVAILABLE);
    }

    @Override
    public boolean a() {
        return a == 2;
    }

    @Override
    public void a(h_2 listener) {
        a = setupResponse == OK ? 2 : 0;
        listener.a(setupResponse);
    }

    @Override
    public m.a_2 a(String skuType) {
        return new m.a_2(a() ? OK : SERVICE_DISCONNECTED, new ArrayList<m>());
    }

    @Override
    public void a(q params, r listener) {
        if (!a()) {
            listener.a(SERVICE_DISCONNECTED, null);
            return;
        }
        List<o> result = new ArrayList<>();
        try {
            for (String json : storeSkuDetails) {
                o details = new o(json);
                if (params.b.contains(details.b.optString("productId")) && params.a.equals(details.b.optString("type"))) {
                    result.add(details);
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        listener.a(OK, result);
    }

    @Override
    public int a(Activity activity, j params) {
        return BILLING_UNAVAILABLE;
    }

    /** The library's broadcast manager: a() = destroy. */
    public static class BroadcastManager {
        public void a() {
        }
    }
}
