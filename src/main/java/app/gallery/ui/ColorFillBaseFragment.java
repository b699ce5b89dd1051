/*
 * Shared base for the gallery tab screens. Opening an item logs a "click_art_item" analytics event
 * with the item's id and its new, hot and unlock flags as strings, then hands the item to the
 * singleton ItemClickController. On destroy it cancels that controller's pending task and tears
 * down this screen's presenter. A present presenter is always detached, but it is unregistered and
 * dropped only when the host activity is finishing, so a configuration change keeps the same
 * presenter.
 */
package app.gallery.ui;

import android.os.AsyncTask;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.RewardedVideoActivity;

import java.util.HashMap;
import java.util.Map;

import d.p.analytics.AnalyticsManager;
import app.base.TagLogger;
import app.controller.ItemClickController;
import app.mvp.base.Presenter;
import app.presenter.PresenterActivity;
import app.presenter.PresenterHolder;

public class ColorFillBaseFragment<P extends Presenter> extends PresenterActivity<P> {

    private static final TagLogger LOG = TagLogger.getClassLogger(ColorFillBaseFragment.class);

    public void openColorFill(RewardedVideoActivity activity, ColorFillInfo info) {
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();

        Map<String, String> values = new HashMap<>();
        values.put("item_id", info.id);
        values.put("is_new", String.valueOf(info.isNew));
        values.put("is_hot", String.valueOf(info.isHot));
        values.put("need_unlock", String.valueOf(info.needUnlock));
        analyticsManager.sendEvent("click_art_item", values);
        ItemClickController.getInstance().onItemClicked(activity, info);
    }

    @Override
    public void onDestroy() {
        ItemClickController itemClickController = ItemClickController.getInstance();
        // The controller is a process-wide singleton, so its in-flight task is cancelled and its
        // listener cleared here so that it cannot report back into this destroyed screen.
        if (itemClickController.currentTask != null) {
            itemClickController.currentTask.cancel(true);
            itemClickController.currentTask.listener = null;
        }
        PresenterHolder presenterHolder = this.presenterHolder;
        boolean isFinishing = getActivity().isFinishing();

        if (presenterHolder.presenter != null) {
            presenterHolder.presenter.detach();
            if (isFinishing) {
                presenterHolder.presenter.unregisterListeners();
                presenterHolder.presenter = null;
            }
        }
        // The superclass teardown runs last, after the presenter has been handled.
        super.onDestroy();
    }
}
