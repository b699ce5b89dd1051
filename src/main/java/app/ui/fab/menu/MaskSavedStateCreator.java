/*
 * Parcelable creator that rebuilds a FloatingActionsMenuMask.SavedState from a parcel and
 * allocates arrays of that type.
 */
package app.ui.fab.menu;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.welvelix.common.ui.fab.FloatingActionsMenuMask;

public final class MaskSavedStateCreator implements Parcelable.ClassLoaderCreator<FloatingActionsMenuMask.SavedState> {
  @Override
  public FloatingActionsMenuMask.SavedState createFromParcel(Parcel in) {
    // Without a class loader, the constructor that takes none is used.
    return new FloatingActionsMenuMask.SavedState(in, null);
  }

  @Override
  public FloatingActionsMenuMask.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        // On API 24 and later the supplied class loader is passed to SavedState; older releases
        // fall back to the constructor without it.
        return Build.VERSION.SDK_INT >= 24 ? new FloatingActionsMenuMask.SavedState(in, loader, null) : new FloatingActionsMenuMask.SavedState(in, null);
  }

  @Override
  public FloatingActionsMenuMask.SavedState[] newArray(int size) {
    return new FloatingActionsMenuMask.SavedState[size];
  }
}
