/*
 * The base for licenses limited in time, adding start and expiry times and a version. Its equals
 * extends License's source and status check with these three fields.
 */
package license.model;

public abstract class TimeBoundLicense extends License {

    // 到期时间
    public long expireTime;

    // 开始时间
    public long startTime;

    public int version;

    public TimeBoundLicense() {
        super();
    }

    @Override
    public boolean equals(Object obj) {
        boolean superEqual = super.equals(obj);
        if (!superEqual) {
            return false;
        }

        if (obj instanceof TimeBoundLicense) {
            TimeBoundLicense license = (TimeBoundLicense) obj;

            // All three fields must match exactly; the other object only needs to be some
            // TimeBoundLicense here, and the subclasses then check the concrete type.
            return license.version == version
                    && license.startTime == startTime
                    && license.expireTime == expireTime;
        }

        return false;
    }

}
