/*
 * Tells the two product kinds apart: one-time in-app items and subscriptions.
 */
package license.model;

public enum ProductType {

    INAPP, SUBS
}
