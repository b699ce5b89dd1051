/*
 * Opens the style selection screen from settings when the style item is clicked, for a result;
 * request code 201 identifies that result when it returns to the settings activity.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.SettingsActivity;
import com.rennonix.paintist.main.ui.activity.StyleSelectActivity;

import app.ui.widget.ImageSelectionView;

public class SettingsStyleClickListener implements ImageSelectionView.ImageSelectionListener {
    public final SettingsActivity activity;

    public SettingsStyleClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStyleClick(View v) {
        Intent intent = new Intent(activity, StyleSelectActivity.class);
        activity.startActivityForResult(intent, 201);
    }
}
