/*
 * Handles a tap on the bonus join button: it logs a click_bonus_join event, builds a VIEW intent
 * for the remotely configured bonus URL (falling back to a built-in default), and starts it
 * through the host activity.
 */
package app.gallery.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import d.p.analytics.AnalyticsManager;
import app.remote.config.AppRemoteConfigController;

public class BonusJoinClickListener implements View.OnClickListener {
    private final ColorFillListFragment fragment;

    BonusJoinClickListener(ColorFillListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.getInstance().sendEvent("click_bonus_join", null);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(AppRemoteConfigController.getInstance().getString("app_BonusUrl", "https://social.example/u/1000000000")));
        // Only starts the intent while attached and when some app resolves it, since startActivity
        // throws when nothing can handle the intent.
        if (this.fragment.getActivity() != null && intent.resolveActivity(this.fragment.getActivity().getPackageManager()) != null) {
            this.fragment.getActivity().startActivity(intent);
        }
    }
}
