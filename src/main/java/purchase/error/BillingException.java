/*
 * Checked exception for billing server failures, carrying either a message or a wrapped cause.
 */
package purchase.error;

public class BillingException extends Exception {

    public BillingException(String errorMessage, int errorCode) {
        super(errorMessage);
    }

    public BillingException(Exception e) {
        super(e);
    }

}
