/*
 * Lists the kinds of license, each with an int value. fromValue turns an int back into its
 * constant, and isPro tells the paid kinds from the rest.
 */
package license.model;

public enum LicenseType {

    Unknown(-1),
    Free(0),
    ProLifetime(1),
    ProSubs(2),
    Trial(3);

    public int value;

    LicenseType(int value) {
        this.value = value;
    }

    /**
     * The mapping mirrors the constructor values, so -1 gives Unknown and 3 gives Trial; any other
     * int throws IllegalArgumentException.
     */
    public static LicenseType fromValue(int value) {
        switch (value) {
            case -1:
                return Unknown;
            case 0:
                return Free;
            case 1:
                return ProLifetime;
            case 2:
                return ProSubs;
            case 3:
                return Trial;
            default:
                throw new IllegalArgumentException("Unexpected LicenseType value, value: " + value);
        }
    }

    /**
     * Only the two paid kinds count; Free, Trial, Unknown and null all give false.
     */
    public static boolean isPro(LicenseType type) {
        return type == ProLifetime || type == ProSubs;
    }

}
