/*
 * Click listener that starts the settings screen through the fragment's own startActivity, using
 * the fragment's activity as the intent's context. Fragment.startActivity throws if the fragment
 * is not attached.
 */
package app.gallery.ui;

import android.content.Intent;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.SettingsActivity;

public class SettingsClickListener implements View.OnClickListener {
    public final MineFragment fragment;

    public SettingsClickListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    private void handleClick(View view) {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), SettingsActivity.class));
    }

    @Override
    public void onClick(View view) {
        handleClick(view);
    }

}
