/*
 * Lists where a license came from, and each constant carries a fixed int value.
 */
package license.model;

public enum LicenseSource {

    NONE(0),

    // Store
    THINK_STORE(1),
    PLAY_PRO_KEY(2),
    PLAY_PRO_IAB(3);

    public int value;

    LicenseSource(int value) {
        this.value = value;
    }
}
