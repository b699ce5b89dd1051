package app.thirdparty.common.core.util;

/**
 * Array helpers.
 */
public class ArrayUtils {

    /**
     * Whether the array holds an element equal to the value (null matches null).
     */
    public static boolean contains(Object[] array, Object value) {
        if (array == null) {
            return false;
        }
        for (Object element : array) {
            if (element == null ? value == null : element.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
