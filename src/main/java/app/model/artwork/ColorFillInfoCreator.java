/*
 * Parcelable creator that rebuilds ColorFillInfo objects through their Parcel constructor and
 * makes typed arrays of a given size.
 */
package app.model.artwork;

import android.os.Parcel;
import android.os.Parcelable;

import com.rennonix.paintist.main.model.ColorFillInfo;

public final class ColorFillInfoCreator implements Parcelable.Creator<ColorFillInfo> {
    @Override
    public ColorFillInfo createFromParcel(Parcel in) {
        return new ColorFillInfo(in);
    }

    @Override
    public ColorFillInfo[] newArray(int size) {
        return new ColorFillInfo[size];
    }
};
