/*
 * Keeps the picture tag list in a local preference store, treats it as fresh for one day, and
 * reports results to callbacks on the main thread. getInstance hands out one process-wide
 * instance. loadCachedTags returns the stored tags or the built-in categories and may request a
 * refresh. refreshTags either reports that the cache is still fresh or starts a TagsFetchTask
 * thread, which writes back through saveTags and saveRefreshTime and signals through
 * notifyComplete or notifyError.
 */
package app.tags;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.WorkerThread;

import app.base.AppUtils;
import app.base.LocalPreferenceStore;
import app.base.TagLogger;
import app.resource.util.ThemeCategories;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagsController {
    public static final TagLogger LOG = TagLogger.getLogger("TagsController");
    private static final String PREFNAME = "TagsRecommend";
    private static final String PREFERENCE_KEY_TAGS_DATA = "TagsData";
    private static final String PREFERENCE_KEY_VERSION_TAG = "VersionTag";
    private static final String PREFERENCE_KEY_REGION = "Region";
    private static final String PREFERENCE_KEY_REFRESH_TIMESTAMP = "RefreshedTimeStamp";
    private static final String HIGH_LIGHT = "Highlight";
    /**
     * Default value for the stored version tag, so a missing tag reads as null.
     */
    public static final String emptyValue = null;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile TagsController instance;

    public Context context;
    public LocalPreferenceStore preferences;

    public TagsController(Context ctx) {
        this.context = ctx;
        this.preferences = new LocalPreferenceStore(PREFNAME);
    }

    /**
     * The base API URL followed by the tags endpoint path.
     */
    public static String buildTagsUrl(TagsController instance) {
        return app.util2.AppUtils.getApiBaseUrl(instance.context) + "/v2/pictures/tags";
    }

    /**
     * Reports completion at once when the last refresh is less than 24 hours old; otherwise it
     * fetches on a new thread, which reports to the callback when it is done.
     */
    @WorkerThread
    public void refreshTags(TagsController.TagsCallback callback) {
        long defaultValue = 0;
        long refreshedTimeStamp = this.preferences.getLong(this.context, PREFERENCE_KEY_REFRESH_TIMESTAMP, defaultValue);
        long currentTime = System.currentTimeMillis();
        // 缓存有效期为一天
        if (currentTime > refreshedTimeStamp && currentTime - refreshedTimeStamp < 86400000L) {
            LOG.debug("Last refresh time is within cache period, no need to do refresh.");
            postComplete(callback);
        } else {
            // call server to re-fetch the tags data
            LOG.verbose("Refresh tags data from server");
            Thread fetchThread = new Thread(new TagsFetchTask(this, callback));
            fetchThread.start();
        }
    }

    /**
     * A null callback is dropped; otherwise the dispatch is posted so that the callback runs on
     * the main thread.
     */
    public final void postComplete(TagsCallback callback) {
        if (callback == null) {
            return;
        }

        CompleteDispatchTask dispatchTask = new CompleteDispatchTask(this, callback);
        AppUtils.mainHandler.post(dispatchTask);
    }

    /**
     * Same as postComplete, except that the message is delivered through onLoadError.
     */
    public final void postError(TagsCallback callback, String message) {
        if (callback == null) {
            return;
        }

        ErrorDispatchTask dispatchTask = new ErrorDispatchTask(this, callback, message);
        AppUtils.mainHandler.post(dispatchTask);
    }

    /**
     * The first caller's application context is kept, so contexts passed later are ignored and no
     * activity is retained.
     */
    public static TagsController getInstance(Context ctx) {
        if (instance == null) {
            synchronized (TagsController.class) {
                if (instance == null) {
                    instance = new TagsController(ctx.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Builds the list from the stored JSON, which defaults to an empty array when nothing is
     * stored.
     */
    public CopyOnWriteArrayList<TagItem> loadCachedTags() {
        CopyOnWriteArrayList<TagItem> tagList = new CopyOnWriteArrayList<>();
        boolean needsRefresh = true;

        try {
            JSONArray array = new JSONArray(this.preferences.getString(this.context, PREFERENCE_KEY_TAGS_DATA, "[]"));
            // An empty stored array returns the built-in categories and requests no refresh.
            if (array.length() == 0) {
                needsRefresh = false;
                tagList = ThemeCategories.buildCategories(this.context);
            } else {
                for (int j = 0; j < array.length(); ++j) {
                    JSONObject tagItemJson = array.getJSONObject(j);

                    TagItem tag;
                    // An item missing tag_id or display_name is logged and skipped rather than
                    // ending the load.
                    try {
                        tag = new TagItem();
                        tag.tagId = tagItemJson.getString("tag_id");
                        tag.displayName = tagItemJson.getString("display_name");
                    } catch (JSONException ex) {
                        LOG.errorWithThrowable("JSONException", ex);
                        tag = null;
                    }

                    if (tag != null) {
                        tagList.add(tag);
                    }
                }

                // After stored tags are read, a refresh is requested with no callback; refreshTags
                // itself skips the fetch within the one-day window.
                needsRefresh = true;
            }
        } catch (JSONException ex) {
            // If the stored text is not a JSON array, the list stays empty and needsRefresh stays
            // true, so a refresh is requested.
            LOG.errorWithThrowable("JSONException", ex);
        }

        if (needsRefresh) {
            this.refreshTags((TagsController.TagsCallback) null);
        }

        return tagList;
    }

    /**
     * Static bridges used by TagsFetchTask to reach the controller's dispatch methods.
     */
    public static void notifyComplete(TagsController controller, TagsCallback callback) {
        controller.postComplete(callback);
    }

    public static void notifyError(TagsController controller, TagsCallback callback, String message) {
        controller.postError(callback, message);
    }

    public static void saveRefreshTime(TagsController controller, long refreshTime) {
        controller.preferences.setLong(controller.context, PREFERENCE_KEY_REFRESH_TIMESTAMP, refreshTime);
    }

    public static LocalPreferenceStore getPreferences(TagsController instance) {
        return instance.preferences;
    }

    public static Context getContext(TagsController instance) {
        return instance.context;
    }

    /**
     * Reads the Highlight flag first and writes it back, so it survives the update and is stored
     * as true when absent. It also stamps the refresh time, which restarts the one-day window.
     */
    public static void saveTags(TagsController controller, JSONArray tags, String versionTag, String region) {
        boolean value = controller.preferences.getBoolean(controller.context, HIGH_LIGHT, true);
        controller.preferences.setString(controller.context, PREFERENCE_KEY_TAGS_DATA, tags.toString());
        controller.preferences.setLong(controller.context, PREFERENCE_KEY_REFRESH_TIMESTAMP, System.currentTimeMillis());
        controller.preferences.setString(controller.context, PREFERENCE_KEY_VERSION_TAG, versionTag);
        controller.preferences.setString(controller.context, PREFERENCE_KEY_REGION, region);
        controller.preferences.setBoolean(controller.context, HIGH_LIGHT, value);
    }

    public void clearCache() {
        // Wipes every key, including the timestamp and the Highlight flag, with a synchronous
        // commit. Afterwards refreshTags fetches again, and loadCachedTags falls back to the
        // built-in categories.
        this.preferences.initialize(this.context);
        SharedPreferences.Editor editor = this.preferences.getEditor(this.context);
        if (editor != null) {
            editor.clear();
            editor.commit();
        }
    }

    /**
     * A marker type; the dispatch tasks cast it to HostTabLoadListener, so any callback passed in
     * must implement that interface.
     */
    public interface TagsCallback {
    }
}
