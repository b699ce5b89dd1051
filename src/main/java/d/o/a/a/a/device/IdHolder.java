/*
 * Immutable wrapper for an id string; the boolean constructor argument is not kept.
 */
package d.o.a.a.a.device;

public final class IdHolder {
    public final String value;

    public IdHolder(String value, boolean isLATEnabled) {
        this.value = value;
    }
}
