/*
 * A subscription pro license that adds token, sku and auto-renew fields. Its equals ignores those
 * fields and compares only what TimeBoundLicense checks.
 */
package license.model;

public class SubsLicense extends TimeBoundLicense {

    // token
    public String token;

    // sku
    public String sku;

    // auto renewing
    public boolean autoRenewing;

    @Override
    public LicenseType getType() {
        return LicenseType.ProSubs;
    }

    @Override
    public boolean equals(Object obj) {
        boolean superEqual = super.equals(obj);
        if (!superEqual) {
            return false;
        }

        return obj instanceof SubsLicense;
    }

}
