/*
 * Sends purchase records and subscription lookups to a remote account server and turns the JSON
 * replies into results or BillingExceptions. A single shared instance holding the application
 * context comes from getInstance. trackPurchase and querySubscription each build their own
 * OkHttpClient and post a form with an API version header. They run the call synchronously through
 * the Firebase Performance wrapper, so they block the calling thread. Both treat status 200 as
 * success and read any other status as a JSON error body carrying error_code and error.
 */
package app.billing;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.base.TagLogger;
import app.io.file.SystemPropertyUtil;
import app.io.file.UrlEncoder;
import license.model.PaymentChannel;
import license.model.SubsLicense;
import purchase.error.BillingException;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseApi {
    public static final TagLogger logger = TagLogger.getLogger(TagLogger.decrypt(""));
    public static PurchaseApi instance;
    public Context context;

    public PurchaseApi(Context context) {
        // Only the application context is kept, so this long-lived singleton never holds on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Lazily creates the one instance under a class lock, checking twice so later calls skip
     * locking; only the context from the first call is used, and later arguments are ignored.
     */
    public static PurchaseApi getInstance(Context context) {
        if (instance == null) {
            synchronized (PurchaseApi.class) {
                if (instance == null) {
                    instance = new PurchaseApi(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns false without any network call when orderId, payKey or paymentChannel is missing;
     * productId and email are not checked. Network failures propagate as IOException, a non-200
     * reply becomes a BillingException with the server's message, and malformed JSON is wrapped in
     * a BillingException.
     */
    public boolean trackPurchase(String productId, PaymentChannel paymentChannel, String orderId, String payKey, String email) throws BillingException, IOException {
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(payKey) || paymentChannel == null) {
            return false;
        }
        try {
            OkHttpClient client = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("product_id", UrlEncoder.encode(productId))
                    .add("email", UrlEncoder.encode(email))
                    .add("order_id", UrlEncoder.encode(orderId))
                    .add("pay_key", UrlEncoder.encode(payKey))
                    .add("pay_method", UrlEncoder.encode(paymentChannel.code))
                    .add("device_uuid", UrlEncoder.encode(SystemPropertyUtil.getDeviceId(context)))
                    .build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://account.example/api" + "/order/track_purchase");
            requestBuilder.addHeader("X-Think-API-Version", "1.1");
            // Blocks until the server answers, with the call timed by Firebase Performance.
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(requestBuilder.post(formBody)
                    .build()));
            if (response.code() == 200) {
                JSONObject json = new JSONObject(response.body().string());
                String trackId = json.getString("track_id");
                // A 200 reply counts as tracked only when track_id is non-empty; a reply without
                // track_id throws JSONException and lands in the catch below.
                return !TextUtils.isEmpty(trackId);
            }
            // Any non-200 status is expected to carry JSON with error_code and error; a body
            // missing either field also ends in the JSONException branch.
            JSONObject errorJson = new JSONObject(response.body().string());
            int errorCode = errorJson.getInt("error_code");
            String error = errorJson.getString("error");
            logger.error("track UserPurchase failed, errorCode=" + errorCode);
            throw new BillingException(error, errorCode);
        } catch (JSONException e) {
            logger.errorWithThrowable("JSONException when track UserPurchased: ", e);
            throw new BillingException(e);
        }
    }

    /**
     * Returns null, rather than throwing, when any argument is empty; otherwise it either returns
     * a filled license or throws, so callers see null only for bad input.
     */
    public SubsLicense querySubscription(String packageName, String productId, String purchaseToken) throws BillingException, IOException {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(productId) || TextUtils.isEmpty(purchaseToken)) {
            logger.info("empty parameter passed");
            return null;
        }
        logger.info(packageName + "\n" + productId);
        try {
            OkHttpClient client = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("package_name", UrlEncoder.encode(packageName))
                    .add("subscription_product_id", UrlEncoder.encode(productId))
                    .add("purchase_token", UrlEncoder.encode(purchaseToken))
                    .build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://account.example/api" + "/order/query_play_subscription");
            requestBuilder.addHeader("X-Think-API-Version", "1.1");
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(requestBuilder.post(formBody)
                    .build()));
            if (response.code() == 200) {
                JSONObject json = new JSONObject(response.body().string());
                long startTimeMillis = json.getLong("startTimeMillis");
                long expiryTimeMillis = json.getLong("expiryTimeMillis");
                // Defaults to -1 so that a missing or unreadable paymentState gives autoRenewing
                // false instead of failing the whole query.
                int paymentState = -1;
                try {
                    paymentState = json.getInt("paymentState");
                } catch (Exception e) {
                    // keep -1 when paymentState can't be read
                    logger.errorWithStack(e);
                }

                // Starts from the license template built by LicenseManager, then overwrites its
                // times with the server's millisecond values.
                SubsLicense subsLicense = LicenseManager.createPlayProIapLicense();
                subsLicense.startTime = startTimeMillis;
                subsLicense.expireTime = expiryTimeMillis;
                subsLicense.sku = purchaseToken;
                subsLicense.token = productId;
                // Only paymentState values 0 through 3 mark the license as auto-renewing: a value
                // of 2 gives true, and the -1 fallback gives false.
                subsLicense.autoRenewing = paymentState >= 0 && paymentState <= 3;

                return subsLicense;
            }
            JSONObject errorJson = new JSONObject(response.body().string());
            int errorCode = errorJson.getInt("error_code");
            String error = errorJson.getString("error");
            logger.error("query User Sub Purchase failed, errorCode=" + errorCode);
            throw new BillingException(error, errorCode);
        } catch (JSONException e) {
            logger.errorWithThrowable("JSONException when query User Sub Purchased: ", e);
            throw new BillingException(e);
        }
    }
}
