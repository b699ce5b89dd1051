/*
 * Decides what happens when an art item is tapped. Every tap first sends a click_art_item
 * analytics event. Items with sourceType 0 then follow a license and watched-video rule to either
 * open the fill screen or ask the activity for an unlock. Any other item with a cached svg goes
 * through SvgCheckTask, whose result reaches ClickResultListener. The last activity and the
 * selected item sit in fields the listener reads, and at most one check task is kept at a time.
 */
package app.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.activity.RewardedVideoActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import d.p.analytics.AnalyticsManager;
import app.base.TagLogger;
import app.base.TaskExecutor;
import app.billing.LicenseManager;
import app.draw.db.DrawInfoDao;
import app.model.artwork.ColorFillPath;
import app.resource.util.CachePaths;
import app.util2.VideoPrefs;

public class ItemClickController {

    final public static TagLogger log = TagLogger.getLogger("ItemClickController");

    @SuppressLint("StaticFieldLeak")
    public static volatile ItemClickController instance;
    public ColorFillInfo selectedItem;
    public SvgCheckTask currentTask;
    /**
     * Built with this controller so the listener can read selectedItem back.
     */
    public SvgCheckTask.SvgCheckListener listener = new ClickResultListener(this);

    /**
     * Static and shared with ClickResultListener. Each click overwrites it, and it stays set
     * afterwards.
     */
    public static RewardedVideoActivity activity;

    public static ColorFillInfo getSelectedItem(ItemClickController controller) {
        return controller.selectedItem;
    }

    public static ItemClickController getInstance() {
        if (instance == null) {
            synchronized (ItemClickController.class) {
                if (instance == null) {
                    instance = new ItemClickController();
                }
            }
        }
        return instance;
    }

    public void onItemClicked(RewardedVideoActivity activity, ColorFillInfo itemInfo) {

        ItemClickController.activity = activity;

        // A newer click cancels the previous check and detaches its listener. A late onPostExecute
        // then finds no listener and only logs.
        if (currentTask != null) {
            currentTask.cancel(true);
            currentTask.listener = null;
            currentTask = null;
        }

        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("item_id", itemInfo.id);
        params.put("is_new", String.valueOf(itemInfo.isNew));
        params.put("is_hot", String.valueOf(itemInfo.isHot));
        params.put("need_unlock", String.valueOf(itemInfo.needUnlock));
        analyticsManager.sendEvent("click_art_item", params);

        // For sourceType 0: a licensed pro with needUnlock opens the fill screen. An unlicensed
        // user with needUnlock and an unwatched video gets requestFill and returns. needUnlock
        // false always opens the fill screen.
        if (itemInfo.sourceType == 0) {

            boolean watched = VideoPrefs.getVideoFlag(ItemClickController.activity,
                    itemInfo.id);
            boolean needUnlock = itemInfo.needUnlock;

            if (LicenseManager.getInstance(ItemClickController.activity).isLicensedPro() && needUnlock) {
                ColorFillActivity.start(ItemClickController.activity, itemInfo);
            } else if (!watched && needUnlock) {
                ItemClickController.activity.requestFill(itemInfo);
                return;
            } else {
                ColorFillActivity.start(ItemClickController.activity, itemInfo);
            }
        } else {
            // selectedItem is set only on this path and before the task starts, because the
            // listener reads it when the check finishes. A null activity ends the click after
            // analytics.
            if (ItemClickController.activity != null) {
                selectedItem =  itemInfo;
                File svgFile = CachePaths.getSvgFile(ItemClickController.activity, selectedItem.id);
                // Without the cached svg there is no progress to check: the fill screen loads it.
                if (svgFile.exists()) {
                    log.info("svg file exists!");
                    String itemId = selectedItem.id;
                    currentTask = new SvgCheckTask(ItemClickController.activity, itemId);
                    currentTask.listener = listener;
                    TaskExecutor.executeTask(currentTask, new Void[0]);
                } else {
                    ColorFillActivity.start(ItemClickController.activity, itemInfo);
                }
            }
        }

    }

    /**
     * Background check of whether the item's saved drawing is marked closed. It is started through
     * TaskExecutor, and its callbacks go to the attached listener.
     */
    public static class SvgCheckTask extends AsyncTask<Void, Void, Boolean> {

        @SuppressLint("StaticFieldLeak")
        public Context context;
        public String itemId;
        public SvgCheckListener listener;

        public SvgCheckTask(Context context, String itemId) {
            this.context = context;
            this.itemId = itemId;
        }

        @Override
        public Boolean doInBackground(Void... args) {
            DrawInfoDao dao = new DrawInfoDao(context);
            ColorFillPath drawInfo = dao.getBySourceId(itemId);
            // No saved record counts as unfinished, so the fill screen opens.
            return drawInfo != null && drawInfo.closed;
        }

        @Override
        public void onPostExecute(Boolean finished) {
            // SvgCheckListener declares no methods, so the callbacks are reached through the
            // concrete ClickResultListener type. A null result or a detached listener only logs.
            if (finished != null && listener != null) {
                ((ClickResultListener) listener).onSvgChecked(itemId, finished);
            } else {
                log.error("check isFinished get null or listener is null");
            }
        }

        @Override
        public void onPreExecute() {
            if (listener != null) {
                ((ClickResultListener) listener).onSvgStarted();
            }
        }

        public interface SvgCheckListener {
        }


    }
}
