/*
 * Parcelable creator that rebuilds ProgressDialogFragment.Parameter objects from a Parcel and
 * makes Parameter arrays of a requested size, as Android does when it restores parcelled values.
 */
package d.p.b.m.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

public final class ParameterCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        return new ProgressDialogFragment.Parameter(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int i) {
        return new ProgressDialogFragment.Parameter[i];
    }
}
