/*
 * A trial license, equal to another TrialLicense that has the same source, status, version, start
 * and expiry time.
 */
package license.model;

public class TrialLicense extends TimeBoundLicense {

    @Override
    public LicenseType getType() {
        return LicenseType.Trial;
    }

    @Override
    public boolean equals(Object obj) {
        boolean superEqual = super.equals(obj);
        if (!superEqual) {
            return false;
        }

        return obj instanceof TrialLicense;
    }

}
