/*
 * Handles the developer screen's toggle switches by item id. onToggleRequest can veto a change:
 * for item 105 it opens the fake-region dialog instead and returns false, leaving
 * FakeRegionOkClickListener to save the region. onToggleChanged saves each accepted state to
 * preferences. Toggles 7, 8 and 108 write first and then kill the app's own process.
 */
package app.ui.developer.listener;

import android.os.Process;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.developer.DeveloperActivity;

import java.io.File;

import app.base.TagLogger;
import app.drawables.ToggleItem;
import app.resource.util.CachePaths;
import app.remote.config.RemoteConfigSwitches;
import app.remote.config.AppRemoteConfigController;
import app.tags.TagsController;
import app.util2.AppInfo;
import app.util2.AppPrefs;

public class DeveloperToggleListener implements ToggleItem.ToggleClickListener {

    public final DeveloperActivity activity;

    public DeveloperToggleListener(DeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onToggleRequest(View view, int position, int id, boolean isChecked) {
        // Enabling the fake region asks for the region code first
        if (id == 105 && !isChecked) {
            DeveloperActivity.FakeRegionDialog fragment = new DeveloperActivity.FakeRegionDialog();
            fragment.show(activity.getSupportFragmentManager(), "AddToFavoriteDialogFragment");
            // False rejects this one toggle; every other id and direction is accepted by returning
            // true.
            return false;
        }

        return true;
    }

    @Override
    public void onToggleChanged(View view, int position, int id, boolean isChecked) {
        switch (id) {
            case 7: {
                // This goes to the remote-config switch store, not AppPrefs. Process.killProcess
                // on our own pid ends the app at once, which is why the write comes first.
                RemoteConfigSwitches.PREFERENCE_STORE.putBoolean(activity, "test_enabled", isChecked);
                Process.killProcess(Process.myPid());
                break;
            }

            case 101: {
                AppPrefs.prefs.putBoolean(activity, "debug_enabled", isChecked);
                // The TagLogger level also changes in memory right away, so no restart is needed,
                // unlike the toggles that kill the process.
                if (isChecked) {
                    TagLogger.level = 1;
                }
                else {
                    TagLogger.level = 6;
                }
                break;
            }

            case 102: {
                AppPrefs.prefs.putBoolean(activity, "debug_mode_enabled", isChecked);
                break;
            }

            case 103: {
                AppPrefs.prefs.putBoolean(activity, "debug_no_tip_ads_enabled", isChecked);
            }
            // This break is outside the closing brace but still ends case 103, so control does not
            // fall through into case 8.
            break;

            case 8: {
                RemoteConfigSwitches.PREFERENCE_STORE.putBoolean(activity, "force_refresh_enabled", isChecked);
                Process.killProcess(Process.myPid());
                break;
            }

            case 108: {
                // Switching servers also wipes the tag cache, with the same steps as
                // ClearCacheRunnable but on this thread, before the process is killed.
                AppPrefs.prefs.putBoolean(activity, "use_staging_server", isChecked);

                File tagCacheDir = CachePaths.getTagDir(activity);
                if (tagCacheDir.exists()) {
                    File[] cacheTags = tagCacheDir.listFiles();
                    if (cacheTags != null) {
                        for (File cacheTag : cacheTags) {
                            //noinspection ResultOfMethodCallIgnored
                            cacheTag.delete();
                        }
                    }
                }
                TagsController.getInstance(activity).clearCache();
                Process.killProcess(Process.myPid());
                break;
            }

            case 104: {
                AppPrefs.prefs.putBoolean(activity, "color_fill_ignore_area", isChecked);
                break;
            }

            case 105: {

                // Only the off direction is handled here, because turning on goes through the
                // dialog. Writing null clears the stored region.
                if (!isChecked) {
                    AppPrefs.prefs.putString(activity, "fake_region", null);
                    AppRemoteConfigController controller = AppRemoteConfigController.getInstance();
                    // Points the controller's config lookups at the freshly read user id.
                    controller.lookup.postfix = AppInfo.getUserId(activity);
                    // Runs after the lookup postfix is updated, so the redrawn debug list is built
                    // after that change.
                    DeveloperActivity.refreshDebugList(activity);
                }

                break;
            }
        }
    }
}
