/*
 * A lifetime pro license with no extra fields, equal to another LifetimeLicense that has the same
 * source and status.
 */
package license.model;

public class LifetimeLicense extends License {

    @Override
    public LicenseType getType() {
        return LicenseType.ProLifetime;
    }

    @Override
    public boolean equals(Object obj) {
        boolean superEqual = super.equals(obj);
        if (!superEqual) {
            return false;
        }

        return obj instanceof LifetimeLicense;
    }
}
