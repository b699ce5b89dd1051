/*
 * A free-tier license whose equals also needs the other object to be a FreeLicense with the same
 * active flag, on top of the source and status that License compares.
 */
package license.model;

public class FreeLicense extends License {

    public boolean active;

    @Override
    public LicenseType getType() {
        return LicenseType.Free;
    }

    @Override
    public boolean equals(Object obj) {
        boolean superEqual = super.equals(obj);
        if (!superEqual) {
            return false;
        }

        if (obj instanceof FreeLicense) {
            return ((FreeLicense) obj).active == active;
        }

        return false;
    }

}
