/*
 * Coordinates purchase work on top of PurchaseApi. It parses server product catalogs into a
 * ProductGroup and keeps order details and a tracked flag in a preference store named
 * "PurchaseProfile". It also starts background tracking and subscription queries. Tracking runs on
 * a new plain thread through PurchaseTask. Subscription queries run as a TrackedAsyncTask via
 * TaskExecutor, with the API call in runInBackground and the callback in onResult. Like
 * PurchaseApi, a single lazily created instance holds the application context.
 */
package app.billing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.base.LocalPreferenceStore;
import app.base.TagLogger;
import app.base.TaskExecutor;
import util.task.TrackedAsyncTask;
import license.model.InAppProduct;
import license.model.PaymentChannel;
import license.model.Period;
import license.model.Product;
import license.model.ProductGroup;
import license.model.ProductInfo;
import license.model.SubsLicense;
import license.model.SubsProduct;
import purchase.error.BillingException;
import license.upgrade.presenter.QueryPurchaseCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseController {
    public final static TagLogger logger = TagLogger.getLogger("ThinkPurchaseController");

    public static PurchaseController instance;

    /**
     * Backing store for the keys pro_inapp_order_info and is_user_purchase_tracked.
     */
    public LocalPreferenceStore profile;
    public PurchaseApi api;
    public Context context;

    public PurchaseController(Context context) {
        this.context = context.getApplicationContext();

        profile = new LocalPreferenceStore("PurchaseProfile");
        api = PurchaseApi.getInstance(this.context);
    }

    /**
     * Same lazy single-instance pattern as PurchaseApi; the first caller's context wins.
     */
    public static PurchaseController getInstance(Context context) {
        if (instance == null) {
            synchronized (PurchaseController.class) {
                if (instance == null) {
                    instance = new PurchaseController(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns false only for the exact empty string; null and whitespace-only strings both return
     * true, because the comparison runs on the literal.
     */
    public boolean isNotEmpty(String str) {
        return !"".equalsIgnoreCase(str);
    }

    /**
     * Returns null when the JSON is malformed or lacks iab_product_items or
     * recommended_iab_item_id. Items that parseProductItem rejects are skipped rather than failing
     * the whole list.
     */
    public static ProductGroup parseProductList(String jsonStr) {
        List<Product> productList = new ArrayList<>();
        int recommendedPosition = 0;

        try {
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonProductArray = json.getJSONArray("iab_product_items");
            String recommendedProduct = json.getString("recommended_iab_item_id");

            for (int i = 0; i < jsonProductArray.length(); ++i) {
                JSONObject jsonProduct = jsonProductArray.getJSONObject(i);
                Product product = parseProductItem(jsonProduct);
                if (product != null) {
                    productList.add(product);
                    if (!TextUtils.isEmpty(recommendedProduct) && product.sku.equalsIgnoreCase(recommendedProduct)) {
                        // Records the index i within the JSON array; if several items match, the
                        // last one wins, and with no match the position stays 0.
                        recommendedPosition = i;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return new ProductGroup(productList, recommendedPosition);
    }

    /**
     * Returns null when iab_item_type or product_item_id is missing, or when a subscription lacks
     * a parseable period. Any item type other than "subs", in any letter case, becomes a one-time
     * product. discount_percent defaults to 0 when absent.
     */
    public static Product parseProductItem(JSONObject productJson) {
        try {
            String itemType = productJson.getString("iab_item_type");
            String sku = productJson.getString("product_item_id");
            double discount = productJson.optDouble("discount_percent", 0);

            if ("subs".equalsIgnoreCase(itemType)) {
                // subscription
                Period subsPeriod = Period.parse(productJson.getString("subscription_period").trim());
                if (subsPeriod == null) {
                    return null;
                }

                SubsProduct subs = new SubsProduct(sku, subsPeriod, discount);

                // An absent support_free_trial reads as false. When it is true, free_trial_days
                // becomes mandatory, and a missing value drops the whole item through
                // JSONException.
                boolean hasTrial = productJson.optBoolean("support_free_trial");
                if (hasTrial) {
                    subs.hasTrial = true;
                    subs.trialDays = productJson.getInt("free_trial_days");
                }

                return subs;
            } else {
                // any other type is a one-time product
                return new InAppProduct(sku, discount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores title, sku and description as order_id, iab_product_item_id and payment_id in one
     * JSON string, replacing any earlier saved order. Returns false for null input or a JSON
     * failure, true once written.
     */
    public boolean saveOrderInfo(ProductInfo productInfo) {
        if (productInfo == null) {
            return false;
        }

        String orderId = productInfo.title;
        String iabProductItemId = productInfo.sku;
        String paymentId = productInfo.description;

        JSONObject json = new JSONObject();
        try {
            json.put("order_id", orderId);

            json.put("iab_product_item_id", iabProductItemId);

            json.put("payment_id", paymentId);

            profile.putString(context, "pro_inapp_order_info", json.toString());
            return true;
        } catch (JSONException e) {
            logger.errorWithStack(e);
            return false;
        }
    }

    public void setPurchaseTracked(boolean tracked) {
        profile.putBoolean(context, "is_user_purchase_tracked", tracked);
    }

    /**
     * Returns at once and does the tracking on a new unpooled thread, so the callback runs on that
     * worker thread, not the caller's.
     */
    public void trackPurchaseAsync(@NonNull String paymentChannel, @NonNull PaymentChannel request, @NonNull String productId, @NonNull String orderId, String email, PurchaseCallback callback) {
        Thread thread = new Thread(new PurchaseTask(this, paymentChannel, request, productId, orderId, email, callback));
        thread.start();
    }

    /**
     * Static accessor that PurchaseTask uses to reach the controller's shared PurchaseApi.
     */
    public static PurchaseApi getApi(PurchaseController controller) {
        return controller.api;
    }

    public interface PurchaseCallback {
        void trackPurchaseFailed();

        void trackPurchaseSucceeded();
    }

    public interface SubscriptionCallback {
        void onQueryFailed();

        void onQueryResult(SubsLicense license);
    }

    public void querySubscriptionAsync(String packageName, String productId, String purchaseToken, @NonNull SubscriptionCallback callback) {
        QuerySubscriptionTask task = new QuerySubscriptionTask(context, packageName, productId, purchaseToken);
        // The callback must be attached before execution so onResult can find it.
        QuerySubscriptionTask.setCallback(task, callback);
        TaskExecutor.executeTask(task, new Void[0]);
    }

    /**
     * Runs querySubscription in runInBackground and hands the result to onResult.
     */
    public static class QuerySubscriptionTask extends TrackedAsyncTask<Void, Void, SubsLicense> {
        @SuppressLint("StaticFieldLeak")
        public Context context;
        public SubscriptionCallback callback;

        public String packageName;
        public String productId;
        public String purchaseToken;

        public QuerySubscriptionTask(Context context, String packageName, String productId, String purchaseToken) {
            super();
            // The application context avoids tying the task to an Activity, which is why the
            // static-leak lint warning is suppressed.
            this.context = context.getApplicationContext();
            this.packageName = packageName;
            this.productId = productId;
            this.purchaseToken = purchaseToken;
        }

        @Override
        public void onPrepare() {
        }

        @Override
        public SubsLicense runInBackground(Void... params) {
            try {
                return PurchaseApi.getInstance(context).querySubscription(packageName, productId, purchaseToken);
            } catch (BillingException e) {
                logger.errorWithStack(e);
            } catch (IOException e) {
                logger.errorWithStack(e);
            }
            return null;
        }

        @Override
        public void onResult(SubsLicense license) {
            // Without a callback the result is dropped; null goes to onQueryFailed and a license
            // goes to onQueryResult.
            if (callback != null) {
                if (license == null) {
                    ((QueryPurchaseCallback) callback).onQueryFailed();
                } else {
                    ((QueryPurchaseCallback) callback).onQueryResult(license);
                }
            }
        }

        public static void setCallback(QuerySubscriptionTask task, SubscriptionCallback callback) {
            task.callback = callback;
        }
    }
}
