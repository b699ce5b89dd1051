/*
 * The base for every license, holding where it came from and its status. Each subclass reports a
 * fixed LicenseType and builds its equals by calling this one first.
 */
package license.model;

public abstract class License {

    // 许可证来源
    public LicenseSource source;

    // 许可证状态
    public LicenseStatus status;

    public License() {
    }

    // 返回许可证类型
    public abstract LicenseType getType();

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        if (obj instanceof License) {
            License license = (License) obj;
            // Enum constants are singletons, so == is enough; a null source or status on both
            // sides also counts as equal.
            return license.source == source && license.status == status;
        }

        return false;
    }

}
