package app.host.main.setup.init;

import android.content.Context;

import com.welvelix.common.appupdate.UpdateController;

import app.util2.AppInfo;

/**
 * What the app update asks of the app: its context (owner) and its version code.
 */
public class AppDependencies implements UpdateController.UpdateDependencies {
    public final Context owner;

    public AppDependencies(Context owner) {
        this.owner = owner;
    }

    public int getVersionCode() {
        return AppInfo.getVersionCode();
    }
}
