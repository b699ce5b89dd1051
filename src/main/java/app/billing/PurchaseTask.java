/*
 * Runnable that reports one completed purchase to the server through the controller's PurchaseApi.
 * It marks the purchase as tracked in the controller's preferences when the server confirms it,
 * then notifies the callback. Instances run on the thread that trackPurchaseAsync starts.
 */
package app.billing;

import license.model.PaymentChannel;
import purchase.error.BillingException;
import license.upgrade.presenter.PurchaseTrackingLogger;

import java.io.IOException;

public class PurchaseTask implements Runnable {
    public final PurchaseController controller;
    public final PurchaseController.PurchaseCallback callback;

    public final String productId;
    public final PaymentChannel request;
    public final String orderId;
    public final String payKey;
    public final String email;

    public PurchaseTask(PurchaseController controller, String productId, PaymentChannel request, String orderId, String payKey, String email, PurchaseController.PurchaseCallback callback) {
        this.controller = controller;

        this.productId = productId;
        this.request = request;
        this.orderId = orderId;
        this.payKey = payKey;
        this.email = email;

        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // The tracked flag is set only on a true result. A false result, from missing inputs
            // or an empty track_id, leaves the flag unchanged but still reaches the success
            // callback below.
            if (PurchaseController.getApi(controller).trackPurchase(productId, request, orderId, payKey, email)) {
                controller.setPurchaseTracked(true);
            }

            if (callback == null) {
                return;
            }

            ((PurchaseTrackingLogger) callback).trackPurchaseSucceeded();

        } catch (BillingException e) {
            // Server and JSON errors arrive here as BillingException; the flag is left untouched
            // and the callback hears failure.
            PurchaseController.logger.errorWithThrowable("Failed to track purchase with error ", e);
            if (callback != null) {
                ((PurchaseTrackingLogger) callback).trackPurchaseFailed();
            }
        } catch (IOException e) {
            // Network failures also leave the flag unchanged and report failure to the callback.
            PurchaseController.logger.errorWithThrowable("failed to track purchase for network io error ", e);
            if (callback != null) {
                ((PurchaseTrackingLogger) callback).trackPurchaseFailed();
            }
        }
    }
}
