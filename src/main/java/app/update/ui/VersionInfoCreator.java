/*
 * Parcelable creator that rebuilds an UpdateController.VersionInfo through its Parcel constructor,
 * and allocates VersionInfo arrays of the requested size.
 */
package app.update.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvelix.common.appupdate.UpdateController;

public final class VersionInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new UpdateController.VersionInfo(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new UpdateController.VersionInfo[i];
    }
}
