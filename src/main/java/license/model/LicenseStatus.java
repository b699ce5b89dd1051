/*
 * Gives the state of a license, with an int value per constant that fromValue turns back into the
 * constant.
 */
package license.model;

public enum LicenseStatus {

    OK(1),
    PENDING(2);

    public int value;

    LicenseStatus(int value) {
        this.value = value;
    }

    /**
     * For example, 2 gives PENDING; any value other than 1 or 2 throws IllegalArgumentException
     * instead of returning null.
     */
    public static LicenseStatus fromValue(int value) {
        switch (value) {
            case 1:
                return OK;
            case 2:
                return PENDING;
            default:
                throw new IllegalArgumentException("Unexpected LicenseStatus value, value: " + value);
        }
    }
}
