/*
 * Holds three shared strings, static but not final, so reassignable.
 */
package app.billing;

public class IabConstants {

    public static String emptyValue = "";
    public static String beginPrefix = "IAP_BEGIN_";
    public static String successPrefix = "IAP_SUCCESS_";
}
