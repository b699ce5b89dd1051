/*
 * Receives the billing client's setup result and moves the helper to SetupSucceeded or
 * SetupFailed. On failure it maps the code to a ResultCode and hands it to any waiting inventory
 * callback; on success it runs the deferred price and inventory queries.
 */
package app.billing;

public class BillingSetupListener implements d.b.a.a.h_2 {
    public final BillingHelper helper;

    public BillingSetupListener(BillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public void a() {
        // Only logs; clientState is unchanged, so queryPrice keeps sending queries to the client.
        BillingHelper.log.info("The BillingService is Disconnected.");
    }

    @Override
    public void a(int billingResponseCode) {
        BillingHelper.log.debug("Setup finished.");
        if (billingResponseCode != 0) {
            // Oh noes, there was a problem.
            BillingHelper.log.error("Problem setting up in-app billing: " + billingResponseCode);
            BillingHelper.ResultCode resultCode = BillingHelper.ResultCode.Misc;
            // Example: 3 gives BillingUnavailable, 2 gives ServiceUnavailable, 5 stays Misc.
            if (billingResponseCode == 3) {
                resultCode = BillingHelper.ResultCode.BillingUnavailable;
            } else if (billingResponseCode == 2) {
                resultCode = BillingHelper.ResultCode.ServiceUnavailable;
            }
            BillingHelper.setClientState(helper, BillingHelper.ClientState.SetupFailed);
            if (BillingHelper.getDeveloperPayload(helper) != null) {
                BillingHelper.notifySetupFailed(helper);
            }
            // The waiting callback is told of the error but stays in pendingQuery.
            if (BillingHelper.getPendingQuery(helper) != null) {
                BillingHelper.getPendingQuery(helper).onInventoryError(resultCode);
            }
            return;
        }

        // A helper disposed before setup ended has no client, so success is ignored and the state
        // left as it is.
        if (BillingHelper.getBillingClient(helper) == null) {
            return;
        }
        // Set before the deferred queries, so a queryPrice made from their callbacks runs at once
        // instead of waiting again.
        BillingHelper.setClientState(helper, BillingHelper.ClientState.SetupSucceeded);

        if (BillingHelper.getDeveloperPayload(helper) != null) {
            BillingHelper.notifySetupFailed(helper);
        }
        // Query the product prices if both the products and the callback are set.
        if (BillingHelper.getSkuList(helper) != null && BillingHelper.getSkuDetailsCallback(helper) != null) {
            BillingHelper.log.info("To Query Multiple Iab Products Price");
            BillingHelper.querySkuDetailsWith(helper, BillingHelper.getSkuList(helper), BillingHelper.getSkuDetailsCallback(helper));
        }
        // If there is a pending query operation, execute it.
        if (BillingHelper.getPendingQuery(helper) != null) {
            BillingHelper.queryInventoryWith(helper, BillingHelper.getPendingQuery(helper));
            // Cleared after the query so the callback is served only once.
            BillingHelper.clearPendingQuery(helper);
        }
        if (BillingHelper.getLastPurchase(helper) != null) {
            BillingHelper.notifySetupSucceeded(helper);
        }
    }
}
