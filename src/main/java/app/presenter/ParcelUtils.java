/*
 * Converts a value to bytes and back through an android.os.Parcel. marshall writes it with
 * writeValue. unmarshall rewinds to position 0, then reads it with readValue, using this class's
 * loader to resolve classes. Both methods recycle the Parcel afterwards.
 */
package app.presenter;

import android.os.Parcel;

public class ParcelUtils {

    public static final ClassLoader classLoader = ParcelUtils.class.getClassLoader();

    public static byte[] marshall(Object obj) {
        Parcel parcel = Parcel.obtain();
        parcel.writeValue(obj);
        byte[] marshall = parcel.marshall();
        parcel.recycle();
        return marshall;
    }

    public static <T> T unmarshall(byte[] data) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        parcel.setDataPosition(0);
        // The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller
        // uses the result.
        T e = (T) parcel.readValue(classLoader);
        parcel.recycle();
        return e;
    }

}
