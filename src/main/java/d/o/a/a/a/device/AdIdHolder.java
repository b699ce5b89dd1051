/*
 * Static holder for the last fetched advertising id, plus an empty callback interface.
 */
package d.o.a.a.a.device;

public class AdIdHolder {

    public interface AdIdCallback {
    }

    public static String adId;
}
