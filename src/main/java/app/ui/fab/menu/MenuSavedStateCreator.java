/*
 * Parcelable creator that rebuilds a FloatingActionsMenu.SavedState from a parcel, choosing the
 * constructor by API level, and allocates arrays of that type.
 */
package app.ui.fab.menu;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.welvelix.common.ui.fab.FloatingActionsMenu;

public final class MenuSavedStateCreator implements Parcelable.ClassLoaderCreator<FloatingActionsMenu.SavedState> {
  @Override
  public FloatingActionsMenu.SavedState createFromParcel(Parcel in) {
    return new FloatingActionsMenu.SavedState(in, null);
  }

  @Override
  public FloatingActionsMenu.SavedState createFromParcel(Parcel in, ClassLoader loader) {
    // The loader-taking constructor is only used from API 24; below that the loader is ignored.
    return Build.VERSION.SDK_INT >= 24 ? new FloatingActionsMenu.SavedState(in, loader, null) : new FloatingActionsMenu.SavedState(in, null);
  }

  @Override
  public FloatingActionsMenu.SavedState[] newArray(int size) {
    // Required by Parcelable.Creator for reading typed arrays; elements start as null.
    return new FloatingActionsMenu.SavedState[size];
  }
}
