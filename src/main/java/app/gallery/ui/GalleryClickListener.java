/*
 * Handles taps from a gallery list's header adapter. A header tap sends the same click_bonus_join
 * event as the bonus button and opens the remotely configured bonus URL; an item tap logs the
 * picture id and asks the fragment to open that picture.
 */
package app.gallery.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import d.p.analytics.AnalyticsManager;
import app.coloring.adapter.HeaderAdapter;
import app.remote.config.AppRemoteConfigController;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.MainActivity;

public class GalleryClickListener implements HeaderAdapter.HeaderCallback {
    private final ColorFillListFragment fragment;

    GalleryClickListener(ColorFillListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderClicked(HeaderAdapter adapter) {
        AnalyticsManager.getInstance().sendEvent("click_bonus_join", null);
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(AppRemoteConfigController.getInstance().getString("app_BonusUrl", "https://social.example/u/1000000000")));
            // The intent is only started when an app resolves it, because startActivity throws
            // otherwise.
            if (intent.resolveActivity(this.fragment.getActivity().getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onItemClicked(HeaderAdapter adapter, int position, ColorFillInfo item) {
        AnalyticsManager.getInstance().sendEvent("click_gallery_item", AnalyticsManager.EventParams.wrapValue(item.id));
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            // openColorFill takes a MainActivity, so this fragment must be hosted by one for the
            // cast to hold.
            this.fragment.openColorFill((MainActivity) activity, item);
        }
    }
}
